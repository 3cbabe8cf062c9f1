/*
 * Builds a plain dialog whose content is a vertical list: a fixed tip message followed by one
 * tappable text row per item, in array order. The constructor is private, so the builder's
 * create() is the only way to get one. setItems and setOnItemClickListener must come before
 * create(), which reads the items once; the listener, though, is read at each tap. A tap on a row
 * reports that row's index and closes the dialog.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcamera.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.camera.youcam.makeup.plus.beauty.photo.editorcamera.R;

/**
 * Lists the security programs that keep the camera from opening; a tap on one opens its guide.
 */
public class PermissionDialog extends Dialog {

    private PermissionDialog(@NonNull Context context) {
        super(context);
    }

    public static class PermissionDialogBuilder {
        public interface OnItemClickListener {
            void onItemClick(int which);
        }

        private final Context context;
        /**
         * Empty by default, so create() without setItems shows only the title and the message.
         */
        private String[] items = new String[0];
        private OnItemClickListener listener;

        public PermissionDialogBuilder(@NonNull Context context) {
            this.context = context;
        }

        public PermissionDialogBuilder setItems(String[] items) {
            this.items = items;
            return this;
        }

        public PermissionDialogBuilder setOnItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        public PermissionDialog create() {
            final PermissionDialog dialog = new PermissionDialog(context);
            dialog.setTitle(R.string.set_permission);
            LinearLayout list = new LinearLayout(context);
            list.setOrientation(LinearLayout.VERTICAL);
            // 16 density-independent pixels turned into pixels: at density 2.0 that is 32 px on
            // every side of the message and of each row.
            int padding = Math.round(16 * context.getResources().getDisplayMetrics().density);
            TextView message = new TextView(context);
            message.setText(R.string.set_permission_tip2);
            message.setPadding(padding, padding, padding, padding);
            list.addView(message);
            for (int i = 0; i < items.length; i++) {
                // Each row captures its own index; for items {"A", "B", "C"} a tap on "B" reports
                // 1.
                final int which = i;
                TextView item = new TextView(context);
                item.setText(items[i]);
                item.setPadding(padding, padding, padding, padding);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemClick(which);
                        }
                        // The dialog closes on every row tap, even when no listener is set.
                        dialog.dismiss();
                    }
                });
                list.addView(item);
            }
            dialog.setContentView(list);
            return dialog;
        }
    }
}
