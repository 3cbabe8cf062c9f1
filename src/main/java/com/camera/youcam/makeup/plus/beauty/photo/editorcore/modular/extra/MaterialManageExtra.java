/*
 * Parcels a theme flag, a real-only flag and a list of per-face entries, each entry being a nested
 * Parcelable with two strings and a delete flag. The outer write puts the list between the two
 * flag bytes in typed-list format, and the reading constructor rebuilds it through
 * FaceMakeup.CREATOR, so both sides must keep the same order.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MaterialManageExtra implements Parcelable {

  public boolean mFromThemeMakeup;
  public List<FaceMakeup> mFaceMakeupList;
  public boolean mOnlySupportReal = true;

  public MaterialManageExtra() {
  }


  protected MaterialManageExtra(Parcel in) {
    mFromThemeMakeup = in.readByte() != 0;
    // Pairs with writeTypedList in writeToParcel; a null list written there reads back as null,
    // not as an empty list.
    mFaceMakeupList = in.createTypedArrayList(FaceMakeup.CREATOR);
    mOnlySupportReal = in.readByte() != 0;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeByte(mFromThemeMakeup ? (byte) 1 : 0);
    dest.writeTypedList(mFaceMakeupList);
    dest.writeByte(mOnlySupportReal ? (byte) 1 : 0);
  }

  public static final Parcelable.Creator<MaterialManageExtra> CREATOR =
      new Creator<MaterialManageExtra>() {

        @Override
        public MaterialManageExtra createFromParcel(Parcel source) {
          return new MaterialManageExtra(source);
        }

        @Override
        public MaterialManageExtra[] newArray(int size) {
          return new MaterialManageExtra[size];
        }
      };


  public static class FaceMakeup implements Parcelable {

    public String mFace;
    public String mMakeupId;
    public boolean mDelete;

    public FaceMakeup() {
    }

    /**
     * Reads mFace, mMakeupId, then the delete byte, the same order writeToParcel uses; null
     * strings come back as null.
     */
    protected FaceMakeup(Parcel in) {
      mFace = in.readString();
      mMakeupId = in.readString();
      mDelete = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(mFace);
      dest.writeString(mMakeupId);
      dest.writeByte(mDelete ? (byte) 1 : 0);
    }

    public static final Creator<FaceMakeup> CREATOR = new Creator<FaceMakeup>() {

      @Override
      public FaceMakeup createFromParcel(Parcel source) {
        return new FaceMakeup(source);
      }

      @Override
      public FaceMakeup[] newArray(int size) {
        return new FaceMakeup[size];
      }
    };
  }
}
