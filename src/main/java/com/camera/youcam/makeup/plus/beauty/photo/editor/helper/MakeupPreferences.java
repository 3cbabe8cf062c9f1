/*
 * Wraps typed reads and writes of one preferences file, named by KEY_MY_COLLECTION, which holds
 * the launch count, guide and plan display flags, and ad and feature switches. Each method maps to
 * exactly one key in that file, so renaming a key string loses the values saved under the old
 * name. Defaults are fixed in the getters: the guide page and the Facebook ad switch read as true
 * when unset, the user plan flag reads as false, and the start count reads as 0.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.helper;

import com.camera.youcam.makeup.plus.beauty.photo.editor.app.CameraApplication;
import com.meitu.library.util.storage.PreferenceUtils;

/**
 * Description 封装 PreferenceUtils 的保存/读取参数
 */

public class MakeupPreferences {

  /**
   * This is the file name, not a key inside it; every method below reads or writes this one file.
   */
  private static final String KEY_MY_COLLECTION = "MAKEUP_DATA";
  private static final String KEY_START_COUNT = "START_COUNT";
  private static final String KEY_SHOW_GUIDE_PAGE = "SHOWGUIDEPAGE";
  private static final String KEY_CHECK_RECOMMEND_BOX = "CHECK_RECOMMOND_BOX";
  private static final String KEY_SEGMENT_SEGMENT = "SEGMENT";
  private static final String KEY_SWITCH_COMPARE = "SWITCH_COMPARE";
  private static final String KEY_SHOWED_USER_PLAN = "SHOWED_USER_PLAN";
  private static final String KEY_FACEBOOK_SDK_AD = "KEY_FACEBOOK_SDK_AD";
  private static final String KEY_GOMEIYAN_SWITCH = "KEY_GOMEIYAN_SWITCH";
  private static final String KEY_DSP_SWITCH = "KEY_DSP_SWITCH";
  private static final String KEY_TIPS_HW_SWITCH = "KEY_TIPS_HW_SWITCH";
  private static final String KEY_SWITCH_GUIDE = "SWITCH_GUIDE";

  /**
   * Stores the value as given and does not increment; to count launches, a caller reads
   * getStartCount, adds one and writes the sum back.
   */
  public static void setStartCount(int num) {
    PreferenceUtils.putInt(KEY_MY_COLLECTION, KEY_START_COUNT, num);
  }

  public static void setShowGuidePage(Boolean mBoolean) {
    PreferenceUtils.putBoolean(KEY_MY_COLLECTION, KEY_SHOW_GUIDE_PAGE, mBoolean);
  }

  public static void setCheckRecommendBox(boolean checkRecommendBox) {
    PreferenceUtils.putBoolean(KEY_MY_COLLECTION, KEY_CHECK_RECOMMEND_BOX, checkRecommendBox);
  }

  /**
   * Reads true until setFacebookSdkAd stores a value, and again after clearPreferences.
   */
  public static boolean isFacebookSdkAd() {
    return PreferenceUtils.getBoolean(KEY_MY_COLLECTION, KEY_FACEBOOK_SDK_AD, true);
  }

  public static void setShowedUserPlan(Boolean mBoolean) {
    PreferenceUtils.putBoolean(KEY_MY_COLLECTION, KEY_SHOWED_USER_PLAN, mBoolean);
  }

  public static void setSegment(boolean segment) {
    PreferenceUtils.putBoolean(KEY_MY_COLLECTION, KEY_SEGMENT_SEGMENT, segment);
  }

  public static boolean isShowGuidePage() {
    return PreferenceUtils.readBoolean(KEY_MY_COLLECTION, KEY_SHOW_GUIDE_PAGE, true);
  }


  public static void setSwitchCompare(boolean isSwitchCompare) {
    PreferenceUtils.putBoolean(KEY_MY_COLLECTION, KEY_SWITCH_COMPARE, isSwitchCompare);
  }

  public static boolean isShowedUserPlan() {
    return PreferenceUtils.readBoolean(KEY_MY_COLLECTION, KEY_SHOWED_USER_PLAN, false);
  }

  public static int getStartCount() {
    return PreferenceUtils.getInt(KEY_MY_COLLECTION, KEY_START_COUNT, 0);
  }


  public static void setSwitchGuide(boolean isSwitchGuide) {
    PreferenceUtils.putBoolean(KEY_MY_COLLECTION, KEY_SWITCH_GUIDE, isSwitchGuide);
  }

  /**
   * Wipes every key in the file, so afterwards each getter returns its default, for example true
   * from isShowGuidePage and 0 from getStartCount.
   */
  public static void clearPreferences() {
    PreferenceUtils.clear(CameraApplication.getInstance(), KEY_MY_COLLECTION);
  }

  public static void setFacebookSdkAd(boolean facebookSdkAd) {
    PreferenceUtils.putBoolean(KEY_MY_COLLECTION, KEY_FACEBOOK_SDK_AD, facebookSdkAd);
  }

  public static void setGomeiyanSwitch(boolean isSupport) {
    PreferenceUtils.putBoolean(KEY_MY_COLLECTION, KEY_GOMEIYAN_SWITCH, isSupport);
  }

  public static void setDspSwitch(boolean isSupport) {
    PreferenceUtils.putBoolean(KEY_MY_COLLECTION, KEY_DSP_SWITCH, isSupport);
  }

  public static void setTipsHwSwitch(boolean isOpen) {
    PreferenceUtils.putBoolean(KEY_MY_COLLECTION, KEY_TIPS_HW_SWITCH, isOpen);
  }
}
