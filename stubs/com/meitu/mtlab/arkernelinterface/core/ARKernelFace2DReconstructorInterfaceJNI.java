// Stand-in for the AR kernel's 2D face mesh input: native pointers and counts of one face's mesh.
package com.meitu.mtlab.arkernelinterface.core;

public class ARKernelFace2DReconstructorInterfaceJNI {
    private int faceIndex;
    private long vertices;
    private long textureCoordinates;
    private long triangleIndices;
    private int vertexCount;
    private int triangleCount;

    public void a(int faceIndex) {
        this.faceIndex = faceIndex;
    }

    public void a(long vertices) {
        this.vertices = vertices;
    }

    public void b(long textureCoordinates) {
        this.textureCoordinates = textureCoordinates;
    }

    public void b(int vertexCount) {
        this.vertexCount = vertexCount;
    }

    public void c(long triangleIndices) {
        this.triangleIndices = triangleIndices;
    }

    public void c(int triangleCount) {
        this.triangleCount = triangleCount;
    }

    public int getFaceIndex() {
        return faceIndex;
    }
}
