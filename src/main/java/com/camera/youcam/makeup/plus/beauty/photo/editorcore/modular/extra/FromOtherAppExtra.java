package com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Whether a screen was opened by another app, and whether that app waits for a result. The
 * camera, album and makeup extras share one instance along a flow.
 */
public class FromOtherAppExtra implements Parcelable {

  public boolean mFromOtherApp;
  public boolean mFromOtherAppNeedResult;
  public boolean mFromMeiOS;

  public FromOtherAppExtra() {
  }

  protected FromOtherAppExtra(Parcel in) {
    mFromOtherApp = in.readByte() != 0;
    mFromOtherAppNeedResult = in.readByte() != 0;
    mFromMeiOS = in.readByte() != 0;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeByte((byte) (mFromOtherApp ? 1 : 0));
    dest.writeByte((byte) (mFromOtherAppNeedResult ? 1 : 0));
    dest.writeByte((byte) (mFromMeiOS ? 1 : 0));
  }

  public static final Creator<FromOtherAppExtra> CREATOR = new Creator<FromOtherAppExtra>() {
    @Override
    public FromOtherAppExtra createFromParcel(Parcel source) {
      return new FromOtherAppExtra(source);
    }

    @Override
    public FromOtherAppExtra[] newArray(int size) {
      return new FromOtherAppExtra[size];
    }
  };
}
