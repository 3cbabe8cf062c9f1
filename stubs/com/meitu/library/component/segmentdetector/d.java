// Stand-in for the camera SDK's segmentation detector: checks that each segmentation model it is given is among the assets; no mask is computed.
package com.meitu.library.component.segmentdetector;

import android.content.Context;

import com.meitu.library.camera.b.b_2;
import com.meitu.library.camera.b.g;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class d implements b_2 {
    private final Context context;

    public d(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void a(g host) {
    }

    public void a(int mode) {
    }

    /**
     * Adds the model of a segmentation type; it must be among the assets.
     */
    public void a(String modelPath, int type) throws FileNotFoundException {
        try {
            InputStream in = context.getAssets().open(modelPath);
            in.close();
        } catch (IOException e) {
            throw new FileNotFoundException(modelPath);
        }
    }
}
