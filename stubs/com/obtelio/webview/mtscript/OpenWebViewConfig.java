// Stand-in for the web-view library's OpenWebViewConfig: options of a page's request to open another page.
package com.obtelio.webview.mtscript;

public class OpenWebViewConfig {
}
