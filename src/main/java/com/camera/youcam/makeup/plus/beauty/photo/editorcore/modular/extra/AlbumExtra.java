/*
 * Carries the album's launch options between screens as a Parcelable, writing the int, the flag
 * and then both nested extras, which the parcel constructor reads back in the same order.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the album is opened with. mFrom says who opened it (1 the editor, 2 the camera, 5 a pick
 * that only returns the picture's path); mBeautyMakeupExtra goes on to the editor.
 */
public class AlbumExtra implements Parcelable {

  public int mFrom;
  public boolean mIsCameraFrontOpen;
  public FromOtherAppExtra mFromOtherAppExtra = new FromOtherAppExtra();
  public BeautyMakeupExtra mBeautyMakeupExtra = new BeautyMakeupExtra();

  public AlbumExtra() {
  }

  protected AlbumExtra(Parcel in) {
    mFrom = in.readInt();
    mIsCameraFrontOpen = in.readByte() != 0;
    FromOtherAppExtra fromOtherApp = in.readParcelable(FromOtherAppExtra.class.getClassLoader());
    // A null nested extra in the parcel is replaced with a new default one, so mFromOtherAppExtra
    // and mBeautyMakeupExtra are never null after reading.
    mFromOtherAppExtra = fromOtherApp != null ? fromOtherApp : new FromOtherAppExtra();
    BeautyMakeupExtra makeup = in.readParcelable(BeautyMakeupExtra.class.getClassLoader());
    mBeautyMakeupExtra = makeup != null ? makeup : new BeautyMakeupExtra();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The parcel constructor reads fields in exactly this order; a new field has to go in at the
    // same place in both.
    dest.writeInt(mFrom);
    dest.writeByte((byte) (mIsCameraFrontOpen ? 1 : 0));
    dest.writeParcelable(mFromOtherAppExtra, flags);
    dest.writeParcelable(mBeautyMakeupExtra, flags);
  }

  public static final Creator<AlbumExtra> CREATOR = new Creator<AlbumExtra>() {
    @Override
    public AlbumExtra createFromParcel(Parcel source) {
      return new AlbumExtra(source);
    }

    @Override
    public AlbumExtra[] newArray(int size) {
      return new AlbumExtra[size];
    }
  };
}
