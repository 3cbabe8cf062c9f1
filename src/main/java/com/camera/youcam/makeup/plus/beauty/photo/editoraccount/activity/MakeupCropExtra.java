/*
 * Parcelable settings for the crop screen's clip box, carried through an Intent.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoraccount.activity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * How MakeupPhotoCropActivity draws its clip box: padding to the screen edge, corner radius,
 * height-to-width ratio and width (0 = screen width less the padding), all in pixels.
 */
public class MakeupCropExtra implements Parcelable {
    public int mClipBoxPadding;
    public int mClipBoxRadius;
    /**
     * The ratio is height over width, so the default 1 gives a square; a width of 600 with ratio
     * 1.5 gives a 600 by 900 box.
     */
    public float mClipBoxRatio = 1f;
    public int mClipBoxWidth;

    public MakeupCropExtra() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one order without
     * the other mixes up the values.
     */
    protected MakeupCropExtra(Parcel in) {
        mClipBoxPadding = in.readInt();
        mClipBoxRadius = in.readInt();
        mClipBoxRatio = in.readFloat();
        mClipBoxWidth = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mClipBoxPadding);
        dest.writeInt(mClipBoxRadius);
        dest.writeFloat(mClipBoxRatio);
        dest.writeInt(mClipBoxWidth);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MakeupCropExtra> CREATOR = new Creator<MakeupCropExtra>() {
        @Override
        public MakeupCropExtra createFromParcel(Parcel in) {
            return new MakeupCropExtra(in);
        }

        @Override
        public MakeupCropExtra[] newArray(int size) {
            return new MakeupCropExtra[size];
        }
    };
}
