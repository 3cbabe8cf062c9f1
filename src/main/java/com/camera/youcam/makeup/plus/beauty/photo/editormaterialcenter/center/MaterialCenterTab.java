/*
 * Enumerates the material center tabs. Each tab has a numeric id, a title string resource and a
 * layout style, with no style for RECOMMEND. getTab maps a stored id back to a tab. locationValues
 * picks the visible tab list from the device country, dropping BRAND unless isIncludeBrandTab
 * finds the country code in its table.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editormaterialcenter.center;

import android.support.annotation.StringRes;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.location.LocationHelper;
import com.camera.youcam.makeup.plus.beauty.photo.editormaterialcenter.R;

/**
 * @描述: 素材中心Tab
 */
public enum MaterialCenterTab {
	RECOMMEND(0, R.string.home_makeup_recommend, null),
	STYLE(1, R.string.material_center_tab_title_style, LayoutStyle.GRID),
	FILM(2, R.string.material_center_tab_title_film, LayoutStyle.LINEAR),
	BRAND(3, R.string.material_center_tab_title_brand, LayoutStyle.LINEAR),
	STAR(4, R.string.material_center_tab_title_star, LayoutStyle.GRID);

	private static String[] INCLUDE_BRAND_COUNTRIES_CODE = {
			"", "", "", "",
			"", "", "", "",
			"", "", "", "",
			"", "", "", "",
			"", "", "", "",
			"", ""
	};

	private static MaterialCenterTab[] mExcludeBrandTabs;
	private int mId;
	@StringRes
	private int mTitle;
	// 不同属性的Tab使用不同的样式
	private LayoutStyle mLayoutStyle;

	MaterialCenterTab(int id, int title, LayoutStyle layoutStyle) {
		mId = id;
		mTitle = title;
		mLayoutStyle = layoutStyle;
	}

	/**
	 * An id with no matching tab, such as 7, falls back to RECOMMEND instead of returning null.
	 */
	public static MaterialCenterTab getTab(int id) {
		for (MaterialCenterTab st : values()) {
			if (st.getId() == id) {
				return st;
			}
		}
		return RECOMMEND;
	}

	/**
	 * Reads the country code from LocationHelper on every call and compares it without regard to
	 * case. The result is not cached, so it follows changes in the reported country.
	 */
	public static boolean isIncludeBrandTab() {
		boolean flag = false;
		String countryCode = LocationHelper.getCountryCode();
		for (String code : INCLUDE_BRAND_COUNTRIES_CODE) {
			if (code.equalsIgnoreCase(countryCode)) {
				flag = true;
				break;
			}
		}
		return flag;
	}

	/**
	 * values() returns a fresh copy on each call. The brand-free array is built once and the same
	 * instance is returned every time, so a caller writing into it changes what later callers see.
	 */
	public static MaterialCenterTab[] locationValues() {
		if (isIncludeBrandTab()) {
			return values();
		}

		if (mExcludeBrandTabs == null) {
			mExcludeBrandTabs = new MaterialCenterTab[]{RECOMMEND, STYLE, FILM, STAR};
		}
		return mExcludeBrandTabs;
	}

	public int getId() {
		return mId;
	}

	public LayoutStyle getLayoutStyle() {
		return mLayoutStyle;
	}

	@StringRes
	public int getTitle() {
		return mTitle;
	}

	public enum LayoutStyle {
		LINEAR, GRID
	}
}
