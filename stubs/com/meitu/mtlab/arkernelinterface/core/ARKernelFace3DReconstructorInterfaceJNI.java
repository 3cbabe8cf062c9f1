// Stand-in for the AR kernel's 3D face input: native pointers and counts of one face's 3D reconstruction.
package com.meitu.mtlab.arkernelinterface.core;

public class ARKernelFace3DReconstructorInterfaceJNI {
    private final long[] pointers = new long[16];
    private final int[] counts = new int[8];
    private boolean outputMvp;
    private boolean hasData;

    public void e(int faceIndex) { counts[0] = faceIndex; }

    public void d(int typeEyeAndMouth) { counts[1] = typeEyeAndMouth; }

    public void a(boolean outputMvpMat) { outputMvp = outputMvpMat; }

    public void b(boolean hasData) { this.hasData = hasData; }

    public void a(int triangleCount) { counts[2] = triangleCount; }

    public void b(int vertexCount) { counts[3] = vertexCount; }

    public void c(int landmarkCount) { counts[4] = landmarkCount; }

    public void a(long vertices) { pointers[0] = vertices; }

    public void b(long textureCoordinates) { pointers[1] = textureCoordinates; }

    public void c(long triangleIndices) { pointers[2] = triangleIndices; }

    public void d(long normals) { pointers[3] = normals; }

    public void e(long imagePoints) { pointers[4] = imagePoints; }

    public void f(long index2D) { pointers[5] = index2D; }

    public void g(long index3D) { pointers[6] = index3D; }

    public void h(long express25) { pointers[7] = express25; }

    public void i(long expressMat) { pointers[8] = expressMat; }

    public void j(long identity35) { pointers[9] = identity35; }

    public void k(long cameraParam) { pointers[10] = cameraParam; }

    public void l(long matToImage) { pointers[11] = matToImage; }

    public void m(long matToNdc) { pointers[12] = matToNdc; }

    public boolean hasData() {
        return hasData;
    }
}
