/*
 * Exercises the save and share activity with its API base URL pointed at a MockWebServer through
 * the editorcore.api.baseUrl system property. Before each activity is built, the test fills
 * MakeupBitmapCache with base, mask and result bitmaps and passes a SaveAndShareExtra in the
 * intent. The long test follows one path: the picture file appears at ShareConstants.shareUrl, the
 * product request and list lead to ShowPrdActivity, the MORE platform opens a system chooser, and
 * the compare screen sends a poster to an installed app. The other tests check that a recreated
 * screen asks for products again and that an extra with a course shows the course image.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorsenior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.camera.youcam.makeup.plus.beauty.photo.editor.app.AppTestSupport;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.config.AppConfigChecker;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.FileNameUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.webview.WebViewFragment;
import com.obtelio.countrylocation.LocationBean;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.model.MakeupBitmapCache;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.saveshare.SASActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.saveshare.SaveAndShareExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.saveshare.b.ShareConstants;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.saveshare.compare.ShareCompareActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.saveshare.compare.pic.PosterItemStore;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.saveshare.ecommerce.ShowPrdActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.util.SeniorMakeupPrefs;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.platform.SharePlatform;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.platform.SharePlatformManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The save and share screen the editor opens: it writes the made-up picture, lists the products
 * of the look, opens one, shares the picture, and shares the before/after poster.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveShareTest {
    /**
     * Started in setUp and shut down in tearDown; each test queues the responses it needs before
     * the activity is built.
     */
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        ShadowChoreographer.setPaused(true);
        server = new MockWebServer();
        server.start();
        System.setProperty("editorcore.api.baseUrl", server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        // Cleared so no later test sends API calls to a server that has been shut down.
        System.clearProperty("editorcore.api.baseUrl");
        server.shutdown();
    }

    /**
     * A PackageInfo with only the package name set is enough for the package manager shadow to
     * report that package as installed.
     */
    private static void install(ShadowPackageManager packages, String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        packages.installPackage(info);
    }

    @Test
    public void savesShowsProductsOpensOneAndShares() throws Exception {
        // A single product whose url is on the local server, so the product page loaded later also
        // stays local; code 0 with one entry in data.
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":[{\"product_id\":\"7\",\"category_id\":\"3\","
                + "\"product_name\":\"Rose lipstick\",\"price\":\"9.9\",\"image\":\"\",\"url\":\""
                + server.url("/product/7") + "\"}]}"));
        Bitmap before = SeniorMakeupTest.facePicture(300, 400);
        // after is a mutable copy filled with one colour, so on the poster it can be told apart
        // from the skin colour of before's face oval.
        Bitmap after = before.copy(Bitmap.Config.ARGB_8888, true);
        after.eraseColor(0xFFD81B60);
        // what the editor hands over before it opens the screen
        MakeupBitmapCache.getInstance().setBaseBitmap(before);
        MakeupBitmapCache.getInstance().setMaskBitmap(after);
        MakeupBitmapCache.getInstance().setResultBitmap(after);
        // products are offered where the country is not known, for the looks that have them
        AppConfigChecker.setLocationBean(new LocationBean("", "", "", "", "", "", ""));
        SeniorMakeupPrefs.setShowMeipu(true);
        SaveAndShareExtra extra = new SaveAndShareExtra();
        // With saveImage set, the wait below expects the written picture as a file at
        // ShareConstants.shareUrl.
        extra.saveImage = true;
        extra.makeupId = "2";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SASActivity.class)
                .putExtra(SaveAndShareExtra.class.getSimpleName(), extra);
        ActivityController<SASActivity> controller = Robolectric.buildActivity(SASActivity.class, intent).setup();
        SASActivity activity = controller.get();

        // the made-up picture is written
        assertTrue(AppTestSupport.runUntil(() -> ShareConstants.shareUrl != null && new File(ShareConstants.shareUrl).isFile()));

        // the look's products are listed, and one opens
        RecordedRequest request = server.takeRequest(10, java.util.concurrent.TimeUnit.SECONDS);
        assertNotNull(request);
        // The path is passed as the failure message, so a mismatch shows the query actually sent;
        // makeupId "2" must arrive as makeup_id=2.
        assertTrue(request.getPath(), request.getPath().contains("mixed/save_product") && request.getPath().contains("makeup_id=2"));
        RecyclerView products = (RecyclerView) activity.findViewById(R.id.save_and_share_product_list);
        // Both counts are awaited: the adapter may hold the item before a child view is laid out,
        // and the click below needs that child.
        assertTrue(AppTestSupport.runUntil(() -> products.getAdapter().getItemCount() == 1 && products.getChildCount() == 1));
        products.getChildAt(0).performClick();
        // nextStarted yields the intent for ShowPrdActivity, whose URL extra must be the product
        // url from the response.
        Intent productIntent = AppTestSupport.nextStarted(ShowPrdActivity.class);
        assertEquals(server.url("/product/7").toString(), productIntent.getStringExtra("URL"));
        // The product activity is built from that intent by hand, since Robolectric records
        // started activities without launching them.
        ActivityController<ShowPrdActivity> productController = Robolectric.buildActivity(ShowPrdActivity.class, productIntent).setup();
        assertNotNull(productController.get().getSupportFragmentManager().findFragmentByTag(WebViewFragment.TAG));
        productController.pause().stop().destroy();

        // sharing the picture through the system share sheet
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName receiver = new ComponentName("com.instagram.android", "ShareHandler");
        packages.addActivityIfNotPresent(receiver);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addDataType("image/*");
        packages.addIntentFilterForActivity(receiver, filter);
        RecyclerView platforms = (RecyclerView) activity.findViewById(R.id.save_and_share_share_platform_rlv);
        // The index is taken from the platform list for true; the test relies on the screen's list
        // having the same order so that position holds MORE.
        int more = SharePlatformManager.getInstance().getPlatforms(true).indexOf(SharePlatform.MORE);
        // Scrolling first gets the view holder at that position bound;
        // findViewHolderForAdapterPosition returns null until then.
        platforms.scrollToPosition(more);
        assertTrue(AppTestSupport.runUntil(() -> platforms.findViewHolderForAdapterPosition(more) != null));
        // 600 ms of wall-clock time between taps keeps this tap from being taken as a double tap.
        Thread.sleep(600);
        platforms.findViewHolderForAdapterPosition(more).itemView.performClick();
        assertTrue(AppTestSupport.runUntil(() -> shadowOf(activity).peekNextStartedActivity() != null
                && Intent.ACTION_CHOOSER.equals(shadowOf(activity).peekNextStartedActivity().getAction())));

        // the before/after poster, shared to an app
        activity.findViewById(R.id.save_and_share_compare_rl).performClick();
        // The compare screen is built by hand from the started intent, as with the product page.
        Intent compareIntent = AppTestSupport.nextStarted(ShareCompareActivity.class);
        ActivityController<ShareCompareActivity> compareController = Robolectric.buildActivity(ShareCompareActivity.class, compareIntent).setup();
        ShareCompareActivity compare = compareController.get();
        // Waits for two poster items with the first already holding a file path.
        assertTrue(AppTestSupport.runUntil(() -> PosterItemStore.getInstance().getItems().size() == 2
                && PosterItemStore.getInstance().getItems().get(0).getPath() != null));
        // a picture of the poster is picked before sharing
        View picked = ((ViewGroup) compare.findViewById(R.id.poster_layout)).getChildAt(0);
        picked.performClick();
        // The share app is installed only now, after the compare screen is set up.
        install(packages, "com.facebook.katana");
        RecyclerView compareList = (RecyclerView) compare.findViewById(R.id.share_platform_list);
        // The position comes from the list for false, the list this screen is expected to show.
        int facebook = SharePlatformManager.getInstance().getPlatforms(false).indexOf(SharePlatform.FACEBOOK);
        compareList.scrollToPosition(facebook);
        assertTrue(AppTestSupport.runUntil(() -> compareList.findViewHolderForAdapterPosition(facebook) != null));
        // a tap soon after the last one is taken for a double tap
        Thread.sleep(600);
        compareList.findViewHolderForAdapterPosition(facebook).itemView.performClick();
        assertTrue(AppTestSupport.runUntil(() -> shadowOf(compare).peekNextStartedActivity() != null));
        // getNextStartedActivity removes the intent it returns, unlike the peek used in the wait.
        Intent sent = shadowOf(compare).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.facebook.katana", sent.getPackage());
        // the shared poster shows both pictures: after on the left, before on the right
        Bitmap poster = BitmapFactory.decodeFile(FileNameUtils.getTempImagePath());
        // For a poster of W by H, x = W/4 lies in the left half and x = 3W/4 in the right, both at
        // y = 3H/8; a 600 by 800 poster gives (150, 300) and (450, 300).
        assertEquals(0xFFD81B60, poster.getPixel(poster.getWidth() / 4, poster.getHeight() * 3 / 8));
        assertEquals(0xFFE0AC8C, poster.getPixel(poster.getWidth() * 3 / 4, poster.getHeight() * 3 / 8));
        // with no selection outline round the picked one
        assertEquals(0xFFD81B60, poster.getPixel(picked.getLeft() + 1, picked.getTop() + picked.getHeight() / 2));
        compareController.pause().stop().destroy();
        controller.pause().stop().destroy();
    }

    @Test
    public void theProductsOfTheLookAreAskedForAgainWhenTheScreenIsRecreated() throws Exception {
        // Three empty lists are queued though only two requests are taken below; the third answers
        // any extra call.
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":[]}"));
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":[]}"));
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":[]}"));
        Bitmap picture = SeniorMakeupTest.facePicture(120, 160);
        MakeupBitmapCache.getInstance().setBaseBitmap(picture);
        MakeupBitmapCache.getInstance().setMaskBitmap(picture);
        MakeupBitmapCache.getInstance().setResultBitmap(picture);
        AppConfigChecker.setLocationBean(new LocationBean("", "", "", "", "", "", ""));
        SeniorMakeupPrefs.setShowMeipu(true);
        SaveAndShareExtra extra = new SaveAndShareExtra();
        extra.makeupId = "2";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SASActivity.class)
                .putExtra(SaveAndShareExtra.class.getSimpleName(), extra);
        ActivityController<SASActivity> controller = Robolectric.buildActivity(SASActivity.class, intent).setup();
        assertNotNull(server.takeRequest(10, java.util.concurrent.TimeUnit.SECONDS));

        // a rotation: the system builds the screen and the product list it held again
        Bundle state = new Bundle();
        // State is saved after stop and before destroy, the order of a configuration change, and
        // restored through setup(state) with the same intent.
        controller.pause().stop().saveInstanceState(state).destroy();
        ActivityController<SASActivity> restored = Robolectric.buildActivity(SASActivity.class, intent).setup(state);
        RecordedRequest again = server.takeRequest(10, java.util.concurrent.TimeUnit.SECONDS);
        assertNotNull(again);
        assertTrue(again.getPath(), again.getPath().contains("makeup_id=2"));
        restored.pause().stop().destroy();
    }

    @Test
    public void aLookWithACourseShowsTheCourse() throws Exception {
        // 404 answers any API request this screen makes; the course still has to show.
        server.enqueue(new MockResponse().setResponseCode(404));
        Bitmap picture = SeniorMakeupTest.facePicture(120, 160);
        MakeupBitmapCache.getInstance().setBaseBitmap(picture);
        MakeupBitmapCache.getInstance().setMaskBitmap(picture);
        MakeupBitmapCache.getInstance().setResultBitmap(picture);
        // the course the editor found for the look (MaterialCourseAdCache)
        SaveAndShareExtra extra = new SaveAndShareExtra();
        extra.makeupId = "101";
        // guideId, guideUrl and guideImageUrl describe the course; both urls point at the local
        // server.
        extra.guideId = "5";
        extra.guideUrl = server.url("/course/5").toString();
        extra.guideImageUrl = server.url("/course/5.jpg").toString();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SASActivity.class)
                .putExtra(SaveAndShareExtra.class.getSimpleName(), extra);
        ActivityController<SASActivity> controller = Robolectric.buildActivity(SASActivity.class, intent).setup();
        View course = controller.get().findViewById(R.id.save_share_ad_guide_iv);
        assertTrue(AppTestSupport.runUntil(() -> course.getVisibility() == View.VISIBLE));
        assertTrue(course.hasOnClickListeners());
        controller.pause().stop().destroy();
    }
}
