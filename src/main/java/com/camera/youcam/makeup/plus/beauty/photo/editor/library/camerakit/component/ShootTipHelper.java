/*
 * Turns each face-detection frame into one shooting tip for a single listener. updateTip checks
 * the first face in a fixed order: frontal pose, then width relative to the screen, then position
 * on screen, then optionally the mouth. It sends at most one message code per call to TipHandler.
 * TipHandler converts the code into a TipListener.onTip call on its looper thread and holds the
 * helper only weakly. cancelTips drops any messages still pending.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.camerakit.component;

import android.content.Context;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.camerakit.audio.DisplayUtils;
import com.meitu.face.bean.MTFaceFeature;
import com.meitu.face.ext.MTFaceData;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 拍摄提示 :
 * 1. 人脸未正对摄像头
 * 2. 人脸过大 提示拉远
 * 3. 人脸过小 提示拉近
 * 4. 人脸不在框内 提示对准框内
 * 5. 闭嘴
 */
public class ShootTipHelper {
    private TipHandler tipHandler;
    private TipListener listener;
    /**
     * Screen size is read once in the constructor and used as the bounds for both the size ratio
     * and the inside check.
     */
    private int screenWidth;
    private int screenHeight;

    public ShootTipHelper(@NonNull Context context) {
        screenWidth = DisplayUtils.getScreenWidth(context);
        screenHeight = DisplayUtils.getScreenHeight(context);
        // The no-argument Handler binds to the constructing thread's looper, so onTip runs on that
        // thread.
        tipHandler = new TipHandler(this);
    }

    private void notifyTip(boolean isShootTip,
                           Boolean isSizeTip, Boolean isTooLarge, Boolean isMouthClosed) {
        if (listener != null) {
            listener.onTip(isShootTip, isSizeTip, isTooLarge, isMouthClosed);
        }
    }

    private boolean isFaceFrontal(MTFaceData faceData) {
        if (faceData == null) {
            return false;
        }
        int facesCount = faceData.getFaceCounts();
        if (facesCount <= 0) {
            return false;
        }
        // Only the first face is judged. Pitch must lie within -10 to 15 and yaw within -20 to 20,
        // inclusive. For example, pitch 12 with yaw -25 fails on yaw.
        MTFaceFeature feature = faceData.getFaceFeautures().get(0);
        float pitch = feature.pitchAngle;
        if (pitch < -10f || pitch > 15f) {
            return false;
        }
        float yaw = feature.yawAngle;
        return !(yaw < -20f) && !(yaw > 20f);
    }

    private boolean isMouthClosed(@NonNull MTFaceData faceData, int index) {
        if (faceData.getFaceCounts() <= 0 || index >= faceData.getFaceCounts()) {
            return false;
        }
        MTFaceFeature mtFaceFeature = faceData.getFaceFeaturesOriginal().get(index);
        if (mtFaceFeature != null) {
            // The mouth counts as closed when both the outer and the inner ratio of vertical gap
            // to horizontal gap are below 0.25. For example, gaps of 4 and 20 give 0.2. A zero
            // horizontal gap yields infinity or NaN, and the check then fails.
            float gapOuterUpDown = mtFaceFeature.facePoints[57].y - mtFaceFeature.facePoints[53].y;
            float gapOuterLeftRight = mtFaceFeature.facePoints[55].x - mtFaceFeature.facePoints[51].x;
            float gapInnerUpDown = mtFaceFeature.facePoints[67].y - mtFaceFeature.facePoints[63].y;
            float gapInnerLeftRight = mtFaceFeature.facePoints[65].x - mtFaceFeature.facePoints[61].x;
            return Math.abs(gapOuterUpDown / gapOuterLeftRight) < 0.25f && Math.abs(gapInnerUpDown / gapInnerLeftRight) < (0.25f);
        }
        return false;
    }

    private boolean isFaceInside(List<RectF> rectList) {
        if (rectList == null || rectList.isEmpty()) {
            return false;
        }
        RectF faceRect = rectList.get(0);
        // The comparisons are strict, so a rect touching any screen edge counts as outside.
        return faceRect.left > 0 && faceRect.right < screenWidth &&
                faceRect.top > 0 && faceRect.bottom < screenHeight;
    }

    public void cancelTips() {
        tipHandler.removeCallbacksAndMessages(null);
    }

    public void setListener(TipListener listener) {
        this.listener = listener;
    }

