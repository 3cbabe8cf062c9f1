/*
 * Keeps app-wide state: version and first-run tracking in the "software_information" preferences
 * file, a few static flags, capture of makeup links from the clipboard, opening a file in an
 * outside viewer, and shutting the app down. checkVersionUpgrade is the main entry point. It reads
 * the stored version and compares it with the installed one, and on a change it runs migration
 * steps and resets caches before saving the new version. The other preference methods are thin
 * getters and setters over that same file, so their key strings must stay stable for saved values
 * to be found.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.helper;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.camera.youcam.makeup.plus.beauty.photo.editor.app.CameraApplication;
import com.camera.youcam.makeup.plus.beauty.photo.editor.push.processor.MakeupUriHandler;
import com.camera.youcam.makeup.plus.beauty.photo.editor.push.innerpush.PushManager;
import com.camera.youcam.makeup.plus.beauty.photo.editor.startup.activity.StartupFinishEvent;
import com.camera.youcam.makeup.plus.beauty.photo.editorcamera.util.CamProperty;
import com.camera.youcam.makeup.plus.beauty.photo.editorcamera.util.CameraSettings;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.config.AppConfigChecker;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.BackgroundExecutor;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.local.LocalMaterialCache;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.local.part.ParseStateStore;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.repo.CacheCleaner;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.repo.ThemeCategoryRepo;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.repo.ThemeConcreteRepo;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.repository.ProductRepository;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.tryhome.store.TryMakeupHomePrefs;
import com.meitu.library.util.Debug.Debug;
import com.meitu.library.util.storage.FileUtils;
import com.meitu.library.util.storage.PreferenceUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * Description app状态判断类
 */
public class AppHelper {

  private final static String TAG = "com.camera.youcam.makeup.plus.beauty.photo.editor.b.a";

  public static boolean isChecked = false;
  public static int launchCount = 0;
  /**
   * Holds the last clipboard text that MakeupUriHandler accepted; it stays null until
   * readClipboardText finds one, and it is not cleared when a later read finds none.
   */
  public static String clipboardText = null;
  /** Whether the app may write to external storage, as last checked. */
  public static boolean hasStoragePermission = false;

  private static String firstRunKey = "isFirstRun";

