// Stand-in for the 3D face library's MTFace3DInterface: its models are not available, so loading fails and no face is reconstructed.
package com.meitu.libmt3dface;

import android.content.Context;
import android.content.res.AssetManager;

import com.meitu.libmt3dface.data.MTFace3DReconstructData;
import com.meitu.libmt3dface.data.MTFaceInfo;

public class MTFace3DInterface {
    public MTFace3DInterface(Context context) {
    }

    /**
     * Loads the 3D models from the assets; false, they are not there.
     */
    public boolean a(AssetManager assets) {
        return false;
    }

    /**
     * Takes the faces of the current frame.
     */
    public void a(MTFaceInfo[] faceInfos, int width, int height, boolean flipHorizontal) {
    }

    /**
     * Reconstruction of a submitted face; null without models.
     */
    public MTFace3DReconstructData a(int faceIndex, int typeEyeAndMouth, int typeFittingFace, long ptrResult,
                                     boolean outputMvpMat, boolean outputLandmarkInfo) {
        return null;
    }

    /**
     * Native pointer of the neutral face; 0 without models.
     */
    public long a(int faceIndex) {
        return 0L;
    }

    /**
     * Native pointer of the perspective matrix; 0 without models.
     */
    public long a(int index, float fov, int faceIndex) {
        return 0L;
    }

    /**
     * Native pointer of the mean face; 0 without models.
     */
    public long b() {
        return 0L;
    }
}
