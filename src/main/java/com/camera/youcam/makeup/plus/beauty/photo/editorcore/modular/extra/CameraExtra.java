/*
 * Bundles a camera screen's launch options and the extras it passes onward into one Parcelable.
 * writeToParcel and the parcel constructor walk the same sequence of five plain fields and then
 * four nested extras. Each nested extra is non-null both on a new instance and after reading,
 * because a null read is replaced with a default.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a camera screen is opened with: mWhat says what the picture is for, the nested extras
 * carry on to the screens after it.
 */
public class CameraExtra implements Parcelable {

  public int mWhat;
  public String mStatisticFrom;
  public boolean mIsFrontOpen;
  public boolean mForbidCameraAnim;
  /** The longest side of a picture that the camera returns, 0 for no limit. */
  public int mSelectMaxPictureSize;
  public FromOtherAppExtra mFromOtherAppExtra = new FromOtherAppExtra();
  public BeautyMakeupExtra mBeautyMakeupExtra = new BeautyMakeupExtra();
  public ThemeMakeupExtra mThemeMakeupExtra = new ThemeMakeupExtra();
  public TryMakeupProductExtra mTryMakeupProductExtra = new TryMakeupProductExtra();

  public CameraExtra() {
  }

  protected CameraExtra(Parcel in) {
    mWhat = in.readInt();
    // writeString accepts a null mStatisticFrom, so this read can return null; unlike the nested
    // extras, it gets no default.
    mStatisticFrom = in.readString();
    mIsFrontOpen = in.readByte() != 0;
    mForbidCameraAnim = in.readByte() != 0;
    mSelectMaxPictureSize = in.readInt();
    FromOtherAppExtra fromOtherApp = in.readParcelable(FromOtherAppExtra.class.getClassLoader());
    // Null nested extras become defaults, so later screens can read, for example,
    // mBeautyMakeupExtra.mPicSavePath without checking the wrapper first.
    mFromOtherAppExtra = fromOtherApp != null ? fromOtherApp : new FromOtherAppExtra();
    BeautyMakeupExtra makeup = in.readParcelable(BeautyMakeupExtra.class.getClassLoader());
    mBeautyMakeupExtra = makeup != null ? makeup : new BeautyMakeupExtra();
    ThemeMakeupExtra theme = in.readParcelable(ThemeMakeupExtra.class.getClassLoader());
    mThemeMakeupExtra = theme != null ? theme : new ThemeMakeupExtra();
    TryMakeupProductExtra product = in.readParcelable(TryMakeupProductExtra.class.getClassLoader());
    mTryMakeupProductExtra = product != null ? product : new TryMakeupProductExtra();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Any change to this sequence has to be mirrored in the parcel constructor; a mismatch shifts
    // every later read, for example reading a string where an int was written.
    dest.writeInt(mWhat);
    dest.writeString(mStatisticFrom);
    dest.writeByte((byte) (mIsFrontOpen ? 1 : 0));
    dest.writeByte((byte) (mForbidCameraAnim ? 1 : 0));
    dest.writeInt(mSelectMaxPictureSize);
    dest.writeParcelable(mFromOtherAppExtra, flags);
    dest.writeParcelable(mBeautyMakeupExtra, flags);
    dest.writeParcelable(mThemeMakeupExtra, flags);
    dest.writeParcelable(mTryMakeupProductExtra, flags);
  }

  public static final Creator<CameraExtra> CREATOR = new Creator<CameraExtra>() {
    @Override
    public CameraExtra createFromParcel(Parcel source) {
      return new CameraExtra(source);
    }

    @Override
    public CameraExtra[] newArray(int size) {
      return new CameraExtra[size];
    }
  };
}
