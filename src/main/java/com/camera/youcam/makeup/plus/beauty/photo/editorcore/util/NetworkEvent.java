package com.camera.youcam.makeup.plus.beauty.photo.editorcore.util;

/**
 * Posted on the event bus when the device goes on or off line.
 */
public class NetworkEvent {
    public static final int STATE_DEFAULT = 0;
    public static final int STATE_CONNECT = 1;
    public static final int STATE_DISCONNECT = 2;
    public static final int STATE_CONNECTED = STATE_CONNECT;
    public static final int CONNECTED = STATE_CONNECT;
    public static final int DISCONNECTED = STATE_DISCONNECT;

    public final int state;
    /** The same value as state. */
    public final int status;

    private NetworkEvent(int state) {
        this.state = state;
        this.status = state;
    }

    public static NetworkEvent create(int state) {
        return new NetworkEvent(state);
    }
}