  //检测app是否升级
  public static int checkVersionUpgrade(Context context) {
    // Returns 1 on the first run, 2 when the stored version differs from the installed one, and 0
    // when they match or any step throws. A lower installed version also counts as a change.
    try {
      int versionCode =
          context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;

      // The old version is read before anything is saved. saveVersionCode later overwrites the
      // stored value, but the Runnable captures this final local, so the migration still starts
      // from the version the user came from.
      final int savedVersion = getVersionCode();
      // isFirstRun defaults to true when no flag is stored, so a fresh install takes this branch,
      // stores the current version and skips every migration.
      if (isFirstRun()) {
        setFirstRun(false);
        saveVersionCode(versionCode);
        return 1;
      } else {
        if (savedVersion != versionCode) {
          // Migrations run on a background thread and may finish after this method has returned 2.
          // Each step applies when the saved version is below its threshold, so several can run in
          // one upgrade: a saved version of 3700 runs the steps below 3862, 3892, 4052 and 4115,
          // but not those below 3442 or 3642.
          BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
              if (savedVersion < 3442) {
                AppConfigChecker.setCheckEnabled(false);
                AppConfigChecker.setCheckUrl("");
              }

              if (savedVersion < 3642) {
                CameraSettings.setPreviewRatio(CamProperty.PreviewRatio.FULL_SCREEN);
              }

              if (savedVersion < 3862) {
                CameraSettings.reset();
              }
              if (savedVersion < 3892) {
                ThemeCategoryRepo.deleteMarked();
                ThemeConcreteRepo.deleteMarked();
              }

              if (savedVersion < 4052) {
                ParseStateStore.setParsed(false);
              }

              if (savedVersion < 4115) {
                TryMakeupHomePrefs.setLastPullTime(0L);
                ProductRepository.clearAll();
              }
            }
          });

          // These resets run at once on the calling thread, independent of the background
          // migration.
          PushManager.setLastPushTime(context, 0L);

          setAppUpdate(true);
          setUpdateUser(true);
          saveVersionCode(versionCode);
          LocalMaterialCache.setCacheVersion(0);
          CacheCleaner.clearAll();
          return 2;
        }
      }
    } catch (Exception e) {
      // A failure anywhere, including missing package info, falls through to return 0, the same
      // result as "no change".
      Debug.warn(e);
    }

    return 0;
  }


  /**
   * Only the first clip item is examined, and only text accepted by MakeupUriHandler is kept.
   */
  public static void readClipboardText() {
    ClipboardManager clipboardManager = (ClipboardManager) CameraApplication.getInstance()
        .getSystemService(Context.CLIPBOARD_SERVICE);
    ClipData clipdata = clipboardManager.getPrimaryClip();
    if (clipdata != null && clipdata.getItemCount() > 0) {
      ClipData.Item item = clipdata.getItemAt(0);
      if (item != null && item.getText() != null) {
        final String text = item.getText().toString();
        if (MakeupUriHandler.isMakeupUri(text)) {
          clipboardText = text;
        }
      }
    }
  }

  /**
   * 保存版本号
   *
   * @param versionCode Current Version Code
   */
  public static void saveVersionCode(int versionCode) {
    PreferenceUtils.putInt("software_information", "VERSION_CODE", versionCode);
  }

  /**
   * 打开文件，通过系统自己选择处理工具
   *
   * @param filePath 文件路径
   */
  public static void openFileWithViewer(String filePath) {         //打开文件
    try {
      String subfix = FileUtils.getFileExtension(filePath);
      String type = "";
      // With no extension, type stays the empty string; otherwise MimeTypeMap maps it, and an
      // unknown extension can yield null.
      if (!(TextUtils.isEmpty(subfix))) {
        MimeTypeMap myMime = MimeTypeMap.getSingleton();
        type = myMime.getMimeTypeFromExtension(subfix);
      }

      Intent intent = new Intent(Intent.ACTION_VIEW);

      File file = new File(filePath);
      Uri uri;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        uri = FileProvider.getUriForFile(CameraApplication.getInstance(),
            "com.camera.youcam.makeup.plus.beauty.photo.editor.ownfileprovider", file);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      } else {
        uri = Uri.fromFile(file);
      }
      intent.setDataAndType(uri, type);
      // NEW_TASK is required because the activity is started from the application context, not
      // from an Activity.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      CameraApplication.getInstance().startActivity(intent);
    } catch (Exception e) {
      // Any failure, such as no app able to view the type or a file outside the provider's roots,
      // is only logged.
      e.printStackTrace();
    }
  }

  /**
   * @return 获取存储起来的版本号
   */
  public static int getVersionCode() {
    return PreferenceUtils.getInt("software_information", "VERSION_CODE");
  }

  /**
   * 保存是否更新
   *
   * @param update 是否更新
   */
  public static void setAppUpdate(boolean update) {
    PreferenceUtils.putBoolean("software_information", "APP_UPDATE", update);
  }

  public static void setUpdateUser(boolean update) {
    PreferenceUtils.putBoolean("software_information", "UPDATE_USER", update);
  }

  public static void setSimStatus(boolean status) {
    PreferenceUtils.putBoolean("software_information", "SIM_STATUS", status);
  }

  public static boolean isUpdateUser() {
    return PreferenceUtils.getBoolean("software_information", "UPDATE_USER", false);
  }

  /**
   * 获取是否更新
   *
   * @return 是否更新
   */
  public static boolean isAppUpdate() {
    return PreferenceUtils.getBoolean("software_information", "APP_UPDATE", false);
  }

  public static boolean isSimStatus() {
    return PreferenceUtils.getBoolean("software_information", "SIM_STATUS", false);
  }

  /**
   * 保存第一次进入
   *
   * @param firstRun 是否第一次运行
   */
  public static void setFirstRun(boolean firstRun) {
    PreferenceUtils.putBoolean("software_information", firstRunKey, firstRun);
  }

  /**
   * 检测是否是第一次进入
   *
   * @return 获取是否第一次进入
   */
  public static boolean isFirstRun() {
    // Until setFirstRun stores a value, the default of true makes every call report a first run.
    return PreferenceUtils.readBoolean("software_information", firstRunKey, true);
  }

  /**
   * 是否执行过confirm clear below版本指令
   */
  public static void setHasClearBelow3000(boolean flag) {
    PreferenceUtils.putBoolean("software_information", "KEY_HAS_CLEAR_BELOW_3000", flag);
  }

  public static boolean hasClearBelow3000() {
    return PreferenceUtils.getBoolean("software_information", "KEY_HAS_CLEAR_BELOW_3000", false);
  }

  public static void exitApp() {
    // Subscribers receive this event before any activity is finished here.
    EventBus.getDefault().post(new StartupFinishEvent());
    // A weak reference may already be cleared, or its activity may already be finishing; both
    // cases are skipped.
    for (WeakReference<Activity> reference : CameraApplication.activityStack) {
      if (reference != null) {
        Activity activity = reference.get();
        if (activity != null && !activity.isFinishing()) {
          activity.finish();
        }
      }
    }
    // Killing the process ends the app even if some activity did not finish or was not in the
    // stack.
    android.os.Process.killProcess(android.os.Process.myPid());
  }
}
