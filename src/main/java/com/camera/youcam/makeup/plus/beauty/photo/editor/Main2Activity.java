/*
 * Shows a layout, stores the "inGallery" flag as true and then forwards straight to MainActivity.
 * The counter code only writes log lines, and the inner helper can also trigger an ad.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import android.support.v7.app.AppCompatActivity;

import com.camera.youcam.makeup.plus.beauty.photo.editor.other.ModUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editor.other.SharedPreferencesUtil;

public class Main2Activity extends AppCompatActivity {
    /**
     * Counts calls and asks FactoryAds to load and run the "abc" ad on every second call. Calls 1
     * and 3 only log; calls 2 and 4 show the ad.
     */
    private class AdCounter {
        int count;

        public void countAndShowAd() {
            count++;
            Log.d("AdsUtil: ", "timeshow" + count);
            if (count % 2 == 0) {
                Log.d("AdsUtil: ", count + "is time to show");
                FactoryAds.loadAndRunads(Main2Activity.this,"abc");
            }
        }
    }

    int count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ModUtils.getIdLayout(this,"activity_main2"));
        count++;
        Log.d("AdsUtil: ", "timeshow" + count);
        if (count % 2 == 0) {
            Log.d("AdsUtil: ", count + "is time to show");
        }
        // Must run before startA, which reads this same flag to choose between opening
        // MainActivity and showing the toast.
        SharedPreferencesUtil.setTagEnable(this, "inGallery", true);
        startA();
    }

    public void startA() {
        if (SharedPreferencesUtil.isTagEnable(this, "inGallery", false)) {
            Intent intent = new Intent();
            intent.setClass(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            Toast.makeText(this, "Please try Camera first!", Toast.LENGTH_SHORT).show();
        }
    }
}
