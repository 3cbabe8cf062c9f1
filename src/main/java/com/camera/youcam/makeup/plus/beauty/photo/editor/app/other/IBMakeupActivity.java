/*
 * Opens the makeup editor for an image handed over by another app. onCreate reads the image path
 * and an optional save path from the incoming Intent, posts a ClassFilter event, and calls
 * startMakeupBeautyMainActivity. That method resets the shared ModularSession, fills it with the
 * path, edit mode and a screen-sized bitmap, then starts the module through ModuleLoader.
 * onActivityResult relays the editor's outcome: request code 666 returns early, and any other code
 * is passed back to the caller with setResult before this activity finishes.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.app.other;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.camera.youcam.makeup.plus.beauty.photo.editor.R;
import com.camera.youcam.makeup.plus.beauty.photo.editor.helper.IntentParser;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.activity.MTBaseActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.session.ModularSession;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.ModuleLoader;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.BeautyMakeupExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.model.ClassFilter;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.DisplayUtil;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.toast.ToastUtils;
import com.meitu.library.util.Debug.Debug;
import com.meitu.library.util.bitmap.BitmapUtils;

import org.greenrobot.eventbus.EventBus;

public class IBMakeupActivity extends MTBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        // Without an Intent there is no image to edit, so the activity closes before the session
        // is touched.
        if (intent == null) {
            finish();
            return;
        }

        String path = IntentParser.getIntentUri(intent);
        // May be null when the caller sends no save path; it is passed on unchanged as
        // mPicSavePath.
        String thirdSavepath =
            intent.getStringExtra("ThirdPlatformSavePath");

        EventBus.getDefault().post(new ClassFilter());
        startMakeupBeautyMainActivity(path, true, thirdSavepath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This branch returns early, so for code 666 the activity neither sets a result nor
        // finishes.
        if (requestCode == 666) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    data.getStringExtra("ResultSavePath");
                }
            }
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
        Debug.warn("hsl", "onActivityResult() called with: " + "requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + data + "]");
        // The editor's result code and data go back unchanged to whichever app started this
        // activity.
        setResult(resultCode, data);
        finish();

    }

    /**
     * 启动我的编辑界面（传入的图片路径， 是否获取启动结果）
     *
     * @param path      图片资源的路径
     * @param hasResult 是否需要盯着获取返回的结果
     */
    private void startMakeupBeautyMainActivity(final String path, final boolean hasResult, String savepath) {
        // Reset comes first so that the path, bitmap and flags left from an earlier editing
        // session cannot carry into this one.
        ModularSession.reset();
        ModularSession session = ModularSession.getInstance();

        Debug.warn("hsl", "startMakeupBeautyMainActivity() called with: " + "path = [" + path + "], hasResult = [" + hasResult + "]");

        session.setImagePath(path);
        session.setEditMode(true);

        final int size = DisplayUtil.getScreenSize();
        // Both bounds are the screen size, so the decoded bitmap is limited to a square box of
        // that side.
        Bitmap bitmap = BitmapUtils.loadBitmap(path, size, size);

        // This check stops the flow when the path is null or the file cannot be decoded: the user
        // sees a read-failure toast and nothing is started.
        if (!BitmapUtils.isAvailable(bitmap)) {
            ToastUtils.show(R.string.picture_read_fail);
            finish();
            return;
        }

        session.setBitmap(bitmap);

        BeautyMakeupExtra intentExtra = new BeautyMakeupExtra();

        intentExtra.mFromAlbum = false;

        intentExtra.mFromOtherAppExtra.mFromOtherApp = true;
        intentExtra.mFromOtherAppExtra.mFromMeiOS = true;
        // onCreate always passes true here.
        intentExtra.mFromOtherAppExtra.mFromOtherAppNeedResult = hasResult;

        intentExtra.mIsModel = false;
        intentExtra.mFromAlbum = true;
        intentExtra.mPicSavePath = savepath;

        Debug.info("hsl_", "path:" + path);

        ModuleLoader.start(this, intentExtra, 8);
    }
}
