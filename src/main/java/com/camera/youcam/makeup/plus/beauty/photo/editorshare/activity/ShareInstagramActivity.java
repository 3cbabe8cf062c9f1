/*
 * Loads the image at the path passed in the intent, lets the user switch InstagramAdjustView
 * between two zoom levels, then saves the adjusted image to saveDirectory and shares that file
 * with the share text through a ShareFragment for the INSTAGRAM platform. Both
 * ActionDialog.process() bodies report each outcome only as a handler message. handleMessage then
 * does the UI work: setting the bitmap, passing an error string to a_2.a, finishing, or calling
 * share. initViews must run before loadBitmap and saveImage, because handleMessage uses adjustView
 * and shareFragment.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorshare.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.activity.MTBaseActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.dialog.ActionDialog;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.FileNameUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.bar.BottomBarView;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.R;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.ShareFragment;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.apps.ShareParams;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.platform.SharePlatform;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.statistics.SharePlatformStatistics;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.widget.InstagramAdjustView;
import com.meitu.library.util.Debug.Debug;
import com.meitu.library.util.d.b_2;
import com.meitu.library.util.ui.b.a_2;

public class ShareInstagramActivity extends MTBaseActivity implements View.OnClickListener {
	// UI成员
	private InstagramAdjustView adjustView;
	private LinearLayout instagramLayout;
	private BottomBarView bottomBar;
	private TextView smallerText;
	private TextView biggerText;
	// 共享图片
	public Bitmap sharedBitmap;
	/**
	 * The message codes are final and set from constants, which lets them serve as case labels in
	 * handleMessage.
	 */
	public final int msgFinish = 1;
	public final int msgReadFail = 2;
	public final int msgSetBitmap = 3;
	public final int msgCutError = 4;
	public final int msgShare = 5;
	// 共享图片地址
	public String sharePath = "";
	/**
	 * The file the adjusted image is saved to; the msgShare case passes this same path to the
	 * share.
	 */
	public String saveDirectory = "";

	/**
	 * Read from the intent; its name() is the tag of the ShareFragment, and it is also passed to
	 * ShareFragment.newInstance.
	 */
	protected SharePlatformStatistics.Module module;
	private ShareFragment shareFragment = null;
	private String shareContent = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_instagram_activity);
		// Set once per onCreate, so repeated saves in the same activity instance all target one
		// path.
		saveDirectory = FileNameUtils.getRootDirectory() + "/" + FileNameUtils.createImageFileName();
		if (getIntent() != null) {
			shareContent = getIntent().getStringExtra("EXTRA_SHARE_CONTENT");
			sharePath = getIntent().getStringExtra("EXTRA_SHARE_PATH");

			module = (SharePlatformStatistics.Module) getIntent().getSerializableExtra("EXTRA_SHARE_FROM_MODULE");
		}
		// initViews comes first so that adjustView exists before the msgSetBitmap case uses it.
		initViews();
		loadBitmap();
	}

	// 初始化组件
	private void initViews() {
		adjustView = (InstagramAdjustView) findViewById(R.id.intagramAdjustView);
		instagramLayout = (LinearLayout) findViewById(R.id.llayoutIntagram);
		smallerText = (TextView) findViewById(R.id.tv_smaller);
		smallerText.setOnClickListener(this);
		biggerText = (TextView) findViewById(R.id.tv_bigger);
		biggerText.setOnClickListener(this);
		// The two labels act as a two-way switch: onClick selects one and deselects the other, and
		// the smaller one starts selected.
		smallerText.setSelected(true);
		biggerText.setSelected(false);
		bottomBar = (BottomBarView) findViewById(R.id.bottom_bar);
		bottomBar.setOnLeftClickListener(this);
		bottomBar.setOnRightClickListener(this);
		bottomBar.setTitleTextColor(Color.WHITE);

		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		// The fragment is looked up by tag first, so when the fragment manager restores its
		// fragments on recreation no second ShareFragment is added. It is added without a
		// container, so it has no view here.
		shareFragment = (ShareFragment) getSupportFragmentManager().findFragmentByTag(module.name());
		if (shareFragment == null) {
			shareFragment = ShareFragment.newInstance(module);
			fragmentTransaction.add(shareFragment, module.name());
			fragmentTransaction.commit();
		}
	}

	// 读取图片
	private void loadBitmap() {
		// process() does the reading and reports success or failure only through handler messages.
		ActionDialog actionDialog = new ActionDialog(this) {
			@Override
			public void process() {
				try {
					if (sharePath == null || "".equals(sharePath)) {
						// 没有获取到图片则关闭页面
						handler.sendEmptyMessage(msgFinish);
					}
					Debug.a(">>>>>mSharedPicPath = " + sharePath);
					// The result of this call with the path, 1200 and 1200 replaces sharedBitmap,
					// which the msgSetBitmap case then gives to adjustView.
					sharedBitmap = com.meitu.library.util.b.a_2.b(sharePath, 1200, 1200);
					handler.sendEmptyMessage(msgSetBitmap);
				} catch (Exception e) {
					Debug.b("ShareInstagramActivity", e);
					handler.sendEmptyMessage(msgReadFail);
				} catch (OutOfMemoryError e) {
					handler.sendEmptyMessage(msgFinish);
				}
			}
		};
		actionDialog.execute();
	}

	// 保存图片
	private void saveImage() {
		b_2.c(saveDirectory);
		ActionDialog actionDialog = new ActionDialog(this) {
			@Override
			public void process() {
				try {
					// 调整图片尺寸
					if (adjustView != null) {
						// msgShare is sent only after saveBitmap(saveDirectory) returns without
						// throwing.
						adjustView.saveBitmap(saveDirectory);
						handler.sendEmptyMessage(msgShare);
					}
				} catch (Exception e) {
					Debug.b("ShareInstagramActivity", e);
					handler.sendEmptyMessage(msgCutError);
				} catch (OutOfMemoryError e) {
					// OOM报错退出
					handler.sendEmptyMessage(msgFinish);
				}
			}
		};
		actionDialog.execute();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == BottomBarView.LEFT_ID) {
			if (isFastClick(500))
				return;
			finish();
		} else if (v.getId() == BottomBarView.RIGHT_ID) {
			saveImage();
		} else if (v.getId() == R.id.tv_smaller) {
			// zoomOut goes with the smaller label and zoomIn with the bigger one, and the
			// selection states follow.
			if (adjustView == null)
				return;
			adjustView.zoomOut();
			smallerText.setSelected(true);
			biggerText.setSelected(false);
		} else if (v.getId() == R.id.tv_bigger) {
			if (adjustView == null)
				return;
			adjustView.zoomIn();
			smallerText.setSelected(false);
			biggerText.setSelected(true);
		}
	}

	/**
	 * The no-argument Handler binds to the Looper of the thread that creates the activity, so
	 * handleMessage runs there.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				// msgReadFail has no break: after a_2.a gets picture_read_fail, control falls
				// through to msgFinish and the activity finishes.
				case msgReadFail:
					a_2.a(R.string.picture_read_fail);
				case msgFinish:
					finish();
					break;
				case msgSetBitmap:
					adjustView.setBitmap(sharedBitmap);
					break;
				case msgCutError:
					a_2.a(R.string.instagram_cut_error);
					break;
				case msgShare:
					// The share content is shareContent with the image at saveDirectory; any
					// exception from share is caught, so the activity stays open.
					try {
						if (null != shareFragment) {
							shareFragment.share(SharePlatform.INSTAGRAM, ShareParams.ShareParamsBuilder.ofContentAndImage(shareContent, saveDirectory));
						}
					} catch (Exception e) {
						Debug.b(e);
					}
					break;
				default:
					break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A null token matches everything, so all pending messages are dropped and no case such as
		// msgSetBitmap runs after destruction.
		handler.removeCallbacksAndMessages(null);
	}
}
