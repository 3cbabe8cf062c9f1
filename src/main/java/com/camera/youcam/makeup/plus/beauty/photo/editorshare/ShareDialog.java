/*
 * Bottom-anchored dialog that shows share platforms in a grid and reports which one the user taps.
 * The Builder collects the platform list and click listener, then create() inflates the layout,
 * wires the dismiss button, builds the adapter in setupGridView, and configures the window. The
 * dialog keeps the same list object the Builder holds, so setPlatforms on the dialog refills, in
 * place, the list the grid's click handler reads. Tapping a platform first dismisses the dialog,
 * then passes the platform to the listener.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorshare;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.dialog.BaseDialog;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.NScrollGridView;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.platform.SharePlatform;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享的Dialog
 */
public class ShareDialog extends BaseDialog{
    private List<SharePlatform> platforms;
    private SharePlatformAdapter adapter;

    public ShareDialog(Context context, int themeResId, Builder builder) {
        super(context, themeResId);
        // The constructor runs before setupGridView has built the adapter, so create() assigns
        // dialog.adapter again afterwards.
        this.adapter = builder.adapter;
        // Same list reference as the Builder's, not a copy.
        this.platforms = builder.platforms;
    }

    /**
     * 手动更新分享平台数据
     * @param platforms 新的分享平台列表
     */
    public void setPlatforms(List<SharePlatform> platforms){
        // The existing list is emptied and refilled rather than replaced, so anything holding the
        // reference sees the new data.
        if(this.platforms == null){
            this.platforms = new ArrayList<>();
        }
        this.platforms.clear();
        // A null argument leaves the list empty and returns before the adapter is notified.
        if(platforms == null){
            return;
        }
        this.platforms.addAll(platforms);
        //adapter不为空的时候才会进行刷新
        if(this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }


    public static class Builder{
        private NScrollGridView gridView;
        private List<SharePlatform> platforms;
        private Context context;
        private SharePlatformAdapter adapter;

        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;

        private OnPlatformClickListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOnPlatformClickListener(OnPlatformClickListener listener){
            this.listener = listener;
            return this;
        }


        /**
         * Copies the given items into the Builder's own list; passing null leaves that list empty.
         */
        public Builder setPlatforms(List<SharePlatform> platforms){
            if(this.platforms == null){
                this.platforms = new ArrayList<>();
            }
            this.platforms.clear();
            if(platforms == null){
                return this;
            }
            this.platforms.addAll(platforms);
            return this;
        }

        public ShareDialog create(){
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final ShareDialog dialog = new ShareDialog(context, R.style.MDDialog_Translucent, this);
            View layout = layoutInflater.inflate(R.layout.share_common_dialog_layout, null);
            layout.findViewById(R.id.share_miji_negative_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // gridView must be assigned here because setupGridView uses it on the next call.
            gridView = (NScrollGridView)layout.findViewById(R.id.share_miji_gv);

            //设置GridView的监听
            setupGridView(dialog);
            // Hands the adapter just built by setupGridView to the dialog, so its setPlatforms can
            // refresh the grid.
            dialog.adapter = adapter;

            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);

            // The width is the a_2.d(context) result and the height wraps the content.
            dialog.setContentView(layout, new ViewGroup.LayoutParams(new ViewGroup.LayoutParams(com.meitu.library.util.c.a_2.d(context), ViewGroup.LayoutParams.WRAP_CONTENT)));

            Window window = dialog.getWindow();
            window.setWindowAnimations(R.style.BottomDialogAnim);
            // Together with BottomDialogAnim, this docks the dialog at the bottom edge, centered
            // horizontally.
            window.setGravity(Gravity.BOTTOM | Gravity.CENTER);

            return dialog;
        }

        /**
         * 设置分享平台的展示数据及点击监听
         */
        public void setupGridView(final Dialog dialog){
            //设置数据
            adapter = new SharePlatformAdapter(platforms);
            gridView.setAdapter(adapter);
            // Without a listener, no item click handler is set, so tapping a platform does
            // nothing.
            if(this.listener != null) {
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        dialog.dismiss();
                        // Guards against a null list or a position past its end, e.g. position 5
                        // with 5 items is skipped.
                        if (!(platforms == null || platforms.size() <= position)) {
                            listener.onPlatformClick(platforms.get(position));
                        }
                    }
                });
            }
        }


        public interface OnPlatformClickListener{
            void onPlatformClick(SharePlatform platform);
        }
    }
}
