/*
 * Drives three material center screens under Robolectric against a MaterialServer. It checks that
 * the center lists hot categories and fetches new ones on reconnect, that a category's page shows
 * its makeups and downloads them, and that the manager deletes downloaded ones. Category data is
 * saved straight into the repos through save and bag before a screen opens. Screens are opened
 * through open, so tearDown can take each one through pause, stop and destroy. Views are checked
 * by laying out a root and searching its text, polled through MaterialServer.waitFor until it
 * appears.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editormaterialcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.camera.youcam.makeup.plus.beauty.photo.editor.app.AppTestSupport;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.DbTestSupport;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupCategory;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupConcrete;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadState;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadStates;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.MaterialCenterExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.MaterialDetailExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.MaterialManageExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.NetworkEvent;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.MaterialServer;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.download.DownloadTaskRegistry;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.api.ThemeMakeupCategorySync;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.api.ThemeMakeupCategoryWrapperBean;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.helper.ThemeMakeupLoader;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.repo.ThemeCategoryRepo;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.repo.ThemeConcreteRepo;
import com.camera.youcam.makeup.plus.beauty.photo.editormaterialcenter.center.MaterialCenterActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editormaterialcenter.center.detail.MaterialDetailActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editormaterialcenter.manager.MaterialManagerActivity;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.bumptech.glide.request.target.ViewTarget;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** The material center lists categories, a category's page downloads it, the manager deletes downloads. */
@RunWith(RobolectricTestRunner.class)
public class MaterialCenterTest {
    /**
     * Answers the screens' requests; its bag is swapped mid-test to simulate new server data.
     */
    private final MaterialServer server = new MaterialServer();
    /**
     * Every controller opened in a test, kept so that tearDown can end each screen.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    /**
     * A plain activity used only as the context that builds intents and starts the manager.
     */
    private Activity host;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.releaseMainThreadEvents();
        server.start();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // Glide's tag id can be set only once per process, so tests after the first get
        // IllegalArgumentException, which is ignored.
        try {
            // as the app's start does, so that views can carry their own tags
            ViewTarget.setTagId(R.id.tag_glide);
        } catch (IllegalArgumentException alreadySet) {
            // set by an earlier test
        }
    }

    @After
    public void tearDown() throws Exception {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        server.stop();
        DbTestSupport.closeSession();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup takes the screen through create, start and resume, so its views exist when
        // findViewById runs.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    /** A makeup bag list: categories (id, name, tab) that are hot in the center, one makeup each. */
    private static String bag(Object... categories) {
        // Arguments come in triples of id, name and tab. For example, bag(7, "Film one", 2) gives
        // category 7, "Film one", on tab 2, with one makeup c7 titled "Look 7".
        StringBuilder data = new StringBuilder();
        // A count that is not a multiple of three reads past the array and throws.
        for (int i = 0; i < categories.length; i += 3) {
            data.append(i == 0 ? "" : ",").append("{\"id\":").append(categories[i]).append(",\"name\":\"").append(categories[i + 1])
                    .append("\",\"tab_id\":").append(categories[i + 2]).append(",\"makeup_center_hot\":1,\"makeups\":[{\"material_id\":\"c")
                    .append(categories[i]).append("\",\"title\":\"Look ").append(categories[i]).append("\",\"support_real\":1}]}");
        }
        // The flag is the argument count, 3 for one category and 6 for two, so a larger bag always
        // carries a different flag.
        return "{\"flag\":\"" + categories.length + "\",\"data\":[" + data + "]}";
    }

    private static void save(String bag) {
        // Parses the JSON with Gson into the API's wrapper bean and saves it through the same sync
        // call used for a live response.
        ThemeMakeupCategorySync.saveWrappedCategoriesWithFlag(new Gson().fromJson(bag, ThemeMakeupCategoryWrapperBean.class));
    }

    private static Callable<Boolean> shows(final View root, final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Measures and lays out at a fixed 1080 by 1920 on every poll, so lists bind their
                // rows before the text search runs.
                root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                root.layout(0, 0, 1080, 1920);
                return find(root, text);
            }
        };
    }

    private static boolean find(View view, String text) {
        // contentEquals compares with any CharSequence, so styled text still matches on its
        // characters.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        // Searches depth first and stops at the first match.
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (find(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void theCenterListsCategoriesAndFetchesNewOnes() throws Exception {
        ThemeMakeupLoader.loadLocalMakeup();
        save(bag(7, "Film one", 2));
        Intent intent = ModuleInterface.getCenterIntent(host, new MaterialCenterExtra());
        MaterialCenterActivity center = open(MaterialCenterActivity.class, intent);
        View hot = center.findViewById(R.id.hot_rv);
        // The center must first show the category saved before it opened.
        MaterialServer.waitFor(shows(hot, "Film one"));

        // back online, the center asks the server for the lists again
        server.setBag(bag(7, "Film one", 2, 9, "Film two", 2));
        // A connected event on the default EventBus makes the center request the lists again, now
        // returning category 9 as well.
        EventBus.getDefault().post(NetworkEvent.create(NetworkEvent.CONNECTED));
        MaterialServer.waitFor(shows(hot, "Film two"));
        // The new category is saved into the repo too, not only shown in the list.
        assertEquals("Film two", ThemeCategoryRepo.findCategory(9).getName());
    }

    @Test
    public void aCategoryPageShowsItsMakeupsAndDownloadsThem() throws Exception {
        save(bag(8, "Grid one", 1));
        MaterialDetailExtra extra = new MaterialDetailExtra();
        extra.mPackageId = 8;
        // mGridStyle is set here; the page for a category with no live makeup is opened without
        // it.
        extra.mGridStyle = true;
        MaterialDetailActivity detail = open(MaterialDetailActivity.class, ModuleInterface.getDetailIntent(host, extra));
        View list = detail.findViewById(R.id.material_detail_rv);
        MaterialServer.waitFor(shows(list, "Look 8"));

        AppTestSupport.forgetLastClick();
        detail.findViewById(R.id.material_detail_download_all_btn).performClick();
        // Advances the main looper by one second, so work the click posted, delayed work included,
        // runs.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // the whole download ends here (the concrete reads FINISH before its category is marked)
        MaterialServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both conditions are required: the concrete reads FINISH before its category is
                // marked, so checking it alone could let the category assert run too early.
                return DownloadStates.getState(ThemeConcreteRepo.findConcrete("c8")) == DownloadState.FINISH
                        && !DownloadTaskRegistry.getInstance().hasTasks();
            }
        });
        assertTrue(ThemeCategoryRepo.findCategory(8).getIsDownloaded());
    }

    @Test
    public void aCategoryWithNoLiveMakeupOpensItsPage() throws Exception {
        // support_real 0 leaves the category with no live makeup; its page must still open and
        // show its name.
        save(bag(6, "Still one", 1).replace("\"support_real\":1", "\"support_real\":0"));
        MaterialDetailExtra extra = new MaterialDetailExtra();
        extra.mPackageId = 6;
        MaterialDetailActivity detail = open(MaterialDetailActivity.class, ModuleInterface.getDetailIntent(host, extra));
        MaterialServer.waitFor(shows(detail.findViewById(R.id.material_detail_frag_fl), "Still one"));
    }

    @Test
    public void theManagerListsDownloadsAndDeletesTheChosenOnes() throws Exception {
        save(bag(7, "Film one", 2));
        ThemeMakeupConcrete concrete = ThemeConcreteRepo.findConcrete("c7");
        // The concrete and its category are marked downloaded directly, so the manager has an
        // entry without a real download.
        DownloadStates.setState(concrete, DownloadState.FINISH);
        ThemeConcreteRepo.updateConcrete(concrete);
        ThemeMakeupCategory category = ThemeCategoryRepo.findCategory(7);
        category.setIsDownloaded(true);
        ThemeCategoryRepo.updateCategory(category);

        MaterialManagerActivity.start(host, new MaterialManageExtra());
        // start only sends the intent from the host; the test builds the manager from the intent
        // Robolectric recorded.
        final MaterialManagerActivity manager = open(MaterialManagerActivity.class, shadowOf(host).getNextStartedActivity());
        final RecyclerView list = manager.findViewById(R.id.manager_rv);
        MaterialServer.waitFor(shows(list, "Look 7"));

        // The category is checked first, so the delete that follows has something chosen.
        list.findViewById(R.id.manager_category_cb).performClick();
        manager.findViewById(R.id.material_manage_del_rl).performClick();

        MaterialServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The empty view appears once no downloaded entry is left.
                return manager.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE;
            }
        });
        // Deleting resets the concrete to INIT and clears the category's downloaded flag in the
        // repos.
        assertEquals(DownloadState.INIT, DownloadStates.getState(ThemeConcreteRepo.findConcrete("c7")));
        assertFalse(ThemeCategoryRepo.findCategory(7).getIsDownloaded());
    }
}