    /**
     * @param faceData       人脸数据
     * @param rectList       屏幕坐标系下的人脸框(不一定是正的 旋转角度参见 callback)
     * @param isMouthClocked whether to check mouth open or not
     */
    public void updateTip(MTFaceData faceData, List<RectF> rectList, boolean isMouthClocked) {
        // Null face data sends nothing, so the last reported tip stays in effect.
        if (faceData == null) {
            return;
        }
        final int cmdWhat;
        TipHandler handler;
        if (!isFaceFrontal(faceData)) {
            handler = tipHandler;
            cmdWhat = TipHandler.CMD_FACE_NO_FRONTAL;
        } else {
            // A frontal face without a usable rect also sends nothing.
            if (rectList == null || rectList.size() <= 0) {
                return;
            }
            RectF rectF = rectList.get(0);
            if (rectF == null) {
                return;
            }

            // 检测人脸大小
            float sizeRatio = rectF.width() * 1.0f / screenWidth;
            // Width alone decides size. A 400 px face on a 1080 px screen gives about 0.37, which
            // is below 0.45, so TOO_SMALL is sent before position is checked.
            if (sizeRatio < 0.45f) {
                handler = tipHandler;
                cmdWhat = TipHandler.CMD_FACE_TOO_SMALL;
            } else if (sizeRatio > 0.8f) {
                handler = tipHandler;
                cmdWhat = TipHandler.CMD_FACE_TOO_LARGE;
            } else if (isFaceInside(rectList)) {
                if (isMouthClocked) {
                    if (isMouthClosed(faceData, 0)) {
                        handler = tipHandler;
                        cmdWhat = TipHandler.CMD_MOUTH_CLOSED;
                    } else {
                        handler = tipHandler;
                        cmdWhat = TipHandler.CMD_RESET_ALL;
                    }
                } else {
                    handler = tipHandler;
                    cmdWhat = TipHandler.CMD_RESET_ALL;
                }
            } else {
                handler = tipHandler;
                cmdWhat = TipHandler.CMD_FACE_NO_INSIDE;
            }
        }
        // The tip is always queued through the handler, even when the caller is on the handler's
        // own thread, so onTip arrives asynchronously.
        Message msg = handler.obtainMessage(cmdWhat);
        msg.sendToTarget();
    }

    public interface TipListener {
        /**
         * @param state        最终是否显示 拍摄提示
         * @param isFaceTip    是否允许显示 人脸过大 过小 不在框内
         * @param isFaceTooBig 人脸过大?
         * @param isMouthTip   是否显示闭嘴提示
         */
        @MainThread
        void onTip(boolean state, @Nullable Boolean isFaceTip, @Nullable Boolean isFaceTooBig, @Nullable Boolean isMouthTip);
    }

    private static class TipHandler extends Handler {
        static final int CMD_FACE_NO_FRONTAL = 1;
        static final int CMD_FACE_TOO_LARGE = 2;
        static final int CMD_FACE_TOO_SMALL = 3;
        static final int CMD_RESET_ALL = 4;
        static final int CMD_FACE_NO_INSIDE = 5;
        static final int CMD_MOUTH_CLOSED = 6;

        /**
         * If the helper has been collected while messages were still queued, handleMessage does
         * nothing.
         */
        private WeakReference<ShootTipHelper> ref;

        private TipHandler(ShootTipHelper tipHelper) {
            ref = new WeakReference<>(tipHelper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ShootTipHelper thiz = ref.get();
            if (thiz == null) {
                return;
            }
            Boolean isFaceTip = null;
            Boolean isFaceTooBig = null;
            switch (msg.what) {
                case CMD_FACE_NO_FRONTAL:
                case CMD_FACE_NO_INSIDE:
                    // Not-frontal and not-inside produce the same report: no shoot, isFaceTip
                    // false, and the other flags null. The listener cannot tell the two apart.
                    isFaceTip = false;
                    thiz.notifyTip(false, isFaceTip, null, null);
                    break;
                case CMD_FACE_TOO_LARGE:
                    // Falls through into TOO_SMALL, which sets isFaceTooBig to false only when it
                    // was not already true.
                    isFaceTooBig = true;
                case CMD_FACE_TOO_SMALL:
                    if (isFaceTooBig == null) {
                        isFaceTooBig = false;
                    }
                    isFaceTip = true;
                    thiz.notifyTip(false, isFaceTip, isFaceTooBig, null);
                    break;
                case CMD_MOUTH_CLOSED:
                    // A closed mouth still allows shooting but raises the mouth tip. Reset allows
                    // shooting with all optional flags null.
                    thiz.notifyTip(true, null, null, true);
                    break;
                case CMD_RESET_ALL:
                    thiz.notifyTip(true, null, null, null);
                    break;
            }
        }
    }
}
