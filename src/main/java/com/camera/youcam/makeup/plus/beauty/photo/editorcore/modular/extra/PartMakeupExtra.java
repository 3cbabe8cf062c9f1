/*
 * Parcels two long ids and two int ids in the order long, int, long, int, and the Parcel
 * constructor reads them back in that same order, so a new field must be added at the same
 * position on both sides.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra;

import android.os.Parcel;
import android.os.Parcelable;

public class PartMakeupExtra implements Parcelable {

  public long mMakeupId;
  /**
   * Both int ids default to -1 when the object is built with the no-argument constructor.
   */
  public int mPartId = -1;
  public long mAffiliatedId;
  public int mNativePartId = -1;

  public PartMakeupExtra() {
  }

  protected PartMakeupExtra(Parcel in) {
    mMakeupId = in.readLong();
    mPartId = in.readInt();
    mAffiliatedId = in.readLong();
    mNativePartId = in.readInt();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeLong(mMakeupId);
    dest.writeInt(mPartId);
    dest.writeLong(mAffiliatedId);
    dest.writeInt(mNativePartId);
  }

  public static final Creator<PartMakeupExtra> CREATOR = new Creator<PartMakeupExtra>() {

    @Override
    public PartMakeupExtra createFromParcel(Parcel source) {
      return new PartMakeupExtra(source);
    }

    @Override
    public PartMakeupExtra[] newArray(int size) {
      return new PartMakeupExtra[size];
    }
  };
}
