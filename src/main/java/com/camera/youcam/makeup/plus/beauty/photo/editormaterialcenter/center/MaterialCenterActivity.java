/*
 * Hosts the material center screen: a top bar, a tab indicator and a pager with one fragment per
 * material tab, under a pull-to-refresh layout and a network toast bar. The launching extra is
 * read once in onCreate, and its mFrom value decides where the right-hand button, a chosen makeup
 * and a detail result lead, and whether finish slides down. A pull-to-refresh or a
 * network-connected event requests makeup categories from the server and stores them unless
 * downloads are running. Tab fragments and the selected page are saved and restored under keys
 * built from tab ids.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editormaterialcenter.center;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.activity.MTBaseActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.analytics.AnalyticsEvents;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ErrorBean;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupCategory;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupConcrete;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.CameraLauncher;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.CameraExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.MaterialCenterExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.MaterialDetailExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.ThemeMakeupExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.model.ClassFilter;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.APIException;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.BaseApiCallback;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ActivityTransitions;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.NetworkEvent;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.MTSwipeRefreshLayout;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.bar.MDTopBarView;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.bar.NetWorkToastBarLayout;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.indicator.IndicatorNavigator;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.indicator.LinePagerIndicator;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.download.DownloadTaskRegistry;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.api.ThemeMakeupCategoryApi;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.api.ThemeMakeupCategorySync;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.api.ThemeMakeupCategoryWrapperBean;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.helper.ThemeMakeupLoader;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.helper.ThemeMakeupPreloader;
import com.camera.youcam.makeup.plus.beauty.photo.editoroperation.OperateDialogHelper;
import com.camera.youcam.makeup.plus.beauty.photo.editormaterialcenter.R;
import com.camera.youcam.makeup.plus.beauty.photo.editormaterialcenter.center.detail.MaterialDetailActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editormaterialcenter.manager.MaterialManagerActivity;
import com.meitu.library.analytics.annotation.TeemoPage;
import com.meitu.library.application.BaseApplication;
import com.meitu.library.util.Debug.Debug;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.b_2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@TeemoPage("camera_zrcenterpage")
public class MaterialCenterActivity extends MTBaseActivity
{
	private static final String TAG = "Debug_" + MaterialCenterActivity.class.getSimpleName();
	private ViewPager viewPager;
	/**
	 * One fragment per entry of MaterialCenterTab.locationValues(), in that order; the pager
	 * adapter and onSaveInstanceState index into it by the same position.
	 */
	private List<Fragment> fragments = new ArrayList<>();
	/**
	 * Held in a field so onDestroy unregisters the same object that onCreate registered with
	 * EventBus.
	 */
	private EventSubscriber eventSubscriber = new EventSubscriber();
	private MTSwipeRefreshLayout refreshLayout;
	private NetWorkToastBarLayout toastBarLayout;
	private OperateDialogHelper operateDialogHelper;
	/**
	 * Set by readExtras, which substitutes a default extra when the intent carries none, so later
	 * reads need no null check.
	 */
	private MaterialCenterExtra extra;

	/**
	 * 计算依次排开时每个tab左右的padding,使得tab依次平分屏幕，
	 * 若平分得到的padding不大于defaultPadding,就采用10dp
	 */
	private int calculateTabPadding(int textSize, int defaultPadding)
	{
		// Titles are measured in bold at the given size, matching selected titles, which switch to
		// bold in createTitleView.
		TextPaint textPaint = new TextPaint();
		textPaint.setTextSize(textSize);
		textPaint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		final MaterialCenterTab[] values = MaterialCenterTab.locationValues();
		float cumWidth = 0;
		for (MaterialCenterTab value : values)
		{
			float currentWidth = textPaint.measureText(getString(value.getTitle()));
			cumWidth += currentWidth;
		}

		// 屏幕宽度
		float remainWidth = com.meitu.library.util.c.a_2.j();
		if (cumWidth < remainWidth)
		{
			// Splits the leftover width evenly across the tabs and then across each tab's two
			// sides; for example, a width of 1080 px, titles totalling 200 px and four tabs give
			// (1080 - 200) / 4 / 2 = 110 px per side, truncated to int.
			int padding = (int) ((remainWidth - cumWidth) / MaterialCenterTab.locationValues().length / 2);
			if (padding > defaultPadding)
			{
				return padding;
			}
		}

		// Reached when the titles already fill the width or the even share is not larger than
		// defaultPadding.
		return com.meitu.library.util.c.a_2.b(10);
	}

	@NonNull
	public static Intent createIntent(Activity activity, MaterialCenterExtra extra)
	{
		Intent intent = new Intent(activity, MaterialCenterActivity.class);
		// Stored under the extra class's simple name; readExtras reads the same key, so the two
		// must stay in step.
		intent.putExtra(MaterialCenterExtra.class.getSimpleName(), extra);
		return intent;
	}

	/**
	 * Hands the chosen category id and makeup id back to the caller as a ThemeMakeupExtra with
	 * RESULT_OK and finishes the given activity; when that is this activity, finish also plays the
	 * slide-down transition unless mFrom is 1.
	 */
	public static void setThemeMakeupResult(Activity activity, long categoryId, String makeupId)
	{
		Intent intent = new Intent();
		final ThemeMakeupExtra themeMakeupExtra = new ThemeMakeupExtra();
		themeMakeupExtra.mCategoryId = categoryId;
		themeMakeupExtra.mMakeupId = makeupId;
		intent.putExtra(ThemeMakeupExtra.class.getSimpleName(), themeMakeupExtra);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}

	public static void startForResult(Activity activity, MaterialCenterExtra extra, int requestCode)
	{
		activity.startActivityForResult(createIntent(activity, extra), requestCode);
	}

	/**
	 * The fragment must be attached, because the intent is built from fragment.getActivity().
	 */
	public static void startFromFragmentForResult(Fragment fragment, MaterialCenterExtra extra, int requestCode)
	{
		fragment.startActivityForResult(createIntent(fragment.getActivity(), extra), requestCode);
	}

	static String getTag()
	{
		return TAG;
	}

	private void initIndicatorAndPager(Bundle savedInstanceState)
	{
		MagicIndicator magicIndicator = (MagicIndicator) findViewById(R.id.material_center_indicator);
		final IndicatorNavigator indicatorNavigator = new IndicatorNavigator(this);
		indicatorNavigator.setFollowTouch(false);
		indicatorNavigator.setPreviewAdjacentTitle(true);
		final int textSize = com.meitu.library.util.c.a_2.b(14);
		// Padding is computed once here and captured by every title view the adapter creates.
		final int padding = calculateTabPadding(textSize, com.meitu.library.util.c.a_2.b(5));
		indicatorNavigator.setAdjustMode(false);
		indicatorNavigator.setAdapter(new CommonNavigatorAdapter()
		{
			@Override
			public int getCount()
			{
				return MaterialCenterTab.locationValues().length;
			}

			@Override
			public IPagerIndicator getIndicator(Context context)
			{
				LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
				linePagerIndicator.setMode(3);
				linePagerIndicator.setXOffset(-com.meitu.library.util.c.a_2.b(2));
				linePagerIndicator.setIndicatorHeight(com.meitu.library.util.c.a_2.a(2));
				linePagerIndicator.setAdjacentGap(MaterialCenterTab.locationValues().length);
				linePagerIndicator.setIndicatorColor(0xFFFFFFFF);
				return linePagerIndicator;
			}

			@NonNull
			private b_2 createTitleView(Context context, final int index)
			{
				// Both colours stay white, so only the switch between bold when selected and
				// normal when deselected marks the current tab.
				final b_2 titleView = new b_2(context)
				{
					@Override
					public void onSelected(int index, int totalCount)
					{
						super.onSelected(index, totalCount);
						this.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
					}

					@Override
					public void onDeselected(int index, int totalCount)
					{
						super.onDeselected(index, totalCount);
						this.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
					}
				};
				titleView.setPadding(padding, 0, padding, 0);
				titleView.setText(MaterialCenterTab.locationValues()[index].getTitle());
				titleView.setNormalColor(Color.WHITE);
				titleView.setSelectedColor(Color.WHITE);
				titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
				titleView.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// Tapping a title moves the pager to the same index, since titles and
						// fragments share the locationValues() order.
						viewPager.setCurrentItem(index);
					}
				});
				return titleView;
			}

			@Override
			public IPagerTitleView getTitleView(Context context, final int index)
			{
				return createTitleView(context, index);
			}
		});
		magicIndicator.setNavigator(indicatorNavigator);

		for (MaterialCenterTab tab : MaterialCenterTab.locationValues())
		{
			Fragment fragment = null;
			// After recreation the fragment manager may already hold this tab's fragment under the
			// key onSaveInstanceState wrote; reusing it keeps the list pointing at the instance
			// the manager restored.
			if (null != savedInstanceState)
			{
				fragment = getSupportFragmentManager().getFragment(savedInstanceState, "tabId:" + tab.getId());
			}
			// Only RECOMMEND gets the recommend fragment; every other tab gets a common fragment
			// built for that tab.
			if (tab == MaterialCenterTab.RECOMMEND)
			{
				if (null == fragment)
				{
					fragment = MaterialCenterRecommendFragment.newInstance();
				}
			}
			else
			{
				if (null == fragment)
				{
					fragment = MaterialCenterCommonFragment.newInstance(tab);
				}
			}
			fragments.add(fragment);
		}
		viewPager = (ViewPager) findViewById(R.id.material_center_vp);
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener()
		{
			@Override
			public void onPageSelected(int position)
			{
				super.onPageSelected(position);
				// Logs each later page change by the tab id at that position.
				MaterialCenterAnalytics.TabChooseLog.logTabChoose(MaterialCenterTab.locationValues()[position].getId());
			}
		});

		// A limit of count minus one keeps every tab's page alive once created, so switching tabs
		// does not rebuild fragments.
		viewPager.setOffscreenPageLimit(MaterialCenterTab.locationValues().length - 1);
		TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		ViewPagerHelper.bind(magicIndicator, viewPager);
		// On a fresh start, or when the saved index is 0, the RECOMMEND choice is logged directly,
		// since the page-change listener only reports later selections.
		final int lastIndex = savedInstanceState != null ? savedInstanceState.getInt(SAVE_STATE_KEY_LAST_SELECTED_ITEM, 0) : 0;
		if (lastIndex == 0)
		{
			MaterialCenterAnalytics.TabChooseLog.logTabChoose(MaterialCenterTab.RECOMMEND.getId());
		}
	}

	private void readExtras()
	{
		extra = getIntent().getParcelableExtra(MaterialCenterExtra.class.getSimpleName());
		if (null == extra)
		{
			extra = new MaterialCenterExtra();
		}
	}

	private void initTopBar()
	{
		MDTopBarView topBar = (MDTopBarView) findViewById(R.id.header);
		// Lollipop and later drop the bar's elevation; older versions hide its drawn shadow
		// instead, so the bar looks flat on both.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			topBar.setElevation(0);
		}
		else
		{
			topBar.setShadowVisible(false);
		}
		topBar.setOnRightClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// When mFrom is 2 the right-hand button only closes this screen; otherwise it logs
				// and opens the material manager with mFromThemeMakeup cleared on the shared
				// extra.
				if (extra.mFrom == 2)
				{
					MaterialCenterActivity.this.finish();
				}
				else
				{
					AnalyticsEvents.logMakeupManage("素材中心");
					extra.mMaterialManageExtra.mFromThemeMakeup = false;
					MaterialManagerActivity.start(MaterialCenterActivity.this, extra.mMaterialManageExtra);
				}
			}
		});
		topBar.setOnLeftClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				MaterialCenterActivity.this.finish();
			}
		});


		applyImmersiveMode(topBar, false, true);
	}

	private void requestServerData2()
	{
		// Without a connection, shows the toast and stops the refresh spinner at once, so no
		// request is made.
		if (!com.meitu.library.util.e.a_2.a(BaseApplication.a()))
		{
			showNetworkToast();
			refreshLayout.setRefreshing(false);
			return;
		}
		showLoading();
		// 分类映射本地尚未加载，那就不和在线分类进行同步
		if (!ThemeMakeupLoader.isLocalParsed())
		{
			refreshLayout.setRefreshing(false);
			return;
		}
		Debug.c(TAG, "requestServerData()...");
		final ThemeMakeupCategoryApi themeMakeupCategoryApi = new ThemeMakeupCategoryApi();
		// The callback holds this activity weakly, and however the request ends, its UI callbacks
		// stop the spinner if the activity is still alive.
		themeMakeupCategoryApi.requestMakeupBags(new CategoryRequestCallback(this));
	}

	private void onRequestFinished2()
	{
		Debug.c(TAG, "onRequestFinished()...");
		refreshLayout.setRefreshing(false);
	}

	private void showLoading()
	{
		toastBarLayout.showLoading();
	}

	private void showNetworkToast()
	{
		if (!toastBarLayout.isToastShowing())
		{
			toastBarLayout.showToast();
		}
	}

	protected void openCategoryDetail(ThemeMakeupCategory category, final int currentTabId)
	{
		// Detail results are awaited when mFrom is 0 or 2; mFrom 1 is the path that goes to the
		// camera in openConcreteMakeup.
		final boolean startWithFutureResult = (extra.mFrom == 0)
				|| extra.mFrom == 2;
		final long categoryId = category.getCategoryId();
		final MaterialDetailExtra materialDetailExtra = new MaterialDetailExtra();
		materialDetailExtra.mPackageId = categoryId;
		final MaterialCenterTab tab = MaterialCenterTab.getTab(category.getTabId());
		// Grid style follows the category's own tab being STYLE, whatever tab the user opened it
		// from.
		materialDetailExtra.mGridStyle = tab == MaterialCenterTab.STYLE;
		materialDetailExtra.mFromTabId = currentTabId;
		materialDetailExtra.mStartWithFutureResult = startWithFutureResult;
		materialDetailExtra.mOnlySupportReal = isOnlySupportReal();
		// Request code 1 is the case onActivityResult handles by forwarding the detail's result
		// and closing this screen.
		MaterialDetailActivity.start(MaterialCenterActivity.this, materialDetailExtra, 1);
		MaterialCenterAnalytics.DownloadLogs.MakeupDetailsLog.logMakeupDetails(currentTabId, categoryId);
	}

	protected void openConcreteMakeup(ThemeMakeupConcrete concrete)
	{
		final long categoryId = concrete.getCategoryId();
		final String makeupId = concrete.getMakeupId();
		// mFrom 1 opens the selfie camera with the picked makeup; any other value hands the ids
		// back to the caller and finishes.
		if (extra.mFrom == 1)
		{
			final CameraExtra cameraExtra = new CameraExtra();
			cameraExtra.mWhat = 7;
			cameraExtra.mThemeMakeupExtra.mCategoryId = categoryId;
			cameraExtra.mThemeMakeupExtra.mMakeupId = makeupId;
			CameraLauncher.startSelfieCamera(this, cameraExtra);
			MaterialCenterAnalytics.CameraEnterLog.logCameraEnter();
		}
		else
		{
			setThemeMakeupResult(this, categoryId, makeupId);
		}
	}

	protected void selectTab(MaterialCenterTab tab)
	{
		if (null != viewPager)
		{
			// Uses the enum ordinal as the page index, which matches the pager only while
			// locationValues() keeps declaration order.
			viewPager.setCurrentItem(tab.ordinal());
		}
	}

	protected boolean isOnlySupportReal()
	{
		return extra.mOnlySupportReal;
	}

	@Override
	public void finish()
	{
		// The slide-down exit animation is applied after super.finish, and skipped when mFrom is
		// 1.
		super.finish();
		if (extra.mFrom != 1)
		{
			ActivityTransitions.slideDownOut(this);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result with request code 1 is relayed; cancelled results leave this
		// screen open.
		if (resultCode == RESULT_OK)
		{
			switch (requestCode)
			{
				case 1:
				{
					setResult(RESULT_OK, data);
					finish();
					break;
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.material_center_activity);
		// The extra is read first so it is set before any view or click handler that uses it can
		// run.
		readExtras();
		initViews(savedInstanceState);
		// Registered after the views exist, since the network handler touches refreshLayout and
		// the toast bar.
		EventBus.getDefault().register(eventSubscriber);
		operateDialogHelper = new OperateDialogHelper(this, "MaterialCenterActivity");
		operateDialogHelper.show();
	}

	private void initViews(Bundle savedInstanceState)
	{
		initTopBar();
		initIndicatorAndPager(savedInstanceState);
		// The refresh layout and toast bar are looked up after the pager is built;
		// requestServerData2 needs both, so refresh events must not arrive before this point.
		refreshLayout = (MTSwipeRefreshLayout) findViewById(R.id.material_center_srl);
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
		{
			@Override
			public void onRefresh()
			{
				requestServerData2();
			}
		});

		toastBarLayout = (NetWorkToastBarLayout) findViewById(R.id.material_center_net_toast_bar);
		// At start-up only the offline case is handled; nothing requests categories until a
		// pull-to-refresh or a connected event.
		if (!com.meitu.library.util.e.a_2.a(this))
		{
			showNetworkToast();
			refreshLayout.setRefreshing(false);
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Unregisters the same subscriber registered in onCreate, so network events stop reaching
		// a destroyed screen.
		EventBus.getDefault().unregister(eventSubscriber);
		if (null != operateDialogHelper)
		{
			operateDialogHelper.dismiss();
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// The operation dialog helper is paused and resumed together with this activity.
		if (operateDialogHelper != null)
		{
			operateDialogHelper.pause();
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		if (operateDialogHelper != null)
		{
			operateDialogHelper.resume();
		}
	}

	/**
	 * Bundle key for the pager's current index, written in onSaveInstanceState and read back in
	 * initIndicatorAndPager.
	 */
	private static final String SAVE_STATE_KEY_LAST_SELECTED_ITEM = "SAVE_STATE_KEY_LAST_SELECTED_ITEM";

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		for (int i = 0; i < MaterialCenterTab.locationValues().length; i++)
		{
			final MaterialCenterTab tab = MaterialCenterTab.locationValues()[i];
			// Only fragments already added to the manager can be saved with putFragment; each is
			// stored under the "tabId:" key that the restore step reads, and unsaved tabs get a
			// new fragment on restore.
			if (fragments.get(i).isAdded())
			{
				getSupportFragmentManager().putFragment(outState, "tabId:" + tab.getId(), fragments.get(i));
			}
		}
		outState.putInt(SAVE_STATE_KEY_LAST_SELECTED_ITEM, viewPager.getCurrentItem());
	}

	/**
	 * Handles the category request, keeping the activity in a WeakReference so an unfinished
	 * request does not hold a closed screen in memory.
	 */
	private static class CategoryRequestCallback extends BaseApiCallback<ThemeMakeupCategoryWrapperBean>
	{
		private WeakReference<MaterialCenterActivity> activityRef;

		CategoryRequestCallback(MaterialCenterActivity activity)
		{
			activityRef = new WeakReference<>(activity);
		}

		/**
		 * Stops the spinner only when the activity still exists and is not finishing.
		 */
		private void init()
		{
			MaterialCenterActivity activity = activityRef.get();
			if (activity != null && !activity.isFinishing())
			{
				activity.onRequestFinished2();
			}
		}

		@Override
		public void onParsed(int errorCode, @NonNull ThemeMakeupCategoryWrapperBean bean)
		{
			super.onParsed(errorCode, bean);
			// 有下载任务时不更新分类
			synchronized (ThemeMakeupCategorySync.flagSyncLock)
			{
				if (DownloadTaskRegistry.getInstance().hasTasks())
				{
					return;
				}
				ThemeMakeupCategorySync.saveWrappedCategoriesWithFlag(bean);
				ThemeMakeupPreloader.downloadPendingConcretes();
			}
		}

		@Override
		public void onParsedUi(int errorCode, @NonNull ThemeMakeupCategoryWrapperBean bean)
		{
			super.onParsedUi(errorCode, bean);
			init();
		}

		/**
		 * Success, exception and API error all end in init, so the spinner stops in every outcome.
		 */
		@Override
		public void onExceptionUi(APIException e)
		{
			init();
		}

		@Override
		public void onApiErrorUi(ErrorBean errorBean)
		{
			init();
		}
	}

	private class EventSubscriber
	{
		/**
		 * Any ClassFilter event closes this screen.
		 */
		@Subscribe(threadMode = ThreadMode.MAIN)
		public void onEvent(ClassFilter filter)
		{
			MaterialCenterActivity.this.finish();
		}

		@Subscribe(threadMode = ThreadMode.MAIN)
		public void onNetWorkChanged(NetworkEvent event)
		{
			Debug.c(getTag(), "onNetWorkChanged()..." + event.status);
			if (event.status == NetworkEvent.CONNECTED)
			{
				// Shows the spinner before requesting; requestServerData2 clears it again when
				// offline or when local categories are not parsed.
				refreshLayout.setRefreshing(true);
				requestServerData2();
			}
			else if (event.status == NetworkEvent.DISCONNECTED)
			{
				showNetworkToast();
			}
		}
	}

	/**
	 * Serves pages straight from the fragments list, so page positions equal list indices.
	 */
	private class TabPagerAdapter extends FragmentPagerAdapter
	{
		public TabPagerAdapter(FragmentManager fm)
		{
			super(fm);
		}

		@Override
		public int getCount()
		{
			return fragments.size();
		}

		@Override
		public Fragment getItem(int position)
		{
			return fragments.get(position);
		}

		/**
		 * POSITION_NONE reports every page as changed, so a data-set change rebuilds all pages
		 * instead of keeping the old ones.
		 */
		@Override
		public int getItemPosition(Object object)
		{
			return POSITION_NONE;
		}
	}
}
