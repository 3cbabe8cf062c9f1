/*
 * Declares the callback and data holder shared by the presenter and the view for a category load.
 * The presenter fills a MaterialTabData on a background thread and passes it to
 * DataLoadListener.onCategoriesLoaded.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editormaterialcenter.center;

import android.support.annotation.NonNull;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupCategory;

import java.util.List;

public interface MaterialCenterContract {

	interface DataLoadListener {

		/**
		 * The presenter always passes the object its task built; the object is never null, though
		 * some of its lists may be.
		 */
		void onCategoriesLoaded(@NonNull MaterialTabData tabData);
	}

	/**
	 * Only the lists for the requested tab are set and the rest stay null. RECOMMEND fills the
	 * film/brand, star and style lists, while every other tab fills only tabItems.
	 */
	class MaterialTabData {
		List<ThemeMakeupCategory> tabItems;

		// for recommend filmBrandItem
		List<ThemeMakeupCategory> filmBrandItems;
		// for recommend starItems
		List<ThemeMakeupCategory> starItems;
		// for recommend styleItems
		List<ThemeMakeupCategory> styleItems;


		List<ThemeMakeupCategory> getTabItems() {
			return tabItems;
		}

		void setTabItems(List<ThemeMakeupCategory> tabItems) {
			this.tabItems = tabItems;
		}

		List<ThemeMakeupCategory> getFilmBrandItems() {
			return filmBrandItems;
		}

		void setFilmBrandItems(List<ThemeMakeupCategory> filmBrandItems) {
			this.filmBrandItems = filmBrandItems;
		}

		List<ThemeMakeupCategory> getStarItems() {
			return starItems;
		}

		void setStarItems(List<ThemeMakeupCategory> starItems) {
			this.starItems = starItems;
		}

		List<ThemeMakeupCategory> getStyleItems() {
			return styleItems;
		}

		void setStyleItems(List<ThemeMakeupCategory> styleItems) {
			this.styleItems = styleItems;
		}
	}
}
