/*
 * Drives the try-on home and the list and subject screens it opens, against a TryServer stub that
 * returns canned JSON for each request path. setUp registers the home index and one category's
 * product list, and a test can add answers or re-answer a path before it opens screens. Every
 * screen opened through open() is recorded in the shared screens list, and tearDown closes each
 * one before it stops the server. openHome() starts the home through the module's own launcher and
 * waits until the hot list holds its two products, so each test that uses it starts from a loaded
 * home.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry;

import static com.camera.youcam.makeup.plus.beauty.photo.editortry.TryServer.product;
import static com.camera.youcam.makeup.plus.beauty.photo.editortry.TryServer.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.camera.youcam.makeup.plus.beauty.photo.editor.app.AppTestSupport;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.ShareDialog;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.repository.BrandRepository;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.tryhome.TryMakeupHomeActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.tryhome.store.TryMakeupHomePrefs;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.tryhome.widget.TryHomeNestedLayout;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.trylist.TryMakeupListActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.trylist.subject.activity.SubjectDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/** The try-on home lists banners, hot products, brands, subjects and categories; its lists and a subject open from it. */
@RunWith(RobolectricTestRunner.class)
public class TryListsTest {

    /**
     * Made fresh for each test in setUp and stopped in tearDown; its requests record is what the
     * category test searches.
     */
    private TryServer server;
    /**
     * Holds, in opening order, every controller that open() built, plus any a test adds by hand
     * (the subject screen), so that tearDown can close each one.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The index answer has one banner, two hot products (ids 11 and 12), two brands, three
        // subjects and one category with id '1'. The product_list answer has one product. The
        // tests count these: two hot rows, two brands, three subjects, and a category page of one
        // product plus its footer.
        server = new TryServer()
                .answer("/tryon/v2/index", "{'data':{'banner':[{'id':1,'pic':'','url':'https://page.example/a'}],"
                        + "'hot':[" + product(11, "Velvet Lip", "1") + "," + product(12, "Silk Brow", "4") + "],"
                        + "'brand':[{'brand_id':7,'name':'Rosa'},{'brand_id':8,'name':'Lune'}],"
                        + "'subject':[{'id':21,'pic':''},{'id':22,'pic':''},{'id':23,'pic':''}],"
                        + "'categories':[{'category_id':'1','category_name':'Lips'}]}}")
                .answer("/tryon/v2/product_list", "{'data':{'products':[" + product(13, "Gloss Lip", "1") + "],'next':'0'}}");
    }

    @After
    public void tearDown() throws Exception {
        // the screens close, so no later test lays out their lists with this test's image loader
        for (ActivityController<?> screen : screens) {
            // Walks each screen back through pause, stop and destroy, in that order, as a user
            // leaving it would.
            screen.pause().stop().destroy();
        }
        // Stopped only after every recorded screen is destroyed.
        server.stop();
    }

    private TryMakeupHomeActivity openHome() throws Exception {
        // A bare Activity is the caller: under Robolectric, its startActivity only records the
        // intent, and getNextStartedActivity then hands that intent back.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        TryMakeupModule.startTryMakeupHomeActivity(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        final TryMakeupHomeActivity home = open(TryMakeupHomeActivity.class, intent);
        final RecyclerView hot = home.findViewById(R.id.try_makeup_home_hot_list);
        // The hot list gets its adapter only once the index answer arrives, so the wait checks
        // that the adapter exists before counting its two products. A test that re-answers the
        // index must still send two hot products, or openHome fails here.
        assertTrue(runUntil(() -> hot.getAdapter() != null && hot.getAdapter().getItemCount() == 2));
        return home;
    }

    /**
     * Takes the latest intent that from started, checks that it names type, and opens that screen.
     * getNextStartedActivity consumes the intent, so each call pairs with exactly one start, and
     * the assert catches a tap that opened some other screen.
     */
    private <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, post-create, resume and visible;
        // adding the controller to screens is what lets tearDown close it.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    @Test
    public void homeListsCategoriesAndProducts() throws Exception {
        TryMakeupHomeActivity home = openHome();
        RecyclerView brands = home.findViewById(R.id.try_makeup_home_brand_list);
        assertEquals(2, brands.getAdapter().getItemCount());
        // The index carried subjects, so their header section is shown.
        assertEquals(View.VISIBLE, home.findViewById(R.id.try_makeup_home_header_subject_root).getVisibility());
        ViewPager categories = home.findViewById(R.id.try_makeup_home_category_vp);
        // One category in the index gives the pager one page.
        assertEquals(1, categories.getAdapter().getCount());
        // The category page asks for its products: one product and the list's footer.
        final RecyclerView page = home.findViewById(R.id.try_makeup_home_category_rv);
        assertTrue(runUntil(() -> page.getAdapter().getItemCount() == 2));
        // The page's request carries the category id '1' from the index answer.
        assertTrue(server.requests.toString().contains("category=1"));

        // Dragging the list up hides the header first; what a step has left after that is the list's.
        TryHomeNestedLayout nested = home.findViewById(R.id.try_makeup_home_nll);
        // A step as tall as the layout's first child (the header) is more than the layout scrolls
        // by, so scrollY ends strictly between 0 and step.
        int step = nested.getChildAt(0).getHeight();
        int[] consumed = new int[2];
        // dy is the whole step; consumed[1] receives the part of it that the layout took for
        // itself.
        nested.onNestedPreScroll(page, 0, step, consumed);
        assertTrue(nested.getScrollY() > 0 && nested.getScrollY() < step);
        // The layout reports exactly the distance it scrolled as consumed, and leaves step minus
        // scrollY for the list.
        assertEquals(nested.getScrollY(), consumed[1]);
    }

