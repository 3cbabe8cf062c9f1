// Stand-in for the web-view library's UnProguard: marks a model class that page JSON is read into.
package com.obtelio.webview.utils;

public interface UnProguard {
}
