/*
 * A Parcelable of public fields naming a product, color and category, plus flags about how the
 * screen was reached, so it can be passed between Android components. Parcel reads are positional,
 * so writeToParcel and the Parcel constructor must handle the same fields in the same order with
 * the same types. CREATOR rebuilds instances from a Parcel.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.trymakeup;

import android.os.Parcel;
import android.os.Parcelable;

public class TryMakeupDetailExtra implements Parcelable {
    public static final String TAG = "TryMakeupDetailExtra";

    public boolean isFromPush;
    public String productId;
    public String colorId;
    public String categoryId;
    public int hideButton;
    public boolean isToolMode;
    public boolean isFromTryMakeup;

    public TryMakeupDetailExtra() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean is stored as a single byte of 1 or 0; on reading, any non-zero byte counts
        // as true.
        dest.writeByte(this.isFromPush ? (byte) 1 : (byte) 0);
        dest.writeString(this.productId);
        dest.writeString(this.colorId);
        dest.writeString(this.categoryId);
        dest.writeInt(this.hideButton);
        dest.writeByte(this.isToolMode ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isFromTryMakeup ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads must mirror writeToParcel exactly: a new field has to be added at the same position in
     * both, or every later field is read wrongly.
     */
    protected TryMakeupDetailExtra(Parcel in) {
        this.isFromPush = in.readByte() != 0;
        this.productId = in.readString();
        this.colorId = in.readString();
        this.categoryId = in.readString();
        this.hideButton = in.readInt();
        this.isToolMode = in.readByte() != 0;
        this.isFromTryMakeup = in.readByte() != 0;
    }

    /**
     * Parcelable requires this static CREATOR; newArray only allocates the array.
     */
    public static final Parcelable.Creator<TryMakeupDetailExtra> CREATOR = new Parcelable.Creator<TryMakeupDetailExtra>() {
        @Override
        public TryMakeupDetailExtra createFromParcel(Parcel source) {
            return new TryMakeupDetailExtra(source);
        }

        @Override
        public TryMakeupDetailExtra[] newArray(int size) {
            return new TryMakeupDetailExtra[size];
        }
    };
}
