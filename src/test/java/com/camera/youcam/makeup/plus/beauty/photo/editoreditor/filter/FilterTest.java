/*
 * Loads the bundled filter list, then checks its order, one localized name, and that a config
 * asset exists for each filter. It also checks how MakeupFilterManager resolves the last used
 * filter saved through FilterPreferences, and that filter's strength. Both tests call
 * FilterDataLoader.loadFilters before querying the manager, since every list and lookup below is
 * checked against what it parsed. The database session is closed after each test.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoreditor.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.DbTestSupport;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.MakeupFilter;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.filter.util.FilterDataLoader;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.filter.util.FilterPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The bundled filters are listed in their file's order, and a chosen one is applied. */
@RunWith(RobolectricTestRunner.class)
public class FilterTest {

    @After
    public void tearDown() throws Exception {
        // Runs after every test, failed ones included, so no test leaves the shared session open
        // for the next.
        DbTestSupport.closeSession();
    }

    @Test
    public void bundledFiltersAreListedAndTheChosenOneIsApplied() throws Exception {
        // Loading comes first; the manager's list and lookups below are checked against what this
        // call parsed.
        FilterDataLoader.loadFilters();

        List<MakeupFilter> filters = MakeupFilterManager.getInstance().getAllFilters();
        // Three bundled filters: checking index 0 as f1 and index 2 as f3 pins the file's order at
        // both ends.
        assertEquals(3, filters.size());
        assertEquals("f1", filters.get(0).getFilterId());
        assertEquals("f3", filters.get(2).getFilterId());
        assertEquals("Fresh", FilterDataLoader.getLocalizedName(RuntimeEnvironment.getApplication(), "f1"));
        assertTrue(FilterDataLoader.isLocalParsed());
        // Opening an asset throws if the file is absent, which fails the test; the stream is
        // closed at once since only its presence matters.
        for (MakeupFilter filter : filters) {
            // the effect the camera is given for the filter ships with the app
            RuntimeEnvironment.getApplication().getAssets().open(FilterDataLoader.getConfigPath(filter.getFilterId())).close();
        }

        // the camera keeps the last filter used and applies it at its own strength
        FilterPreferences.saveLastUsedFilterId("f2");
        // The id is read back from the preference rather than passed as a literal, so the
        // save-and-restore path is what gets checked.
        MakeupFilter chosen = MakeupFilterManager.getInstance().getFilter(FilterPreferences.getLastUsedFilterId());
        assertEquals("f2", chosen.getFilterId());
        // No user alpha has been set yet, so the effective alpha is the filter's own default, 60
        // here.
        assertEquals(60, MakeupFilterManager.getEffectiveAlpha(chosen));
        chosen.setUserAlpha(25);
        // A user alpha, once set, is returned in place of the default: 25 rather than 60.
        assertEquals(25, MakeupFilterManager.getEffectiveAlpha(chosen));
    }

    @Test
    public void anUnknownFilterFallsBackToTheOriginal() {
        FilterDataLoader.loadFilters();

        // "gone" is not among the loaded ids, so the lookup must fall back.
        MakeupFilter filter = MakeupFilterManager.getInstance().getFilter("gone");

        assertTrue(MakeupFilterManager.isOriginal(filter));
        // assertSame requires the manager's own original-filter instance, not an equal copy.
        assertSame(MakeupFilterManager.getInstance().getOriginalFilter(), filter);
    }
}
