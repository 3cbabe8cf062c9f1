/*
 * A Parcelable that carries a page URL, title and source tag; WebViewFragment keeps it in its
 * arguments and uses mUrl and mFrom for the first page load.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.webview;

import android.os.Parcel;
import android.os.Parcelable;

public class CommonWebViewExtra implements Parcelable {
    public String mUrl;
    public String mTitle;
    public String mFrom;

    public CommonWebViewExtra() {
    }

    /**
     * Fields are read in the order writeToParcel writes them (url, title, from), and changing one
     * order without the other swaps values; any field may be null.
     */
    protected CommonWebViewExtra(Parcel in) {
        mUrl = in.readString();
        mTitle = in.readString();
        mFrom = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mUrl);
        dest.writeString(mTitle);
        dest.writeString(mFrom);
    }

    public static final Parcelable.Creator<CommonWebViewExtra> CREATOR = new Parcelable.Creator<CommonWebViewExtra>() {
        @Override
        public CommonWebViewExtra createFromParcel(Parcel source) {
            return new CommonWebViewExtra(source);
        }

        @Override
        public CommonWebViewExtra[] newArray(int size) {
            return new CommonWebViewExtra[size];
        }
    };
}
