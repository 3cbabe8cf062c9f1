// Stand-in for the 3D face library's MTFace2DInterface: its native meshes are not available, so it builds none.
package com.meitu.libmt3dface;

import android.content.Context;

import com.meitu.libmt3dface.data.MTFace2DMesh;

public class MTFace2DInterface {

    public MTFace2DInterface(Context context) {
    }

    /**
     * Native pointer of the standard vertices; 0, none.
     */
    public long b() {
        return 0L;
    }

    /**
     * Mesh of a face for the given camera; null, none is built.
     */
    public MTFace2DMesh a(long ptrCameraParam, int width, int height, float ratio) {
        return null;
    }
}
