package com.camera.youcam.makeup.plus.beauty.photo.editor.push.processor;

/**
 * makeup://facialanalysis opens the assistant's facial analysis; its protocol lets logged-in users
 * only.
 */
public class FacialAnalysisProcessor extends AssistantProcessor {

    @Override
    protected String getAssistantFrom() {
        return "facialanalysis";
    }

    @Override
    public boolean isLoginRequired() {
        return true;
    }
}
