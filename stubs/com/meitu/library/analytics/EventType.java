// Stand-in for the analytics SDK's EventType.
package com.meitu.library.analytics;

public enum EventType {
    ACTION
}
