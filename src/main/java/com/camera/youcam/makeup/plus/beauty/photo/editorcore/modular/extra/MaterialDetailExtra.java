/*
 * Holds five public option values (a package id, three flags and a tab id) and flattens them into
 * an Android Parcel so they can be passed between components; CREATOR rebuilds them from the
 * parcel.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra;

import android.os.Parcel;
import android.os.Parcelable;

public class MaterialDetailExtra implements Parcelable {

  public long mPackageId;
  public boolean mGridStyle;         // 要求做成 Grid 样式
  public int mFromTabId = -1;        // 来自哪个 tab，无 tab 传 -1
  public boolean mStartWithFutureResult;
  public boolean mOnlySupportReal = true;

  public MaterialDetailExtra() {
  }


  /**
   * Reads the fields back in exactly the order writeToParcel wrote them, so the -1 and true
   * defaults are replaced by whatever was written.
   */
  protected MaterialDetailExtra(Parcel in) {
    mPackageId = in.readLong();
    mGridStyle = in.readByte() != 0;
    mFromTabId = in.readInt();
    mStartWithFutureResult = in.readByte() != 0;
    mOnlySupportReal = in.readByte() != 0;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeLong(mPackageId);
    // Each boolean is written as one byte, 1 or 0, and any non-zero byte reads back as true.
    dest.writeByte(mGridStyle ? (byte) 1 : 0);
    dest.writeInt(mFromTabId);
    dest.writeByte(mStartWithFutureResult ? (byte) 1 : 0);
    dest.writeByte(mOnlySupportReal ? (byte) 1 : 0);
  }

  public static final Parcelable.Creator<MaterialDetailExtra> CREATOR =
      new Parcelable.Creator<MaterialDetailExtra>() {

        @Override
        public MaterialDetailExtra createFromParcel(Parcel source) {
          return new MaterialDetailExtra(source);
        }

        @Override
        public MaterialDetailExtra[] newArray(int size) {
          return new MaterialDetailExtra[size];
        }
      };
}
