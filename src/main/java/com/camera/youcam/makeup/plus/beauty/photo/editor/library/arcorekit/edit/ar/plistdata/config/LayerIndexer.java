/*
 * Maps each AR data type to a render layer index, where higher means nearer the top, using the
 * fixed order in DEFAULT's list. Face lift is moved to the top of all enabled layers. Types after
 * it shift down by one when enabled, or move above the top when disabled or absent.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.config;

import android.support.annotation.Nullable;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.ARPlistDataType;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.PlistDataBase;

import java.util.Arrays;
import java.util.List;

import static com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.ARPlistDataType.*;

public interface LayerIndexer {

    LayerIndexer DEFAULT = new LayerIndexer() {

        // Order sets stacking; every type passed to indexOf must appear here, and each appears
        // once, so indexOf finds a single position.
        private List<ARPlistDataType> layers = Arrays.asList(
                //美肤层
                REMOVE_SPOTS,
                BEAUTY,
                REMOVE_EYEBROWS,
                FOUNDATION,
                //美妆层
                MAKEUP_FIRST,
                ERASER_START,
                BRONZERS,
                BLUSHER,
                MOUTH,
                EYE_PUPIL,
                EYESHADOW,
                EYELINER,
                EYELASH,
                EYEBROW,
                DOUBLE_EYELID,
                HAIR_DAUB,
                HAIR,
                ERASER_END,
                //微整形层
                FACE_LIFT,
                //specific layers
                ACCESSORIES,
                HEADDRESS,
                FACE_DECORATE,
                EAR_DROP,
                EYE_DECORATE,
                NECKLACE,
                SPECIAL_FACE_DECORATE,
                BACKSIDE,
                ATMOSPHERE,
                MAKEUP_BACK,
                HALF_FACE,
                WATERMARK
        );

        // With this list FACE_LIFT is at 18 and maxIndex is 30.
        private int faceLiftIndex = layers.indexOf(FACE_LIFT);
        private int maxIndex = layers.size() - 1;


        @Override
        public int indexOf(ARPlistDataType plistDataType, @Nullable PlistDataBase plistData) {
            int index = layers.indexOf(plistDataType);
            // A type missing from the list fails at once rather than getting a guessed layer.
            if(index == -1) {
                throw new RuntimeException("unspecific ar layer for plistDataType:" + plistDataType);
            }
            // Example: ACCESSORIES is at 19, so diff is 1; when enabled it returns 18, filling the
            // slot face lift left, and when disabled or null it returns 31, above every enabled
            // layer.
            int diff = index - faceLiftIndex;
            if(diff == 0) {
                return maxIndex;
            } else if(diff < 0) {
                return index;
            } else {
                if(plistData == null || !plistData.isEnabled()) {
                    return maxIndex + diff;
                } else {
                    return index - 1;
                }
            }
        }
    };


    /**
     * 获取分层标签，index越大，越图层越靠上
     * @param plistDataType 当前数据列表类型
     * @param plistData     当前数据内容，可能为空
     * @return index
     */
    int indexOf(ARPlistDataType plistDataType, @Nullable PlistDataBase plistData);
}
