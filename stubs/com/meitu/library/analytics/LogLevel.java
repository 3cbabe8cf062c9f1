// Stand-in for the analytics SDK's LogLevel.
package com.meitu.library.analytics;

public enum LogLevel {
    DEBUG, INFO
}
