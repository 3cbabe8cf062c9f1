// Stand-in for the Meipai share SDK's MeipaiImageObject: a picture file to share.
package com.obtelio.meipaimv.sdk.modelmsg;

public class MeipaiImageObject {
    public String imagePath;
}
