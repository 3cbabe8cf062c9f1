/*
 * Carries the save screen's options through an Intent as a Parcelable: guide fields, entrance,
 * makeup id and whether to save the image.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorsenior.saveshare;

import android.os.Parcel;
import android.os.Parcelable;

public class SaveAndShareExtra implements Parcelable {
    public String guideId;
    public String guideUrl;
    public String guideImageUrl;
    public int mEntrance;
    public String makeupId;
    public boolean saveImage;

    public SaveAndShareExtra() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side without the
     * other scrambles every later field.
     */
    protected SaveAndShareExtra(Parcel in) {
        guideId = in.readString();
        guideUrl = in.readString();
        guideImageUrl = in.readString();
        mEntrance = in.readInt();
        makeupId = in.readString();
        // The boolean travels as one byte, and any nonzero value means true.
        saveImage = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(guideId);
        dest.writeString(guideUrl);
        dest.writeString(guideImageUrl);
        dest.writeInt(mEntrance);
        dest.writeString(makeupId);
        dest.writeByte((byte) (saveImage ? 1 : 0));
    }

    public static final Parcelable.Creator<SaveAndShareExtra> CREATOR = new Parcelable.Creator<SaveAndShareExtra>() {
        @Override
        public SaveAndShareExtra createFromParcel(Parcel in) {
            return new SaveAndShareExtra(in);
        }

        @Override
        public SaveAndShareExtra[] newArray(int size) {
            return new SaveAndShareExtra[size];
        }
    };
}
