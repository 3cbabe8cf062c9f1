/*
 * Static entry points, each marked as an exported method, that other modules call to build
 * material-center and detail intents, to start the center or manager screen for a result from a
 * fragment, to record analytics and to classify tab ids. Every method forwards straight to an
 * activity, analytics or tab class of this module, so callers need no direct reference to those
 * classes.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editormaterialcenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.MaterialCenterExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.MaterialDetailExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.MaterialManageExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editormaterialcenter.center.MaterialCenterActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editormaterialcenter.center.MaterialCenterAnalytics;
import com.camera.youcam.makeup.plus.beauty.photo.editormaterialcenter.center.MaterialCenterTab;
import com.camera.youcam.makeup.plus.beauty.photo.editormaterialcenter.center.detail.MaterialDetailActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editormaterialcenter.manager.MaterialManagerActivity;
import com.obtelio.modular.annotation.ExportedMethod;

/**
 * 暴露给外部模块的入口。
 */

public class ModuleInterface
{
	@ExportedMethod
	public static Intent getCenterIntent(Activity activity, MaterialCenterExtra extra)
	{
		return MaterialCenterActivity.createIntent(activity, extra);
	}

	@ExportedMethod
	public static Intent getDetailIntent(Activity activity, MaterialDetailExtra extra)
	{
		return MaterialDetailActivity.createIntent(activity, extra);
	}


	/**
	 * The result comes back to the given fragment's onActivityResult under requestCode, not to its
	 * activity.
	 */
	@ExportedMethod
	public static void startCenterActivityForResult(Fragment fragment, MaterialCenterExtra extra, int requestCode)
	{
		MaterialCenterActivity.startFromFragmentForResult(fragment, extra, requestCode);
	}

	@ExportedMethod
	public static void startManagerActivityForResult(Fragment fragment, MaterialManageExtra extra, int requestCode)
	{
		MaterialManagerActivity.startFromFragment(fragment, extra, requestCode);
	}

	/**
	 * Logs a detail-page visit with -1 in the tab-id slot, where openCategoryDetail passes the tab
	 * the user was on.
	 */
	@ExportedMethod
	public static void logDetailEnterFromScheme(long packageId)
	{
		MaterialCenterAnalytics.DownloadLogs.MakeupDetailsLog.logMakeupDetails(-1, packageId);
	}

	@ExportedMethod
	public static void logConcreteStartDownloadFromCamera()
	{
		// The two download-origin logs differ only in the page label passed to logCompare.
		MaterialCenterAnalytics.CompareLog.logCompare("美妆自拍实时页面");
	}

	@ExportedMethod
	public static void logConcreteStartDownloadFromBeauty()
	{
		MaterialCenterAnalytics.CompareLog.logCompare("照片编辑页");
	}

	/**
	 * Both checks resolve the id through MaterialCenterTab.getTab and compare it by identity with
	 * a single enum constant.
	 */
	@ExportedMethod
	public static boolean isGridStyleTab(final int tabId)
	{
		return MaterialCenterTab.getTab(tabId) == MaterialCenterTab.STYLE;
	}

	@ExportedMethod
	public static boolean isRecommendTab(final int tabId)
	{
		return MaterialCenterTab.getTab(tabId) == MaterialCenterTab.RECOMMEND;
	}
}
