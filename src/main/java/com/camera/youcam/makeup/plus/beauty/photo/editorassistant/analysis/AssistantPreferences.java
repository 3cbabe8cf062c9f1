/*
 * Reads and writes assistant settings through c_2 under the group "ASSISTANT", with one key per
 * setting. Each getter passes a boolean last argument: false for the experience flag, and true for
 * audio, matching the documented default-on audio state.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorassistant.analysis;

import com.meitu.library.util.d.c_2;

/**
 * 美妆助理的相关 preference
 */
public class AssistantPreferences {

    public static void setShareKeywordIndex(int index) {
        c_2.b("ASSISTANT", "SHARE_KEYWORD_INDEX", index);
    }

    public static void setExperienceAiAssistant(boolean isExperience) {
        c_2.c("ASSISTANT", "IS_EXPERIENCE_AI_ASSISTANT", isExperience);
    }

    public static boolean isExperienceAiAssistant() {
        return c_2.a("ASSISTANT", "IS_EXPERIENCE_AI_ASSISTANT", false);
    }

    /**
     * 设置语音的开关状态
     */
    public static void setAudioState(boolean isOn) {
        c_2.c("ASSISTANT", "AUDIO_STATE", isOn);
    }

    /**
     * 获取当前语音的开关状态，默认开启
     */
    public static boolean isAudioState() {
        return c_2.a("ASSISTANT", "AUDIO_STATE", true);
    }
}
