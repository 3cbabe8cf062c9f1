/*
 * Parcelable launch options for the material center: mFrom and mOnlySupportReal, followed by the
 * nested manager extra, written and read in that order.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the material center is opened with: who opened it (2 the theme panel), whether it lists
 * only real-time materials, and what its manager screen gets.
 */
public class MaterialCenterExtra implements Parcelable {

  public int mFrom;
  public boolean mOnlySupportReal;
  public MaterialManageExtra mMaterialManageExtra = new MaterialManageExtra();

  public MaterialCenterExtra() {
  }

  protected MaterialCenterExtra(Parcel in) {
    mFrom = in.readInt();
    // The flag travels as one byte, 1 for true, and any nonzero byte reads back as true.
    mOnlySupportReal = in.readByte() != 0;
    MaterialManageExtra manage = in.readParcelable(MaterialManageExtra.class.getClassLoader());
    // A null manager extra in the parcel becomes a fresh default, so mMaterialManageExtra is never
    // null after reading.
    mMaterialManageExtra = manage != null ? manage : new MaterialManageExtra();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Keep this order in step with the parcel constructor.
    dest.writeInt(mFrom);
    dest.writeByte((byte) (mOnlySupportReal ? 1 : 0));
    dest.writeParcelable(mMaterialManageExtra, flags);
  }

  public static final Creator<MaterialCenterExtra> CREATOR = new Creator<MaterialCenterExtra>() {
    @Override
    public MaterialCenterExtra createFromParcel(Parcel source) {
      return new MaterialCenterExtra(source);
    }

    @Override
    public MaterialCenterExtra[] newArray(int size) {
      return new MaterialCenterExtra[size];
    }
  };
}
