package com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the home screen is opened with: whether to show the extra dialog, and the page of an
 * operation dialog that an outside push asked for.
 */
public class HomeExtra implements Parcelable {

  public boolean mOpenExtraDialog;
  public String mOuterPushOperateDialogUrl;

  public HomeExtra() {
  }

  protected HomeExtra(Parcel in) {
    mOpenExtraDialog = in.readByte() != 0;
    mOuterPushOperateDialogUrl = in.readString();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeByte((byte) (mOpenExtraDialog ? 1 : 0));
    dest.writeString(mOuterPushOperateDialogUrl);
  }

  public static final Creator<HomeExtra> CREATOR = new Creator<HomeExtra>() {
    @Override
    public HomeExtra createFromParcel(Parcel source) {
      return new HomeExtra(source);
    }

    @Override
    public HomeExtra[] newArray(int size) {
      return new HomeExtra[size];
    }
  };
}
