// Stand-in for the Meipai share SDK's MeipaiMessage: holds the picture or video object of one share.
package com.obtelio.meipaimv.sdk.modelmsg;

public class MeipaiMessage {
    private Object mediaObject;

    public void setMediaObject(Object mediaObject) {
        this.mediaObject = mediaObject;
    }

    public Object getMediaObject() {
        return mediaObject;
    }
}
