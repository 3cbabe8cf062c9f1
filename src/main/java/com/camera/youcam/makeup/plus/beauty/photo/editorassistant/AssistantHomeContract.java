/*
 * Declares the View2 callbacks that AssistantHomeActivity implements to receive chat messages,
 * analysis progress, analysis start and the answer-pending flag.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorassistant;

import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.ProgressItem;

public interface AssistantHomeContract {
    interface View2 {
        void onMessageAdded(ProgressItem item);
        void onAnalysisProgress(int progress);
        void onAnalysisStart();
        void setAnswerPending(boolean isAnswerPending);
    }
}
