/*
 * Saves the assistant camera's two captures as JPEG files off the main thread and reports each
 * outcome to the view. saveFaceImage and saveSkinImage first record the bitmap and a fresh path in
 * ImagePathCache, primary for the face step and secondary for the skin step. They then run a
 * SavePhotoTask on the BackgroundExecutor. The task's result reaches onSkinDetect only when
 * getView returns a view.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorassistant.camera;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.analysis.AssistantFileUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.manager.ImagePathCache;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.mvp.BasePresenter;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.BackgroundExecutor;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.BaseAsyncTask;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ValueUtils;

public class AssistantCameraPresenter extends BasePresenter<AssistantCameraContract.SkinDetectListener>
{
	AssistantCameraPresenter(AssistantCameraContract.SkinDetectListener view)
	{
		super(view);
	}

	public void saveFaceImage(Bitmap bitmap)
	{
		// The cache gets the bitmap and path before the file is written, so they stay recorded
		// even if the save later fails.
		ImagePathCache.getInstance().setPrimaryBitmap(bitmap);
		String path = AssistantFileUtils.generatePicturePath();
		ImagePathCache.getInstance().setPrimaryPath(path);
		new SavePhotoTask(this, path, bitmap).
			executeOnExecutor(BackgroundExecutor.getExecutor());
	}

	public void saveSkinImage(Bitmap bitmap)
	{
		ImagePathCache.getInstance().setSecondaryBitmap(bitmap);
		String path = AssistantFileUtils.generatePicturePath();
		ImagePathCache.getInstance().setSecondaryPath(path);
		new SavePhotoTask(this, path, bitmap).
			executeOnExecutor(BackgroundExecutor.getExecutor());
	}

	/**
	 * Holds its presenter through BaseAsyncTask; the background work uses only the captured bitmap
	 * and path.
	 */
	private static class SavePhotoTask extends BaseAsyncTask<AssistantCameraPresenter, Void, Boolean>
	{
		private Bitmap bitmap;
		private String path;

		private SavePhotoTask(AssistantCameraPresenter presenter, String path, Bitmap bitmap)
		{
			super(presenter);
			this.bitmap = bitmap;
			this.path = path;
		}

		@Override
		protected Boolean doInBackground(Void... params)
		{
			// A bitmap that fails the check is never written and the task reports false.
			if (com.meitu.library.util.b.a_2.a(bitmap))
			{
				try
				{
					com.meitu.library.util.d.b_2.b(path);
					// The write's own result is returned; an exception from either call is printed
					// and falls through to false.
					return com.meitu.library.util.b.a_2.a(bitmap, path,
						Bitmap.CompressFormat.JPEG);
				} catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			return false;
		}

		@Override
		protected void onPostExecute(@NonNull AssistantCameraPresenter presenter, Boolean aBoolean)
		{
			AssistantCameraContract.SkinDetectListener view = presenter.getView();
			// No callback is made when getView returns null.
			if (view != null)
			{
				view.onSkinDetect(ValueUtils.getBoolean(aBoolean));
			}
		}
	}
}
