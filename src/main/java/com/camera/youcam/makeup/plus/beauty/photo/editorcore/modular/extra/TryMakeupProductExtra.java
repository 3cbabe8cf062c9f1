/*
 * Parcels a brand id and a category id as strings and a product id and a color id as longs,
 * written and read back in that order.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra;

import android.os.Parcel;
import android.os.Parcelable;

public class TryMakeupProductExtra implements Parcelable {

  public String brandId;
  public String categoryId;
  public long productId;
  /**
   * colorId defaults to -1 with the no-argument constructor, while productId defaults to 0.
   */
  public long colorId = -1;

  public TryMakeupProductExtra() {
  }

  protected TryMakeupProductExtra(Parcel in) {
    // Strings are read first, matching writeToParcel; a null brandId or categoryId reads back as
    // null.
    brandId = in.readString();
    categoryId = in.readString();
    productId = in.readLong();
    colorId = in.readLong();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(brandId);
    dest.writeString(categoryId);
    dest.writeLong(productId);
    dest.writeLong(colorId);
  }

  public static final Creator<TryMakeupProductExtra> CREATOR =
      new Creator<TryMakeupProductExtra>() {

        @Override
        public TryMakeupProductExtra createFromParcel(Parcel source) {
          return new TryMakeupProductExtra(source);
        }

        @Override
        public TryMakeupProductExtra[] newArray(int size) {
          return new TryMakeupProductExtra[size];
        }
      };
}
