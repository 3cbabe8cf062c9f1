// Stand-in for the 3D face library's MTFace2DMesh: native pointers and counts of a 2D face mesh.
package com.meitu.libmt3dface.data;

public class MTFace2DMesh {
    public long ptrVertexs;
    public long ptrTextureCoordinates;
    public long ptrTriangleIndex;
    public int nVertex;
    public int nTriangle;
}
