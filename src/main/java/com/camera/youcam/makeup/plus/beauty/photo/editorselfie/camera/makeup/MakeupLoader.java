/*
 * Runs makeup loading off the UI thread and reports back to the view bound to this presenter. Each
 * load call builds a fresh task and submits it to the shared background executor. The task
 * announces onLoadStart before any work and runs the query or render in the background. It then
 * calls onLoadEnd and, only when a result was produced, the matching change callback. The
 * selection or selector object itself carries the result from the background step to the UI step.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.makeup;

import android.support.annotation.NonNull;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.mvp.BasePresenter;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.BackgroundExecutor;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.BaseAsyncTask;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.category.selection.MakeupSelection;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.material.model.SelfieMaterialSelector;

public class MakeupLoader extends BasePresenter<MakeupContract.View2> {

    public MakeupLoader(MakeupContract.View2 base) {
        super(base);
    }

    /**
     * The selection is rendered asynchronously, and the outcome is read later from the selection
     * itself rather than returned here.
     */
    public void loadPart(MakeupSelection selection) {
        PartLoadTask task = new PartLoadTask(this, selection);
        task.executeOnExecutor(BackgroundExecutor.getExecutor(), new Void[0]);
    }

    public void loadMaterial(SelfieMaterialSelector material) {
        MaterialLoadTask task = new MaterialLoadTask(this, material);
        task.executeOnExecutor(BackgroundExecutor.getExecutor(), new Void[0]);
    }

    /**
     * Queries a material selector in the background; the selector keeps the query result that
     * onPostExecuteOnLoader inspects.
     */
    private static class MaterialLoadTask extends BaseAsyncTask {

        private SelfieMaterialSelector material;

        MaterialLoadTask(MakeupLoader loader, SelfieMaterialSelector material) {
            super(loader);
            this.material = material;
        }

        protected Void runInBackground(Void... voids) {
            material.queryMaterials();
            return null;
        }

        /**
         * Runs before the background step, so the view sees onLoadStart before any work begins.
         */
        protected void onPreExecuteOnLoader(MakeupLoader loader) {
            super.onPreExecute(loader);
            loader.getView().onLoadStart();
        }

        protected void onPostExecuteOnLoader(@NonNull MakeupLoader loader, Void aVoid) {
            MakeupContract.View2 arImpl = loader.getView();
            // A presenter with no view left gets no callbacks, not even onLoadEnd.
            if (arImpl == null)
                return;
            arImpl.onLoadEnd();

            // onLoadEnd fires even when the query produced nothing; only a non-null result reaches
            // onMaterialChanged.
            if (material.getQueryResult() == null)
                return;
            arImpl.onMaterialChanged(material);
        }

        // Untyped callbacks of the raw base task, forwarded to the typed ones above
        @Override
        protected void onPreExecute(Object loader) {
            // Each constructor passes a MakeupLoader to the base task, and these casts rely on
            // that.
            onPreExecuteOnLoader((MakeupLoader) loader);
        }

        @Override
        protected void onPostExecute(@NonNull Object loader, Object result) {
            onPostExecuteOnLoader((MakeupLoader) loader, (Void) result);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return runInBackground((Void[]) params);
        }
    }

    /**
     * Follows the same flow as MaterialLoadTask, but renders a makeup selection and reports it
     * through onPartChanged.
     */
    private static class PartLoadTask extends BaseAsyncTask {

        private MakeupSelection part;

        PartLoadTask(MakeupLoader loader, MakeupSelection part) {
            super(loader);
            this.part = part;
        }

        protected Void runInBackground(Void... voids) {
            part.renderMakeup();
            return null;
        }

        protected void onPreExecuteOnLoader(MakeupLoader loader) {
            super.onPreExecute(loader);
            loader.getView().onLoadStart();
        }

        protected void onPostExecuteOnLoader(@NonNull MakeupLoader loader, Void aVoid) {
            MakeupContract.View2 arImpl = loader.getView();
            if (arImpl == null)
                return;
            arImpl.onLoadEnd();

            // A selection whose render left no result is not forwarded; the view only sees the
            // load ending.
            if (part.getResult() == null)
                return;
            arImpl.onPartChanged(part);
        }

        // Untyped callbacks of the raw base task, forwarded to the typed ones above
        @Override
        protected void onPreExecute(Object loader) {
            onPreExecuteOnLoader((MakeupLoader) loader);
        }

        @Override
        protected void onPostExecute(@NonNull Object loader, Object result) {
            onPostExecuteOnLoader((MakeupLoader) loader, (Void) result);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return runInBackground((Void[]) params);
        }
    }
}