    @Test
    public void listsAndASubjectOpenFromTheHome() throws Exception {
        // One product on the full product list and three brands, where the home had two, so the
        // counts show which source each list screen used.
        server.answer("/tryon/product/lists", "{'data':{'list':[" + product(14, "Matte Lip", "1") + "],'next':0}}")
                .answer("/tryon/brand/lists", "{'data':[{'brand_id':7,'name':'Rosa'},{'brand_id':8,'name':'Lune'},{'brand_id':9,'name':'Iris'}]}");
        TryMakeupHomeActivity home = openHome();

        TryServer.tap(home.findViewById(R.id.tv_try_makeup_all_hot));
        // next() checks that the tap opened TryMakeupListActivity; this one class serves the hot
        // products, the brands and the subjects.
        TryMakeupListActivity trends = next(home, TryMakeupListActivity.class);
        final RecyclerView trendList = trends.findViewById(R.id.try_makeup_list_lmrl);
        // Two rows come from the one-product answer above, just as the home's category page shows
        // one product plus its footer.
        assertTrue(runUntil(() -> trendList.getAdapter().getItemCount() == 2));

        TryServer.tap(home.findViewById(R.id.tv_try_makeup_all_brand));
        TryMakeupListActivity brands = next(home, TryMakeupListActivity.class);
        // The brand list is held in a different view from the product and subject lists.
        final RecyclerView brandList = brands.findViewById(R.id.try_makeup_ptr_subject);
        // Three rows means the list came from the brand/lists answer, not from the two brands on
        // the home.
        assertTrue(runUntil(() -> brandList.getAdapter().getItemCount() == 3));
        // The brands stand one below the other.
        assertTrue(brandList.getLayoutManager().canScrollVertically());

        TryServer.tap(home.findViewById(R.id.tv_try_makeup_all_recommend));
        TryMakeupListActivity subjects = next(home, TryMakeupListActivity.class);
        final RecyclerView subjectList = subjects.findViewById(R.id.try_makeup_list_lmrl);
        // The three subjects that the home stored (the list loads no more).
        assertTrue(runUntil(() -> subjectList.getAdapter().getItemCount() == 3));

        // start() only records an intent from the subject list, so the controller is built from
        // that intent by hand and added to screens, where tearDown will close it.
        SubjectDetailActivity.start(subjects, "22");
        ActivityController<SubjectDetailActivity> subject = Robolectric.buildActivity(SubjectDetailActivity.class,
                shadowOf(subjects).getNextStartedActivity()).setup();
        screens.add(subject);
        // Turned, the subject is made again from its saved state; its page still shares itself as subject 22.
        final WebView page = subject.recreate().get().findViewById(R.id.webview_fragment_wb);
        // Waits until the rebuilt page has loaded a URL on the stub server.
        assertTrue(runUntil(() -> String.valueOf(shadowOf(page).getLastLoadedUrl()).startsWith(server.url("/"))));
        // A share command fed to the page's client, as the page itself would send it, is taken
        // over by the client (it returns true) and opens the share dialog.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                "mtcommand://share?title=Lips&link=" + Uri.encode(server.url("/s22").toString())));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog && ShadowDialog.getLatestDialog().isShowing());
        // The analytics log records the share event with id=22, so the id survived the recreate.
        assertTrue(ShadowLog.getLogsForTag("AnalyticsAgent").stream().anyMatch(log -> log.msg.contains("tryon_subject_share")
                && log.msg.contains("id=22")));
    }

