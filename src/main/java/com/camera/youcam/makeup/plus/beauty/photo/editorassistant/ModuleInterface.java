/*
 * Exposes static @ExportedMethod entry points for other modules. Two of them open
 * AssistantHomeActivity, and one of those also logs the entry source and face count. One reports
 * whether the assistant has been opened, a flag that AssistantHomeActivity.onCreate sets. Two
 * start background loading of, or reset, the shared AssistantAnalysisManager singleton.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorassistant;

import android.app.Activity;

import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.analysis.AssistantPreferences;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.analysis.AssistantStatistics;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.manager.AssistantAnalysisManager;
import com.obtelio.modular.annotation.ExportedMethod;

public class ModuleInterface {

    @ExportedMethod
    public static void startAssistantHome(Activity activity, String from, int faceCount) {
        AssistantHomeActivity.start(activity);
        AssistantStatistics.logAiEntry(from, faceCount);
    }

    @ExportedMethod
    public static void jumpAssistantHomeFromArtist(Activity activity) {
        AssistantHomeActivity.start(activity);
    }

    @ExportedMethod
    public static boolean isExperienceAIAssistant() {
        return AssistantPreferences.isExperienceAiAssistant();
    }

    @ExportedMethod
    public static void initAssistantData() {
        AssistantAnalysisManager.getInstance().loadInBackground();
    }

    @ExportedMethod
    public static void clearAssistantData() {
        // This is the same reset that AssistantHomeActivity.onDestroy performs.
        AssistantAnalysisManager.getInstance().reset();
    }
}
