/*
 * Loads the report photos on a background executor and then hands the view everything it needs to
 * draw defects. startAnalysis runs a task that decodes the back and front pictures whose paths
 * come from the analysis result's extend data; its onPostExecute builds a DefectResultHolder and
 * passes its parts and geometry to the view. The back picture is the one passed as the displayed
 * bitmap.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorassistant.report.facedefect;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.ReportExtendBean;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.manager.AssistantAnalysisManager;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.analysis.AssistantFileUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.mvp.BasePresenter;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.BackgroundExecutor;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.BaseAsyncTask;

public class FaceDefectPresenter extends BasePresenter<FaceDefectContract.Callback> {

    FaceDefectPresenter(FaceDefectContract.Callback callback) {
        super(callback);
    }

    public void startAnalysis() {
        new LoadDefectImagesTask(this).executeOnExecutor(BackgroundExecutor.getExecutor());
    }

    private static class LoadDefectImagesTask extends BaseAsyncTask<FaceDefectPresenter, Void, Void> {


        /**
         * Written in doInBackground and read in onPostExecute.
         */
        private Bitmap frontBitmap;
        private Bitmap backBitmap;

        LoadDefectImagesTask(FaceDefectPresenter presenter) {
            super(presenter);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            ReportExtendBean data = AssistantAnalysisManager.getInstance().getAnalysisResult().getExtend_data();
            backBitmap = com.meitu.library.util.b.a_2.c(AssistantFileUtils.getPicturePath(data.getBack()));
            frontBitmap = com.meitu.library.util.b.a_2.c(AssistantFileUtils.getPicturePath(data.getFront()));
            return null;
        }

        @Override
        protected void onPostExecute(@NonNull FaceDefectPresenter presenter, Void result) {
            // When getView() returns null the decoded bitmaps and results are not delivered.
            FaceDefectContract.Callback callback = presenter.getView();
            if (callback != null) {
                // Built after decoding, so it reads the manager's skin result as it stands at this
                // point.
                DefectResultHolder holder = new DefectResultHolder();
                callback.onDefectDataLoaded(frontBitmap, backBitmap, holder.getDefectParts(),
                        holder.getAcneRects(), holder.getFleckRects(),
                        holder.getBlackHeadPaths(), holder.getBlackEyePaths(), holder.getWrinklePaths());
            }
        }
    }
}
