/*
 * Resolves a chosen material and mouth type into AR plist items off the main thread and reports
 * the result to a PlistDataListener. applyMaterial starts an ApplyMaterialTask on
 * BackgroundExecutor. The task tells the view onLoadStart first, runs MouthResolver in the
 * background, then calls onLoadFinish and onLoaded with the items and success flag. The
 * Object-typed overrides at the bottom cast the raw BaseAsyncTask arguments into the typed methods
 * above them.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.trycolor;

import android.support.annotation.NonNull;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.TryColorMaterial;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.mvp.BasePresenter;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.BackgroundExecutor;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.BaseAsyncTask;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.configuration.MouthType;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.makeup.part.ResolveResult;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.trycolor.mouth.MouthResolver;

public class TryColorPresenter extends BasePresenter<PlistDataCallbacks.PlistDataListener> {

    TryColorPresenter(PlistDataCallbacks.PlistDataListener view) {
        super(view);
    }

    public void applyMaterial(TryColorMaterial material, MouthType mouthType) {
        // A missing material or mouth type starts no task, so the view gets no load callbacks.
        if (material == null || mouthType == null) {
            return;
        }

        new ApplyMaterialTask(this, material, mouthType).executeOnExecutor(
                BackgroundExecutor.getExecutor(), new Void[0]);
    }


    /**
     * Static, so it holds no implicit reference to the presenter; the presenter goes through the
     * BaseAsyncTask constructor and comes back as host.
     */
    private static class ApplyMaterialTask extends BaseAsyncTask {

        private TryColorMaterial material;
        private MouthType mouthType;

        ApplyMaterialTask(TryColorPresenter presenter, @NonNull TryColorMaterial material, @NonNull MouthType mouthType) {
            super(presenter);
            this.material = material;
            this.mouthType = mouthType;
        }

        protected void onPreExecute(TryColorPresenter host) {
            super.onPreExecute(host);
            host.getView().onLoadStart();
        }

        protected ResolveResult runInBackground(Void... voids) {
            // Runs on the executor thread with a new resolver for each task.
            return new MouthResolver().resolve(new MouthResolver.ResolveParams(material, mouthType));
        }

        protected void onPostExecute(@NonNull TryColorPresenter host, ResolveResult result) {
            PlistDataCallbacks.PlistDataListener view = host.getView();
            // A view that is gone by now skips both callbacks.
            if (view == null) {
                return;
            }
            // onLoadFinish comes before onLoaded, the order listeners receive them in.
            view.onLoadFinish();
            view.onLoaded(result.getItems(), result.isSuccess());
        }

        @Override
        protected void onPreExecute(Object host) {
            onPreExecute((TryColorPresenter) host);
        }

        @Override
        protected void onPostExecute(@NonNull Object host, Object result) {
            onPostExecute((TryColorPresenter) host, (ResolveResult) result);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return runInBackground((Void[]) params);
        }
    }
}
