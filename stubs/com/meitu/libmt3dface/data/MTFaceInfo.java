// Stand-in for the 3D face library's MTFaceInfo: the 2D points and size of one face handed to it.
package com.meitu.libmt3dface.data;

public class MTFaceInfo {
    public float[] Face2DPoints;
    public int FaceID;
    public int FaceWidth;
    public int FaceHeight;
}
