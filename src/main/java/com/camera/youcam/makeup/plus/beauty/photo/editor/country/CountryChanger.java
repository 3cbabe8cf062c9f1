/*
 * Switches the app to a country the user picked, on a background thread. It stores the choice in
 * AppConfigChecker, resets and reloads country-dependent models, materials and caches, posts an
 * EventBus event, and then asks CountryLocator to confirm the country by IP lookup. All steps run
 * in order inside one Runnable, so each later step sees the state set by the earlier ones.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.country;

import com.camera.youcam.makeup.plus.beauty.photo.editor.app.CameraApplication;
import com.camera.youcam.makeup.plus.beauty.photo.editor.helper.MaterialCodeHelper;
import com.camera.youcam.makeup.plus.beauty.photo.editor.home.util.HomePrefs;
import com.camera.youcam.makeup.plus.beauty.photo.editor.startup.launch.preload.MaterialPreloader;
import com.camera.youcam.makeup.plus.beauty.photo.editor.startup.launch.preload.ModelPreloader;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.Country;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.config.AppConfigChecker;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.config.AppSwitch;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.ModuleLoader;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.model.ReservedHolderOne;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.BackgroundExecutor;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.download.DownloadManager;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.local.part.ParseStateStore;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.manager.ThemeMakeupDataManager;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.settings.EditorSettings;
import com.obtelio.countrylocation.LocationBean;

public class CountryChanger {
    public static void applyCountry(final Country country) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {

                AppSwitch.reset();

                // Clearing the success flag and saving the chosen code must happen before
                // lookupCountry at the end. That method returns early while the flag is true, and
                // it sends this code as country_code.
                AppConfigChecker.setChangeCountryReIpLookSuccess(false);
                AppConfigChecker.setSelectedCountryCode(country.getCode());
                AppConfigChecker.setLocated(false);

                // Only the continent code, continent, country code and name are taken from the
                // chosen country; the other fields are left empty.
                AppConfigChecker.setLocationBean(new LocationBean(country.getContinentCode(), "",
                        country.getContinent(), country.getCode(), "", country.getName(), ""));

                MaterialCodeHelper.reset();
                HomePrefs.clear();

                ModelPreloader.reset();

                EditorSettings.setState(0);

                ModelPreloader.preload();

                ThemeMakeupDataManager.getInstance().clearRecentCache();

                MaterialPreloader preloader = new MaterialPreloader();
                // The parse state is cleared and running downloads are cancelled before the
                // material preloader starts, with force reload turned off.
                ParseStateStore.setParsed(false);
                DownloadManager.getInstance().cancelAll();

                preloader.setForceReload(false);
                preloader.start();

                ModuleLoader.loadMaterialCourseAdData();

                CameraApplication.getInstance();
                country.getCode();

                org.greenrobot.eventbus.EventBus.getDefault().post(new ReservedHolderOne());

                CountryLocator.lookupCountry();
            }
        });
    }
}
