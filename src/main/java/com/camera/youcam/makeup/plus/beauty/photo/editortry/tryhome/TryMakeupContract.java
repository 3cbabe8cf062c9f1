/*
 * Declares what a try-makeup view receives: fresh data marked non-null, cached data with no such
 * marker, and a load failure with no details.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.tryhome;

import android.support.annotation.NonNull;

import com.camera.youcam.makeup.plus.beauty.photo.editortry.tryhome.bean.TryMakeupMainBean;

public interface TryMakeupContract {
    interface View  {
        void showData(@NonNull TryMakeupMainBean data);
        void showCachedData(TryMakeupMainBean data);
        void onError();
    }
}