    @Test
    public void brandListClosedBeforeItsBrandsArrive() throws Exception {
        // hold keeps the brand answer back until the latch is counted down, so the screen can be
        // destroyed while its request is still pending.
        server.answer("/tryon/brand/lists", "{'data':[{'brand_id':7,'name':'Rosa'}]}").hold = new CountDownLatch(1);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Type 1 opens the brand list, the same call that the retry test relies on.
        TryMakeupListActivity.start(caller, 1);
        ActivityController<TryMakeupListActivity> brands = Robolectric.buildActivity(TryMakeupListActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup();

        // The user leaves while the brands are on their way; they reach the closed list.
        brands.pause().stop().destroy();
        // Releasing the answer only now makes it arrive after destroy.
        server.hold.countDown();
        // Waits for the app's requests to finish, then idles the main looper so that anything they
        // posted to the main thread runs too.
        AppTestSupport.awaitRequests();
        shadowOf(Looper.getMainLooper()).idle();
        // The held answer's one brand is stored even though its screen is gone.
        assertEquals(1, BrandRepository.findByType(0).size());
    }

    @Test
    public void brandListThatFailsOffersARetry() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        TryMakeupListActivity.start(caller, 1);
        // No brand/lists answer is registered yet, so this first request fails.
        TryMakeupListActivity brands = next(caller, TryMakeupListActivity.class);
        // Online, but the brand request fails: the error view offers a retry, and the retry lists the brands.
        final View error = brands.findViewById(R.id.net_error_view);
        assertTrue(runUntil(() -> error.getVisibility() == View.VISIBLE));
        // Registered only after the error view shows, so only the retry can get this answer.
        server.answer("/tryon/brand/lists", "{'data':[{'brand_id':7,'name':'Rosa'}]}");
        TryServer.tap(error);
        final RecyclerView brandList = brands.findViewById(R.id.try_makeup_ptr_subject);
        assertTrue(runUntil(() -> brandList.getAdapter().getItemCount() == 1));
        // A retry that succeeds hides the error view again.
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void homePulledOfflineKeepsWhatTheNetworkGaveIt() throws Exception {
        // Nothing was stored before: the home shows what the network gives it.
        TryMakeupHomeActivity home = openHome();
        ConnectivityManager connectivity = (ConnectivityManager) home.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see the device as offline for the rest of the test.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        // The user pulls the page down, offline.
        SwipeRefreshLayout swipe = home.findViewById(R.id.try_makeup_home_srl);
        // The gesture runs down the middle of the view: down at y 10, moves in 40-pixel steps to y
        // 600, then up at 600. Every event shares time t, and the pull is long enough for the
        // refreshing check that follows.
        float x = swipe.getWidth() / 2f;
        long t = SystemClock.uptimeMillis();
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 40; y <= 600; y += 40) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 600, 0));
        assertTrue(swipe.isRefreshing());
        // The spinner's move ends (Robolectric ends it without telling the view) and the layout asks for the refresh.
        ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(swipe, "mCircleView"), "onAnimationEnd");

        // Offline, the refresh ends at once. The spinner stops, the home stays shown and no
        // network error appears, so what openHome loaded stays on screen.
        assertFalse(swipe.isRefreshing());
        assertEquals(View.VISIBLE, swipe.getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.net_error_view).getVisibility());
    }

    /** A home that lists no categories is stored all the same, so it is not fetched again within the hour. */
    @Test
    public void homeWithoutCategoriesCountsAsPulled() throws Exception {
        // Still sends two hot products, so that openHome's wait succeeds, but leaves out the
        // categories and all the other sections.
        server.answer("/tryon/v2/index", "{'data':{'hot':[" + product(11, "Velvet Lip", "1") + "," + product(12, "Silk Brow", "4") + "]}}");
        openHome();
        // The pull time was stored even without categories, so it has not expired.
        assertFalse(TryMakeupHomePrefs.isPullTimeExpired());
    }
}
