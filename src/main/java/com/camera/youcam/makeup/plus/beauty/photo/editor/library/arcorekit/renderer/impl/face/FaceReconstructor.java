/*
 * Bridges the kernel's face-reconstruction callbacks to the 2D and 3D face interfaces.
 * submitFaceFeatures hands detected face points to the 3D interface once per frame. The
 * reconstruct methods fetch a mesh or a reconstruction result and copy its counts and handles into
 * one reusable holder per dimension. loadModel loads the 3D model from assets once, guarded by a
 * volatile flag, and the getters pass native values through unchanged.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.renderer.impl.face;

import android.content.Context;
import android.graphics.PointF;
import android.os.SystemClock;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.util.ARCoreKitLog;
import com.meitu.face.bean.MTFaceFeature;
import com.meitu.face.ext.MTFaceData;
import com.meitu.libmt3dface.MTFace2DInterface;
import com.meitu.libmt3dface.MTFace3DInterface;
import com.meitu.libmt3dface.data.MTFace2DMesh;
import com.meitu.libmt3dface.data.MTFace3DReconstructData;
import com.meitu.libmt3dface.data.MTFaceInfo;
import com.meitu.mtlab.arkernelinterface.core.ARKernelFace2DReconstructorInterfaceJNI;
import com.meitu.mtlab.arkernelinterface.core.ARKernelFace3DReconstructorInterfaceJNI;

import java.util.ArrayList;

public class FaceReconstructor {
  private static final String TAG = "a";

  private MTFace3DInterface face3DInterface;
  private MTFace2DInterface face2DInterface;
  /**
   * The same holder object is returned by every reconstruct3D or reconstruct2D call and refilled
   * each time, so each result overwrites the previous one.
   */
  private ARKernelFace3DReconstructorInterfaceJNI face3DKernel =
      new ARKernelFace3DReconstructorInterfaceJNI();
  private ARKernelFace2DReconstructorInterfaceJNI face2DKernel =
      new ARKernelFace2DReconstructorInterfaceJNI();

  /**
   * Set by loadModel on whatever thread runs it; volatile so other threads see the result. It
   * stays false after a failed load, so the next call tries again.
   */
  private volatile boolean modelLoaded;

  public FaceReconstructor(Context context) {
    face2DInterface = new MTFace2DInterface(context);
    face3DInterface = new MTFace3DInterface(context);
  }

  /**
   * Copies the mesh's vertex, texture-coordinate and triangle fields and counts, plus the face
   * index, into the holder; a null holder leaves everything unset.
   */
  private void fillFace2DMesh(MTFace2DMesh mesh,
      int faceIndex,
      ARKernelFace2DReconstructorInterfaceJNI kernel) {
    if (kernel == null) {
      return;
    }

    kernel.a(faceIndex);
    kernel.a(mesh.ptrVertexs);
    kernel.b(mesh.ptrTextureCoordinates);
    kernel.b(mesh.nVertex);
    kernel.c(mesh.ptrTriangleIndex);
    kernel.c(mesh.nTriangle);
  }

  /**
   * Copies mesh, posture, landmark and fit-parameter fields into the 3D holder along with face
   * index, eye-and-mouth type and the MVP flag. A null result leaves the holder as it was.
   */
  private void fillFace3DData(MTFace3DReconstructData data,
      int faceIndex, int typeEyeAndMouth,
      boolean outMvpMat, ARKernelFace3DReconstructorInterfaceJNI kernel) {
    if (data == null) {
      return;
    }

    kernel.e(faceIndex);
    kernel.d(typeEyeAndMouth);
    kernel.a(outMvpMat);
    kernel.b(true);
    kernel.a(data.Mesh3D.nTriangle);
    kernel.b(data.Mesh3D.nVertex);
    kernel.a(data.Mesh3D.ptrReconstructVertexs);
    kernel.b(data.Mesh3D.ptrTextureCoordinates);
    kernel.c(data.Mesh3D.ptrTriangleIndex);
    kernel.d(data.Mesh3D.ptrVertexNormals);

    // posture
    kernel.k(data.Posture.ptrCameraParam);
    kernel.l(data.Posture.ptrMatToImage);
    kernel.m(data.Posture.ptrMatToNDC);

    // landmarkInfo
    kernel.c(data.LandMarkInfo.nLandmark);
    kernel.f(data.LandMarkInfo.ptr2DIndex);
    kernel.g(data.LandMarkInfo.ptr3DIndex);
    kernel.e(data.LandMarkInfo.ptrImagePoint2D);

    // fit param
    kernel.h(data.FitParam.ptrExpress25);
    kernel.i(data.FitParam.ptrExressMat25To47);
    kernel.j(data.FitParam.ptrIdentity35);
  }

  long getFace2DStandVertices() {
    return face2DInterface.b();
  }

  long getNeutralFace(int faceIndex) {
    return face3DInterface.a(faceIndex);
  }

  long getPerspectiveMatrix(int index, float fov, int faceIndex) {
    return face3DInterface.a(index, fov, faceIndex);
  }

  /**
   * Returns null when no mesh comes back; the renderer's callback then hands nothing to the
   * kernel.
   */
  ARKernelFace2DReconstructorInterfaceJNI reconstruct2D(int faceIndex,
      long ptrCameraParam,
      int width, int height,
      float ratio) {
    MTFace2DMesh mesh = face2DInterface.a(ptrCameraParam, width, height, ratio);
    if (mesh == null) {
      return null;
    }

    fillFace2DMesh(mesh, faceIndex, face2DKernel);
    return face2DKernel;
  }

  ARKernelFace3DReconstructorInterfaceJNI reconstruct3D(int faceIndex,
      int typeEyeAndMouth, int typeFittingFace,
      boolean outputMvpMat,
      boolean outputLandmarkInfo,
      long ptrResult) {
    // Returns null when the interface yields no data, otherwise the shared holder refilled for
    // this face.
    MTFace3DReconstructData data =
        face3DInterface.a(faceIndex, typeEyeAndMouth, typeFittingFace, ptrResult, outputMvpMat,
            outputLandmarkInfo);
    if (data == null) {
      return null;
    }

    fillFace3DData(data, faceIndex, typeEyeAndMouth, outputMvpMat, face3DKernel);
    return face3DKernel;
  }

  /**
   * Returns at once once a model is loaded. Otherwise it times the load with elapsedRealtime and
   * logs the cost in milliseconds.
   */
  void loadModel(Context context) {
    if (modelLoaded) {
      return;
    }

    long start = SystemClock.elapsedRealtime();
    modelLoaded = face3DInterface.a(context.getAssets());
    long duration = SystemClock.elapsedRealtime() - start;
    ARCoreKitLog.log(TAG, "face3d load model cost time:" + duration + "ms");
  }

  /**
   * Builds one face-info entry per feature, with its ID and bound size cast to int; null data or
   * an empty feature list sends nothing. Only features with at least 106 points get a point array,
   * filled from the first 106 as interleaved x, y, so point 3 lands at indices 6 and 7. Features
   * with fewer points leave Face2DPoints unset.
   */
  void submitFaceFeatures(MTFaceData faceData, int width, int height, boolean flipHorizontal) {
    if (faceData == null) {
      return;
    }

    ArrayList<MTFaceFeature> features = faceData.getFaceFeautures();
    if (features == null || features.isEmpty()) {
      return;
    }

    MTFaceInfo[] faceInfos = new MTFaceInfo[features.size()];
    for (int i = 0; i < features.size(); ++i) {
      MTFaceInfo faceInfo = new MTFaceInfo();

      // set face data
      PointF[] points = features.get(i).facePoints;
      if (points.length >= 106) {
        faceInfo.Face2DPoints = new float[106 * 2];

        int index = 0;
        for (int ii = 0; ii < 106; ++ii) {
          faceInfo.Face2DPoints[index] = points[ii].x;
          faceInfo.Face2DPoints[index + 1] = points[ii].y;

          index += 2;
        }
      }
      faceInfo.FaceID = features.get(i).ID;
      faceInfo.FaceWidth = (int) features.get(i).faceBounds.width();
      faceInfo.FaceHeight = (int) features.get(i).faceBounds.height();

      faceInfos[i] = faceInfo;
    }

    face3DInterface.a(faceInfos, width, height, flipHorizontal);
  }

  long getFace3DMeanFace() {
    return face3DInterface.b();
  }
}
