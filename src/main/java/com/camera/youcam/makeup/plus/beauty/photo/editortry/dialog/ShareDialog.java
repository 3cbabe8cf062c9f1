package com.camera.youcam.makeup.plus.beauty.photo.editortry.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.dialog.BaseDialog;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.NScrollGridView;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.SharePlatformAdapter;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.platform.SharePlatform;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.platform.SharePlatformManager;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.R;

import java.util.List;

/**
 * 试色保存后的分享面板：分享平台、继续试色、回到首页。
 */
public class ShareDialog extends BaseDialog implements View.OnClickListener {

    private final List<SharePlatform> platforms;
    private final View savedTip;
    private ShareDialogListener listener;

    public ShareDialog(Activity activity) {
        super(activity, R.style.MDDialog_Translucent);
        View layout = View.inflate(activity, R.layout.try_color_share_dialog, null);
        savedTip = layout.findViewById(R.id.try_color_share_saved_tv);
        layout.findViewById(R.id.try_color_share_continue_btn).setOnClickListener(this);
        layout.findViewById(R.id.try_color_share_home_btn).setOnClickListener(this);

        platforms = SharePlatformManager.getInstance().getPlatforms(true);
        NScrollGridView gridView = layout.findViewById(R.id.try_color_share_platform_gv);
        gridView.setAdapter(new SharePlatformAdapter(platforms));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                if (listener != null && position < platforms.size()) {
                    listener.onShareTo(platforms.get(position));
                }
            }
        });

        setContentView(layout, new ViewGroup.LayoutParams(
                com.meitu.library.util.c.a_2.d(activity), ViewGroup.LayoutParams.WRAP_CONTENT));
        getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER);
    }

    public void setShareDialogListener(ShareDialogListener listener) {
        this.listener = listener;
    }

    public void show(ShareDialogOptions options) {
        savedTip.setVisibility(options != null && options.fromSave ? View.VISIBLE : View.GONE);
        show();
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (listener == null) {
            return;
        }
        if (v.getId() == R.id.try_color_share_continue_btn) {
            listener.onContinueTry();
        } else if (v.getId() == R.id.try_color_share_home_btn) {
            listener.onBackHome();
        }
    }

    public interface ShareDialogListener {
        void onContinueTry();

        void onShareTo(SharePlatform platform);

        void onBackHome();
    }

    public static class ShareDialogOptions {
        /** 由保存按钮打开时显示 "已保存" 提示 */
        public boolean fromSave;
    }
}
