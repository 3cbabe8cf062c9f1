/*
 * Shows a layout, sends a notification when created, and offers the more-apps screen on every
 * third resume of the same instance.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor;

import android.os.Bundle;
import android.util.Log;

import android.support.v7.app.AppCompatActivity;

import com.camera.youcam.makeup.plus.beauty.photo.editor.noticenter.UtilsNoti;
import com.camera.youcam.makeup.plus.beauty.photo.editor.other.ModUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editor.other.MoreApps;

public class Main3Activity extends AppCompatActivity {
    int count = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ModUtils.getIdLayout(this,"activity_main3"));
        UtilsNoti.sendNotification();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume after onCreate counts as 1, so resumes 3, 6 and 9 show the screen.
        // count returns to 0 after each showing.
        count++;
        Log.e("AdsUtils", "count show more app: "+count );
        if(count == 3) {
            MoreApps.showMoreApp(this, false);
            count = 0;
        }
    }
}
