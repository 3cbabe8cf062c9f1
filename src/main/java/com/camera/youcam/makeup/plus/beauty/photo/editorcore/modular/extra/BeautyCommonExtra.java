/*
 * Base Parcelable of the makeup editor extras: BeautyMakeupExtra calls super first when writing
 * and when reading, so these three fields lead its parcel and its own fields follow.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What every makeup editor screen is told: where its picture came from.
 */
public class BeautyCommonExtra implements Parcelable {

  public FromOtherAppExtra mFromOtherAppExtra = new FromOtherAppExtra();
  public boolean mFromAlbum;
  /** The picture is one of the app's model faces, not the user's own. */
  public boolean mIsModel;

  public BeautyCommonExtra() {
  }

  protected BeautyCommonExtra(Parcel in) {
    FromOtherAppExtra fromOtherApp = in.readParcelable(FromOtherAppExtra.class.getClassLoader());
    // A null from the parcel becomes a fresh default, keeping the field non-null for readers.
    mFromOtherAppExtra = fromOtherApp != null ? fromOtherApp : new FromOtherAppExtra();
    mFromAlbum = in.readByte() != 0;
    mIsModel = in.readByte() != 0;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The order must match the parcel constructor: the nested extra, then mFromAlbum, then
    // mIsModel, each flag as one byte.
    dest.writeParcelable(mFromOtherAppExtra, flags);
    dest.writeByte((byte) (mFromAlbum ? 1 : 0));
    dest.writeByte((byte) (mIsModel ? 1 : 0));
  }

  public static final Creator<BeautyCommonExtra> CREATOR = new Creator<BeautyCommonExtra>() {
    @Override
    public BeautyCommonExtra createFromParcel(Parcel source) {
      return new BeautyCommonExtra(source);
    }

    @Override
    public BeautyCommonExtra[] newArray(int size) {
      return new BeautyCommonExtra[size];
    }
  };
}
