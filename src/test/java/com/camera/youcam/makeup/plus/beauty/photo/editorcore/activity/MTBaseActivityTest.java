/*
 * Runs a small MTBaseActivity subclass through the Robolectric activity lifecycle and checks the
 * behaviour that screens inherit from it. PageActivity counts calls to its first-resume hook and
 * gives pages a container with R.id.content. Page, a BaseFragment2, records the flag of each lazy
 * load so that visibility changes can be traced. The dialog and toast checks read, through
 * Robolectric's shadows, whatever the base class last showed. isFastClick keeps its last-click
 * time in static state, so its result depends on calls made earlier in the run.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.R;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.base.BaseFragment2;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.dialog.LoadingDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** A screen built on MTBaseActivity and the base fragments. */
@RunWith(RobolectricTestRunner.class)
public class MTBaseActivityTest {

    /** A screen as the app's screens are built: MTBaseActivity holding a lazily loading page. */
    public static class PageActivity extends MTBaseActivity {
        /**
         * Counts onFirstResume calls; the tests expect it to stay 1 across a later pause and
         * resume.
         */
        int firstResumes;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout root = new FrameLayout(this);
            // The container gets R.id.content so that a test can add Page into it.
            root.setId(R.id.content);
            setContentView(root);
        }

        @Override
        protected void onFirstResume() {
            firstResumes++;
        }
    }

    public static class Page extends BaseFragment2 {
        /**
         * One entry per lazyLoadData call, holding its isFirstLoad flag.
         */
        final List<Boolean> loads = new ArrayList<>();
        View content;

        @Override
        protected int getLayoutId() {
            // Any layout of the module serves; the test only needs a view to be inflated and
            // handed to initView.
            return R.layout.footer_list_nomore_view;
        }

        @Override
        protected void initView(View contentView) {
            content = contentView;
        }

        @Override
        protected void lazyLoadData(boolean isFirstLoad) {
            loads.add(isFirstLoad);
        }
    }

    @Test
    public void screenShowsAndDismissesLoadingAndReportsNetworkError() {
        ActivityController<PageActivity> controller = Robolectric.buildActivity(PageActivity.class).setup();
        PageActivity activity = controller.get();
        assertEquals(1, activity.firstResumes);

        activity.showProgressDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LoadingDialog);
        assertTrue(dialog.isShowing());
        activity.dismissDialog();
        assertFalse(dialog.isShowing());

        activity.showNetworkError();
        // The toast text must be the error_network string resource.
        assertEquals(activity.getString(R.string.error_network), ShadowToast.getTextOfLatestToast());

        controller.pause().resume();
        assertEquals("the first-resume hook runs once", 1, activity.firstResumes);
    }

    @Test
    public void pageLoadsWhenShownAndAgainEachTimeItBecomesVisible() {
        PageActivity activity = Robolectric.buildActivity(PageActivity.class).setup().get();
        Page page = new Page();
        // The hint is cleared before the page is attached, so attaching alone must not trigger a
        // load.
        page.setUserVisibleHint(false);
        activity.getSupportFragmentManager().beginTransaction().add(R.id.content, page).commitNow();
        assertTrue(page.content != null);
        assertTrue("hidden pages wait", page.loads.isEmpty());

        // Trace: true loads with isFirstLoad true, false loads nothing, and true again loads with
        // false, giving two entries, [true, false].
        page.setUserVisibleHint(true);
        page.setUserVisibleHint(false);
        page.setUserVisibleHint(true);
        assertEquals(2, page.loads.size());
        assertTrue(page.loads.get(0));
        assertFalse(page.loads.get(1));
    }

    @Test
    public void loadingDialogShownWhileTheActivityIsDestroyedIsDismissed() {
        ActivityController<PageActivity> controller = Robolectric.buildActivity(PageActivity.class).setup();
        // The dialog is left showing so that destroying the activity must dismiss it; the first
        // argument false is expected to make it non-cancelable.
        controller.get().showDialog(false, false);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse(Shadows.shadowOf(dialog).isCancelable());
        controller.pause().stop().destroy();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void fastClickIsATapWithinTheIntervalOfThePreviousOne() throws Exception {
        // This call only records the time. The next one, within 1000 ms, counts as fast. After a
        // 30 ms sleep, a 10 ms interval has passed, so the third call does not.
        MTBaseActivity.isFastClick(1000);
        assertTrue(MTBaseActivity.isFastClick(1000));
        Thread.sleep(30);
        assertFalse(MTBaseActivity.isFastClick(10));
    }
}
