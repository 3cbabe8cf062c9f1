package com.camera.youcam.makeup.plus.beauty.photo.editorshare.apps;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.LabeledIntent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.R;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.BackgroundExecutor;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.BaseAsyncTask;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.toast.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @desc 调用系统分享框
 */
public class SystemChooserShare extends ShareProcessor {

    /**
     * Does nothing when the uri or activity is null or the activity is finishing.
     */
    private void shareWithChooser(Activity activity, Uri uri) {

        if (null != uri && null != activity && !activity.isFinishing()) {

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");

            List<ResolveInfo> resolveInfoList = activity.getPackageManager()
                    .queryIntentActivities(shareIntent, 0);
            if (resolveInfoList.isEmpty()) {
                ToastUtils.showToast(activity.getString(R.string.tip_no_more_sharing));
                return;
            }

            List<LabeledIntent> intentList = new ArrayList<LabeledIntent>();

            for (int i = 0; i < resolveInfoList.size(); i++) {

                ResolveInfo resolveInfo = resolveInfoList.get(i);
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                intent.setType("image/*");

                ActivityInfo activityInfo = resolveInfo.activityInfo;
                String packageName = activityInfo.packageName;
                // 除掉自身App的包名
                if (packageName.equals(activity.getPackageName())) {
                    continue;
                }

                intent.putExtra(Intent.EXTRA_SUBJECT,
                        activity.getString(R.string.share));

                intent.setPackage(packageName);
                CharSequence displayLabel = resolveInfo.loadLabel(activity.getPackageManager());
                CharSequence metaLabel = activityInfo.loadLabel(activity.getPackageManager());

                // Pinning the class makes each intent target one activity, so two activities in
                // the same package get two separate entries.
                intent.setClassName(packageName, activityInfo.name);
                intentList.add(new LabeledIntent(intent, packageName,
                        displayLabel, resolveInfo.icon));
            }

            try {
                // Every match may belong to this app, leaving the list empty even though the query
                // found activities.
                if (intentList.size() == 0) {
                    ToastUtils.showToast(activity.getString(R.string.tip_no_more_sharing));
                } else {
                    // The first labeled intent becomes the chooser's target and the rest go in
                    // EXTRA_INITIAL_INTENTS; with matches A, B, C the chooser wraps A and lists B
                    // and C as extra entries.
                    Intent chooserIntent = Intent.createChooser(intentList.remove(0),
                            activity.getString(R.string.share));
                    chooserIntent.putExtra(
                            Intent.EXTRA_INITIAL_INTENTS,
                            intentList.toArray(new Parcelable[0]));
                    activity.startActivity(chooserIntent);
                }
            } catch (Exception e) {
                // A failure in building or starting the chooser ends in the same toast as having
                // no target.
                ToastUtils.showToast(activity.getString(R.string.tip_no_more_sharing));
            }
        }
    }

    @Override
    protected boolean isDirectSend() {
        return false;
    }

    @Override
    protected void doShare(Activity activity, @NonNull ShareParams params) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            new ChooserTask(activity, params.getLocalImagePath())
                    .executeOnExecutor(BackgroundExecutor.getExecutor());
        } else {
            shareWithChooser(activity, Uri.fromFile(new File(params.getLocalImagePath())));
        }
    }


    private class ChooserTask extends BaseAsyncTask<Activity, Void, Uri> {

        private String localPath;

        public ChooserTask(Activity activity, String localPath) {
            super(activity);
            this.localPath = localPath;
        }

        @Override
        protected Uri doInBackground(Void... params) {
            // Runs off the main thread through the executor chosen in doShare; the resulting Uri
            // is handed to onPostExecute.
            return ShareProcessor.toUri(localPath);
        }

        @Override
        protected void onPostExecute(@NonNull Activity activity, Uri uri) {
            shareWithChooser(activity, uri);
        }
    }
}
