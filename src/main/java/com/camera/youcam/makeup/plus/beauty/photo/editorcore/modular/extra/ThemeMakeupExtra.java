/*
 * Parcels eight settings: source and attach constants, category, makeup and material ids, an AR
 * category type, a part position and a usage mode. Callers switch the usage mode with
 * setUseForPart and test it with useForPart and useForTheme, and it travels through the parcel as
 * a plain int written last.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra;

import android.os.Parcel;
import android.os.Parcelable;

public class ThemeMakeupExtra implements Parcelable {

  public static final int FROM_CAMERA = 0;
  public static final int FROM_SENIOR = 1;

  /**
   * Usage modes are 0 and 2; since mUseFor is public, a value such as 1 makes both useForPart and
   * useForTheme return false.
   */
  private static final int USE_FOR_THEME = 0;
  private static final int USE_FOR_PART = 2;

  public static final int ATTACH_CAMERA = 0;
  public static final int ATTACH_BEAUTY = 1;

  /**
   * Origin and attachment both default to 0, so an extra built with the no-argument constructor
   * and never set reads as FROM_CAMERA and ATTACH_CAMERA.
   */
  public int mFrom = FROM_CAMERA;
  public int mAttach = ATTACH_CAMERA;
  public long mCategoryId;
  public String mMakeupId;

  public int mArCategoryType;

  public long mMaterialId;
  public int mPartPosition = -1;

  public int mUseFor = USE_FOR_THEME;

  public ThemeMakeupExtra() {
  }

  protected ThemeMakeupExtra(Parcel in) {
    mFrom = in.readInt();
    mAttach = in.readInt();
    mCategoryId = in.readLong();
    mMakeupId = in.readString();
    mArCategoryType = in.readInt();
    mMaterialId = in.readLong();
    mPartPosition = in.readInt();
    mUseFor = in.readInt();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public void setUseForPart() {
    mUseFor = USE_FOR_PART;
  }

  public boolean useForPart() {
    return mUseFor == USE_FOR_PART;
  }

  public boolean useForTheme() {
    return mUseFor == USE_FOR_THEME;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(mFrom);
    dest.writeInt(mAttach);
    dest.writeLong(mCategoryId);
    dest.writeString(mMakeupId);
    dest.writeInt(mArCategoryType);
    dest.writeLong(mMaterialId);
    dest.writeInt(mPartPosition);
    dest.writeInt(mUseFor);
  }

  public static final Creator<ThemeMakeupExtra> CREATOR = new Creator<ThemeMakeupExtra>() {

    @Override
    public ThemeMakeupExtra createFromParcel(Parcel source) {
      return new ThemeMakeupExtra(source);
    }

    @Override
    public ThemeMakeupExtra[] newArray(int size) {
      return new ThemeMakeupExtra[size];
    }
  };
}
