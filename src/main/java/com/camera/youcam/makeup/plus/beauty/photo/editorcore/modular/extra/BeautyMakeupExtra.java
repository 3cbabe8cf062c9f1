package com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra;

import android.os.Parcel;

/**
 * What the makeup editor is opened with: the common fields, then the entrance (2 means the picture
 * is the user's own saved result), the part to open and where to save.
 */
public class BeautyMakeupExtra extends BeautyCommonExtra {

  public int mEntrance;
  public PartMakeupExtra mPartMakeupExtra = new PartMakeupExtra();
  public String mPicSavePath;

  public BeautyMakeupExtra() {
  }

  protected BeautyMakeupExtra(Parcel in) {
    super(in);
    mEntrance = in.readInt();
    PartMakeupExtra part = in.readParcelable(PartMakeupExtra.class.getClassLoader());
    mPartMakeupExtra = part != null ? part : new PartMakeupExtra();
    mPicSavePath = in.readString();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeInt(mEntrance);
    dest.writeParcelable(mPartMakeupExtra, flags);
    dest.writeString(mPicSavePath);
  }

  public static final Creator<BeautyMakeupExtra> CREATOR = new Creator<BeautyMakeupExtra>() {
    @Override
    public BeautyMakeupExtra createFromParcel(Parcel source) {
      return new BeautyMakeupExtra(source);
    }

    @Override
    public BeautyMakeupExtra[] newArray(int size) {
      return new BeautyMakeupExtra[size];
    }
  };
}
