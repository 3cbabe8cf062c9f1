// Stand-in for the AR kernel's ARKernelCallback: what the kernel asks of and reports to its host.
package com.meitu.mtlab.arkernelinterface.callback;

public interface ARKernelCallback {
    void messageCallback(String key, String value);

    void inputInfoKeyCallback(String[] keys);

    void isExistLastPaintCanUndo(boolean canUndo);

    void isInPainting(boolean inPainting);

    void isInFreezeState(boolean inFreezeState);

    void internalTimerCallback(float currentTime, float lastTime);

    void configurationLoadEndCallback(String path);

    void currentEffectTriggerCallback();

    void currentEffectBeginRenderCallback();

    void currentEffectEndRenderCallback();

    void face2DReconstructorCallback(int faceIndex, long ptrCameraParam, int width, int height, float ratio, int resultCode);

    void face3DReconstructorCallback(int faceIndex, int typeEyeAndMouth, int typeFittingFace,
                                     boolean outputMvpMat, boolean outputLandmarkInfo, long ptrResult);

    long face2DReconstructorGetStandVertsCallback();

    long face3DReconstructorGetNeuFaceCallback(int faceIndex);

    long face3DReconstructorGetPerspectMVPCallback(int index, float fov, int faceIndex);

    void face3DReconstructorEstimateProMatByOrthoCallback(long a, long b, int c, int d, int e, long f, long g, long h, boolean i);

    void face3DReconstructorEstimateProMatByPerspectCallback(long a, long b, int c, int d, int e, long f, long g, long h, boolean i, float j);

    long face3DReconstructorGetMeanFaceCallback();
}
