/*
 * Parcels a single int, mFrom, meant to hold one of the five public constants 1 to 5, with DEFAULT
 * (1) as its starting value.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra;

import android.os.Parcel;
import android.os.Parcelable;

public class UserCenterExtra implements Parcelable {

  public static final int DEFAULT          = 1;
  public static final int FACIAL_ANALYSIS  = 2;
  public static final int WALLTE           = 3;
  public static final int INSTRUMENT       = 4;
  public static final int WEB              = 5;


  public int mFrom = DEFAULT;

  public UserCenterExtra() {
  }

  /**
   * Reads back whatever int was written, with no check that it lies in 1 to 5.
   */
  protected UserCenterExtra(Parcel in) {
    mFrom = in.readInt();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(mFrom);
  }

  public static final Creator<UserCenterExtra> CREATOR = new Creator<UserCenterExtra>() {

    @Override
    public UserCenterExtra createFromParcel(Parcel source) {
      return new UserCenterExtra(source);
    }

    @Override
    public UserCenterExtra[] newArray(int size) {
      return new UserCenterExtra[size];
    }
  };
}
