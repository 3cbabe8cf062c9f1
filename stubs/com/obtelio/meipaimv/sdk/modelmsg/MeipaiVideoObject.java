// Stand-in for the Meipai share SDK's MeipaiVideoObject: a video file to share.
package com.obtelio.meipaimv.sdk.modelmsg;

public class MeipaiVideoObject {
    public String videoPath;
}
