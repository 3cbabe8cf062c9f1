/*
 * Parcelable carrier for how the app was opened: flags for an outer scheme or an outer push, the
 * push type and a direct url. writeToParcel and the Parcel constructor must use the same field
 * order: the two booleans as bytes, then the int, then the string.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.startup.data;

import android.os.Parcel;
import android.os.Parcelable;

public class SchemeExtra implements Parcelable {


    /**
     * 如果是外部的scheme
     */
    public boolean isFromOuterScheme = false;

    /**
     * 是否外部推送的scheme跳转过来的
     */
    public boolean isFromOuterPush = false;

    /**
     * 直接跳转地址
     */
    public String url;

    /**
     * -1 when no push type has been set; it is written to the parcel as a plain int.
     */
    public int outerPushType = -1;

    public SchemeExtra() {

    }

    protected SchemeExtra(Parcel in) {
        // Reads must mirror writeToParcel exactly; changing the order on one side alone would
        // misread every field after the change.
        isFromOuterScheme = in.readByte() != 0;
        isFromOuterPush = in.readByte() != 0;
        outerPushType = in.readInt();
        url = in.readString();
    }

    public static final Creator<SchemeExtra> CREATOR = new Creator<SchemeExtra>() {
        @Override
        public SchemeExtra createFromParcel(Parcel in) {
            return new SchemeExtra(in);
        }

        @Override
        public SchemeExtra[] newArray(int size) {
            return new SchemeExtra[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A boolean is stored as one byte, 1 or 0, and read back as true whenever the byte is
        // nonzero.
        dest.writeByte((byte) (isFromOuterScheme ? 1 : 0));
        dest.writeByte((byte) (isFromOuterPush ? 1 : 0));
        dest.writeInt(outerPushType);
        dest.writeString(url);
    }
}
