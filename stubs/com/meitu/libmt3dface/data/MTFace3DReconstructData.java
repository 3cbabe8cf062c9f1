// Stand-in for the 3D face library's MTFace3DReconstructData: native pointers of one 3D reconstruction.
package com.meitu.libmt3dface.data;

public class MTFace3DReconstructData {
    public static class MeshData {
        public int nTriangle;
        public int nVertex;
        public long ptrReconstructVertexs;
        public long ptrTextureCoordinates;
        public long ptrTriangleIndex;
        public long ptrVertexNormals;
    }

    public static class PostureData {
        public long ptrCameraParam;
        public long ptrMatToImage;
        public long ptrMatToNDC;
    }

    public static class LandMarkData {
        public int nLandmark;
        public long ptr2DIndex;
        public long ptr3DIndex;
        public long ptrImagePoint2D;
    }

    public static class FitParamData {
        public long ptrExpress25;
        public long ptrExressMat25To47;
        public long ptrIdentity35;
    }

    public MeshData Mesh3D = new MeshData();
    public PostureData Posture = new PostureData();
    public LandMarkData LandMarkInfo = new LandMarkData();
    public FitParamData FitParam = new FitParamData();
}
