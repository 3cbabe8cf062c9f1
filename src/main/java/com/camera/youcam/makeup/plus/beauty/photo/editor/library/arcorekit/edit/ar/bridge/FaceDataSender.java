/*
 * Copies one frame's face detection results into a native face interface. It sends the face count
 * first, then for each face its ID, its bounds, its landmark points flattened into x,y floats, and
 * integer codes for gender, age and race. Those codes are taken from the face's string-keyed
 * attribute map, and any attribute that is missing counts as 0. A point buffer is held as a field
 * and reused from call to call, so concurrent calls on one instance would write into the same
 * array.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.bridge;

import android.graphics.PointF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meitu.face.bean.MTFaceFeature;
import com.meitu.face.ext.MTFaceData;
import com.meitu.mtlab.arkernelinterface.core.ARKernelFaceInterfaceJNI;

import java.util.ArrayList;

public class FaceDataSender
{
    /**
     * Holds points as x0,y0,x1,y1 and so on. It is reallocated only when the point count changes.
     */
    private float[] pointBuffer;

    /**
     * Unboxes a map lookup; a missing key gives null, which becomes 0.
     */
    private float unboxOrZero(@Nullable Float value)
    {
        return value != null ? value : 0;
    }

    /**
     * Tests black, then yellow, then white, and the first value strictly above 0.5 wins. For
     * example, black 0.6 with yellow 0.7 gives 0. If all three are at or below 0.5, the result
     * stays 3.
     */
    private int detectRace(@NonNull MTFaceFeature feature)
    {
        float thresh = 0.5f;
        float black = unboxOrZero(feature.attributes.get("MTFACE_ATTR_RACE_black"));
        float yellow = unboxOrZero(feature.attributes.get("MTFACE_ATTR_RACE_yellow"));
        float white = unboxOrZero(feature.attributes.get("MTFACE_ATTR_RACE_white"));

        // race = 0 black, 1 white, 2 yellow, 3 undetermined
        int race = 3;
        if(black > thresh)
        {
            race = 0;
        }
        else if(yellow > thresh)
        {
            race = 2;
        }
        else if(white > thresh)
        {
            race = 1;
        }

        return race;
    }

    private int getAge(@NonNull MTFaceFeature feature)
    {
        // The cast truncates toward zero: 27.9 gives 27, and a missing attribute gives 0.
        return (int) unboxOrZero(feature.attributes.get("MTFACE_ATTR_AGE"));
    }

    /**
     * Returns 3 when both values are below 0.5. Otherwise it returns 1 if male is larger and 2 if
     * not, so ties go to 2. For example, male 0.4 with female 0.3 gives 3, and 0.5 with 0.5 gives
     * 2.
     */
    private int getGender(@NonNull MTFaceFeature feature)
    {
        float thresh = 0.5f;
        float male = unboxOrZero(feature.attributes.get("MTFACE_ATTR_GENDER_male"));
        float female = unboxOrZero(feature.attributes.get("MTFACE_ATTR_GENDER_female"));

        int gender = 3;
        if (male < thresh && female < thresh)
        {
            gender = 3;
        }
        else if (male > female)
        {
            gender = 1;
        }
        else
        {
            gender = 2;
        }

        return gender;
    }

    /**
     * Front-camera codes are 1 to 4 and back-camera codes are 5 to 8; each back code is the front
     * code plus 4. Any angle other than 0, 90, 180 or 270 falls back to the 90-degree code. For
     * example, 45 degrees on the front camera gives 1.
     */
    public int getOrientationCode(boolean frontCamera, int deviceOrientation)
    {
        int code = 0;
        switch (deviceOrientation)
        {
            case 0:
            {
                code = frontCamera ? 2 : 6;
                break;
            }
            case 90:
            {
                code = frontCamera ? 1 : 5;
                break;
            }
            case 180:
            {
                code = frontCamera ? 4 : 8;
                break;
            }
            case 270:
            {
                code = frontCamera ? 3 : 7;
                break;
            }
            default:
            {
                code = frontCamera ? 1 : 5;
            }
        }
        return code;
    }



    /**
     * Returns false for a null argument or a null feature list, and true otherwise, even when the
     * list is empty.
     */
    public boolean sendFaceData(@Nullable MTFaceData faceData, @Nullable ARKernelFaceInterfaceJNI kernelInterface)
    {
        if(faceData == null || kernelInterface == null)
        {
            return false;
        }

        // The count is sent before the list is checked. If the list is null, the count is then
        // overwritten with 0.
        kernelInterface.a(faceData.getFaceCounts());
        ArrayList<MTFaceFeature> faceFeatureList = faceData.getFaceFeautures();
        if(faceFeatureList == null)
        {
            kernelInterface.a(0);
            return false;
        }

        // Each face's list index is the slot it is sent to.
        for(int faceIdx = 0; faceIdx < faceFeatureList.size(); ++faceIdx)
        {
            MTFaceFeature faceFeature = faceFeatureList.get(faceIdx);

            kernelInterface.a(faceIdx, faceFeature.ID);
            kernelInterface.a(faceIdx,
                    faceFeature.faceBounds.left,
                    faceFeature.faceBounds.top,
                    faceFeature.faceBounds.width(),
                    faceFeature.faceBounds.height());

            PointF[] facePoints = faceFeature.facePoints;

            // The point count goes out before the points. With zero points, no point array is sent
            // for that face.
            kernelInterface.b(faceIdx, facePoints.length);
            if (facePoints.length > 0)
            {
                // For example, 106 landmarks need 212 floats; a later face with the same count
                // reuses the array.
                if (pointBuffer == null || pointBuffer.length != facePoints.length * 2)
                {
                    pointBuffer = new float[facePoints.length * 2];
                }
                for (int pointIndex = 0; pointIndex < facePoints.length; ++pointIndex)
                {
                    pointBuffer[pointIndex * 2] = facePoints[pointIndex].x;
                    pointBuffer[pointIndex * 2 + 1] = facePoints[pointIndex].y;
                }
                kernelInterface.a(faceIdx, pointBuffer);
            }

            // Gender, age and race are sent for every face, including faces that have no points.
            kernelInterface.c(faceIdx, getGender(faceFeature));
            kernelInterface.d(faceIdx, getAge(faceFeature));
            kernelInterface.e(faceIdx, detectRace(faceFeature));
        }
        return true;
    }
}
