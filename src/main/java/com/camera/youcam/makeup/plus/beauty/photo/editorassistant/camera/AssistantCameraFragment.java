/*
 * Runs a two-step assistant camera on the back camera: a face step that grabs a preview frame,
 * then a skin step that takes a full picture. The shutter, or the facial guide's resumeGuide,
 * schedules a capture. The face step saves the frame only when a face is detected. The skin step
 * saves the picture after the completion audio message starts. Both saves go through the
 * presenter, which calls onSkinDetect back; that call moves the mode from FaceAnalysis to
 * SkinDetect, or finishes the activity with RESULT_OK. The capturing and delayedCapture flags are
 * shared by all callbacks and gate new captures, back presses and face tips.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorassistant.camera;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.camerakit.CameraConfig;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.camerakit.component.CameraInputController;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.camerakit.component.FaceRectTracker;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.camerakit.component.ShootTipHelper;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.camerakit.listener.CameraStateListener;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.R;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.analysis.AssistantPreferences;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.camera.audio.AudioGuideManager;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.camera.audio.AudioMessage;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.camera.guide.FacialGuideController;
import com.camera.youcam.makeup.plus.beauty.photo.editorcamera.BaseCameraFragment;
import com.camera.youcam.makeup.plus.beauty.photo.editorcamera.util.CamProperty;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.AppModuleBridge;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.webview.CommonWebViewExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.toast.ToastUtils;
import com.meitu.face.ext.MTFaceData;
import com.meitu.library.camera.MTCamera;
import com.meitu.library.camera.util.g;

import java.util.List;

public class AssistantCameraFragment extends BaseCameraFragment implements AssistantCameraContract.SkinDetectListener
{
	@Nullable
	private AssistantCameraBusinessFragment businessFragment;

	private Handler handler;
	/**
	 * While true, isBackPressHandled returns true. That blocks back, scheduleCapture and
	 * scheduleFaceCapture until failure, a step change, stopGuide or onResume clears it.
	 */
	private boolean capturing;
	@NonNull
	private CameraActionMode actionMode;
	/**
	 * True only while captureRunnable is waiting out its 500 ms delay; in that window faceListener
	 * keeps updating tips even though capturing is already set.
	 */
	private boolean delayedCapture;

	private ShootTipHelper faceProcessor;
	private AudioGuideManager audioPlayer;

	/**
	 * Created in onCreateView, so it exists before any capture callback can use it.
	 */
	private AssistantCameraPresenter presenter;

	/**
	 * Null until onCameraReady assigns FULL_SCREEN; createCameraConfig and the max-render-size
	 * listener both dereference it.
	 */
	private CamProperty.PreviewRatio previewRatio;

	public AssistantCameraFragment()
	{
		// The no-argument Handler binds to the constructing thread's Looper, so posted captures
		// run on that thread.
		handler = new Handler();
		// Each fragment starts at the face step; only a successful face save in onSkinDetect
		// advances it.
		actionMode = CameraActionMode.FaceAnalysis;
	}

	private void finishActivity(boolean resultOk)
	{
		Activity activity = getActivity();
		// Returning here when the activity is gone or already finishing keeps a second call from
		// overwriting the result.
		if (activity == null || activity.isFinishing())
		{
			return;
		}
		activity.setResult(resultOk ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
		activity.finish();
	}

	private void scheduleCapture(boolean delay)
	{
		// Bails out while a capture is in flight or the base class claims back, so repeated
		// shutter or guide calls cannot post a second capture.
		if (isBackPressHandled())
		{
			return;
		}

		capturing = true;
		// The delayed path comes from the guide's resumeGuide in the skin step; the shutter passes
		// false and fires at once.
		if (delay)
		{
			delayedCapture = true;
			handler.postDelayed(captureRunnable, 500L);
		} else
		{
			delayedCapture = false;
			takePicture();
		}
	}

	private final Runnable captureRunnable = new Runnable()
	{
		@Override
		public void run()
		{
			// Cleared before starting, so faceListener stops updating tips once the real capture
			// begins.
			delayedCapture = false;
			// The mode is read when the runnable runs, not when it was posted.
			if (isFaceAnalysisMode())
			{
				startFaceAnalysis();
			} else
			{
				takePicture();
			}
		}
	};

	private void setupBusinessFragment()
	{
		businessFragment = (AssistantCameraBusinessFragment) getChildFragmentManager().
			findFragmentById(R.id.assistant_camera_bussiness_frag);
		// businessFragment is cast and used directly here, so the layout must contain that child
		// fragment.
		businessFragment.setListener(new AssistantCameraBusinessFragment.BusinessListener()
		{
			@Override
			public void onHomeClicked()
			{
				finishActivity(false);
			}

			@Override
			public void onAudioToggled(boolean checked)
			{
				// audioPlayer is assigned in onViewCreated before this listener is installed.
				audioPlayer.setEnabled(checked);
			}
		});
	}

	private void takePicture()
	{
		if (camera != null)
		{
			camera.a(true);
		}
	}

	private void cancelCapture()
	{
		capturing = false;
		// Only a capture still waiting its delay is dropped; a picture already requested still
		// arrives in pictureCallback.
		handler.removeCallbacks(captureRunnable);
	}

	/**
	 * Face-step counterpart of scheduleCapture: it always waits 500 ms, then captureRunnable calls
	 * startFaceAnalysis instead of taking a picture.
	 */
	private void scheduleFaceCapture()
	{
		if (isBackPressHandled())
		{
			return;
		}
		capturing = true;
		delayedCapture = true;
		handler.postDelayed(captureRunnable, 500L);
	}

	private void startFaceAnalysis()
	{
		if (camera != null)
		{
			captureComponent.start();
			// Mirroring is turned off for the face capture; the grabbed frame is handled in
			// frameCallback, which createPreviewCallback returns.
			previewHandler.setMirrored(false);
		}
	}

	private boolean isFaceAnalysisMode()
	{
		return actionMode == CameraActionMode.FaceAnalysis;
	}

	@Override
	protected void onCameraReady()
	{
		// Assigned before super.onCameraReady so that anything the base class does from there sees
		// FULL_SCREEN.
		previewRatio = CamProperty.PreviewRatio.FULL_SCREEN;
		super.onCameraReady();
	}

	@Override
	protected void configureCamera(MTCamera.d builder)
	{
		// The picture callback serves the skin step and the face tracker feeds tips; autofocus is
		// switched off on dataHandler.
		builder.a(pictureCallback);

		new FaceRectTracker(builder).addListener(faceListener);

		dataHandler.setFocusEnabled(false);
	}

	@Override
	protected void openPermissionGuide(String cameraPermission)
	{
		final CommonWebViewExtra extra = new CommonWebViewExtra();
		extra.mUrl = cameraPermission;
		extra.mTitle = getString(R.string.set_permission_title);
		AppModuleBridge.startCommonWebViewActivity(getActivity(), extra);
	}

	private final FaceRectTracker.FaceRectListener faceListener = new FaceRectTracker.FaceRectListener()
	{
		@Override
		public void onFaceRects(@Nullable MTFaceData faceData, @Nullable List<RectF> rectList)
		{
			// Tips update when idle or during the 500 ms wait, and freeze once a capture is really
			// running; the last argument is true only in the skin step.
			if (!capturing || delayedCapture)
			{
				faceProcessor.updateTip(faceData, rectList, !isFaceAnalysisMode());
			}
		}
	};

	private final CameraStateListener pictureCallback = new CameraStateListener()
	{
		@Override
		public void handleCameraState(@NonNull MTCamera camera, final MTCamera.h params)
		{
			Bitmap bitmap = null;
			try
			{
				// An exception is only printed; bitmap then stays null and goes to the check
				// below.
				bitmap = g.a(params.a, 1280, params.f, params.h, params.c);
			} catch (Exception e)
			{
				e.printStackTrace();
			}

			// Failure clears capturing and resets captureComponent so the user can shoot again.
			if (!com.meitu.library.util.b.a_2.a(bitmap))
			{
				capturing = false;
				captureComponent.reset();
				ToastUtils.show(R.string.take_picture_fail);
				return;
			}

			audioPlayer.playMessage(AudioMessage.MSG_SKIN_COMPLETE, true);
			final Bitmap captured = bitmap;
			// The save waits 1.5 s after the completion message starts, then disables audio.
			// onDestroy removes this pending runnable, so leaving within that time drops the skin
			// save.
			handler.postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					audioPlayer.setEnabled(false);
					presenter.saveSkinImage(captured);
					AnalyticsEvents.SkinAnalysisEvent.logEvent();
				}
			}, 1500L);
		}
	};

	@Override
	public void onSkinDetect(boolean success)
	{
		// A failed save frees the shutter for a retry. On success the face step moves to
		// SkinDetect and frees the shutter. The skin step finishes the activity with RESULT_OK.
		if (!success)
		{
			capturing = false;
			captureComponent.reset();
			ToastUtils.show(R.string.take_picture_fail);
			return;
		}
		if (isFaceAnalysisMode())
		{
			capturing = false;
			actionMode = CameraActionMode.SkinDetect;
			captureComponent.reset();
		} else
		{
			finishActivity(true);
		}
	}

	@Override
	protected boolean interceptKeyEvent(KeyEvent event)
	{
		return true;
	}

	@NonNull
	@Override
	protected MTCamera.e createCameraConfig()
	{
		CameraConfig config = new CameraConfig("BACK_FACING",
			previewRatio.getCameraSizeConfig());

		config.setMaxRenderSizeListener(new CameraConfig.MaxRenderSizeListener()
		{
			@Override
			public void onMaxRenderSize(@Nullable MTCamera.k previewSize)
			{
				float ratio = 1f;
				if (previewSize != null)
				{
					// The float cast avoids integer division. A max-size b of 1280 against a
					// preview b of 1920 gives 0.667; a preview b of 960 gives 1.33, capped to 1.
					ratio = Math.min(1f, (float) previewRatio.getMaxRenderSize().b / previewSize.b);
				}
				previewHandler.setRatio(ratio);
			}
		});
		config.setFlashMode("on");
		return config;
	}

	@Override
	protected com.meitu.library.renderarch.arch.b.a_2.b_2[] createRenderParts()
	{
		return new com.meitu.library.renderarch.arch.b.a_2.b_2[]
			{
				beautyEffect.getRenderInfo(),
			};
	}

	@Override
	protected boolean needsPermissionCheck()
	{
		return true;
	}

	@Override
	protected int getCameraLayoutId()
	{
		return R.id.camera_layout;
	}

	@Override
	protected int getContainerId()
	{
		return R.id.camera_focus_view;
	}

	@Override
	protected int getFragmentLayoutId()
	{
		return R.layout.assistant_camera_fragment;
	}

	@Override
	protected boolean isBackPressHandled()
	{
		// While capturing, back is consumed, and both schedule methods return early because they
		// check this method.
		return super.isBackPressHandled() || capturing;
	}

	@Override
	protected void onShutter()
	{
		// The face step always waits 500 ms before grabbing a frame; the skin step takes the
		// picture at once.
		if (isFaceAnalysisMode())
		{
			scheduleFaceCapture();
			return;
		}
		scheduleCapture(false);
	}

	@Override
	protected CameraInputController.FrameCaptureListener createPreviewCallback()
	{
		return frameCallback;
	}

	private CameraInputController.FrameCaptureListener frameCallback = new CameraInputController.FrameCaptureListener()
	{
		@Override
		public void onPreviewBitmap(@Nullable Bitmap bitmap, int sessionCode, com.meitu.library.renderarch.arch.h.a_2.a_3 frameData)
		{
			// The detector result for this frame is looked up by faceDetector's info; a missing
			// entry leaves face null.
			final Object result = frameData.a.get(faceDetector.getDetectorInfo());
			MTFaceData face = null;
			if (result != null)
			{
				face = (MTFaceData) result;
			}

			// A frame is saved only when it passes the bitmap check and at least one face was
			// found; otherwise the capture is undone like a failed save.
			if (com.meitu.library.util.b.a_2.a(bitmap) && face != null && face.getFaceCounts() > 0)
			{
				presenter.saveFaceImage(bitmap);
				AnalyticsEvents.FaceAnalysisEvent.logEvent();
			} else
			{
				capturing = false;
				captureComponent.reset();
				ToastUtils.show(R.string.take_picture_fail);
			}
		}
	};

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		// Built before super.onCreateView so the presenter is ready before the camera callbacks
		// start.
		presenter = new AssistantCameraPresenter(this);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onDestroy()
	{
		// Passing null removes every pending runnable, including a queued capture and the delayed
		// skin save.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
		faceProcessor.cancelTips();
		audioPlayer.stop();
		ToastUtils.cancel();
	}

	@Override
	public void onPause()
	{
		super.onPause();
		audioPlayer.abandonFocus();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		captureComponent.reset();
		audioPlayer.requestFocus();
		// Clears a capture that was in flight when the fragment paused, so back and the shutter
		// are not blocked forever.
		capturing = false;
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		// audioPlayer and faceProcessor are created here, after the view exists; faceListener, the
		// business listener and onDestroy all dereference them.
		audioPlayer = new AudioGuideManager(view.getContext());
		audioPlayer.setEnabled(AssistantPreferences.isAudioState());
		faceProcessor = new ShootTipHelper(view.getContext());
		final FacialGuideController facialGuide =
			new FacialGuideController(audioPlayer, faceProcessor);
		facialGuide.setCallback(new FacialGuideController.GuideCallback()
		{
			@Override
			public void resumeGuide()
			{
				// The skin step resumes with a 500 ms delay so the picture is not taken
				// mid-instruction; the face step always waits 500 ms.
				if (!isFaceAnalysisMode())
				{
					scheduleCapture(true);
				} else
				{
					scheduleFaceCapture();
				}
			}

			@Override
			public void speak(String tip)
			{
				if (businessFragment != null)
				{
					businessFragment.setGuideText(tip);
				}
			}

			@Override
			public void stopGuide()
			{
				cancelCapture();
			}

			@Override
			public boolean isFacialStep()
			{
				return isFaceAnalysisMode();
			}

			@Override
			public boolean isFinished()
			{
				// The guide treats an in-flight capture as finished.
				return capturing;
			}
		});

		setupBusinessFragment();
		// The starting message plays as soon as the view is set up, before any step has run.
		audioPlayer.playMessage(AudioMessage.MSG_SKIN_START, true);
	}

	private enum CameraActionMode
	{
		FaceAnalysis,
		SkinDetect,
	}
}
