// Stand-in for the Meipai share SDK's TypeSupportEnum: the kinds of content a share can carry.
package com.obtelio.meipaimv.sdk.modelbase;

public enum TypeSupportEnum {
    TYPE_IMAGE("image/*"),
    TYPE_VIDEO("video/*");

    public final String mimeType;

    TypeSupportEnum(String mimeType) {
        this.mimeType = mimeType;
    }
}
