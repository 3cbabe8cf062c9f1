/*
 * Carries one hair color's effect path, effect id, two float arrays and an alpha so they can be
 * passed through an Android Parcel. CREATOR rebuilds objects through the protected Parcel
 * constructor, which must read the fields in the same order that writeToParcel writes them.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorsenior.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 每个发色扩展数据
 */
public class HairColorExtra implements Parcelable {
    public String mEffectPlist; //路径
    public long mEffectId; //颜色id
    public float[] mPointMask;
    public float[] mFacePoint;
    public int mAlpha;

    public static final Parcelable.Creator<HairColorExtra> CREATOR
            = new Parcelable.Creator<HairColorExtra>() {

        @Override
        public HairColorExtra createFromParcel(Parcel source) {
            // Delegates to the helper below, which calls the protected Parcel constructor.
            return createHairColorExtra(source);
        }


        public HairColorExtra createHairColorExtra(Parcel source) {

            return new HairColorExtra(source);
        }

        @Override
        public HairColorExtra[] newArray(int i) {
            return newHairColorExtraArray(i);
        }

        public HairColorExtra[] newHairColorExtraArray(int i) {

            return new HairColorExtra[i];
        }

    };

    public HairColorExtra() {
    }

    /**
     * The read order (string, float array, float array, int, long) mirrors writeToParcel exactly;
     * moving one read shifts every later field, so both methods must change together.
     */
    protected HairColorExtra(Parcel in) {
        this.mEffectPlist = in.readString();
        // A null array written by writeFloatArray is stored as length -1 and comes back as null
        // here, so both arrays may be null after unparcelling.
        this.mPointMask = in.createFloatArray();
        this.mFacePoint = in.createFloatArray();
        this.mAlpha = in.readInt();
        this.mEffectId = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The effect id is written last even though it is declared second; keep this order in step
        // with the constructor.
        dest.writeString(this.mEffectPlist);
        dest.writeFloatArray(this.mPointMask);
        dest.writeFloatArray(this.mFacePoint);
        dest.writeInt(this.mAlpha);
        dest.writeLong(this.mEffectId);
    }
}
