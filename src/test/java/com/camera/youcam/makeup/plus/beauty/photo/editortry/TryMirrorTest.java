/*
 * Runs the try-on mirror and its helpers under Robolectric with native graphics, so that drawn
 * pixels can be read back. setUp grants camera and storage permissions, writes a small JPEG to the
 * cache directory and sets its path as MTCamera.PICTURE_PROPERTY for the camera under test;
 * tearDown clears that global property and stops the server. brandGuide() finds the guide overlay
 * as the top child of the content view, and two tests use it to inspect and close the guide. Each
 * test registers its own server answers, or none.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry;

import static com.camera.youcam.makeup.plus.beauty.photo.editortry.TryServer.product;
import static com.camera.youcam.makeup.plus.beauty.photo.editortry.TryServer.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.camera.youcam.makeup.plus.beauty.photo.editor.app.AppTestSupport;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ProductColor;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ProductShape;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.userguide.layout.UserGuideLayout;
import com.camera.youcam.makeup.plus.beauty.photo.editorcamera.BaseCameraFragment;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.util.MakeupMaterialPathUtil;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.mirror.TryMakeupCameraActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.mirror.TryMakeupSaveActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.mirror.helper.TryMakeupLauncher;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.mirror.helper.TryMakeupPreferences;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.mirror.tryonmirror.TryonGuide;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.mirror.widget.TryMakeupColorRecyclerView;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.mirror.widget.TryMakeupShapeRecyclerView;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.repository.ProductRepository;
import com.meitu.library.camera.MTCamera;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

/**
 * The try-on mirror downloads the chosen product, puts its colour on and takes a picture with it;
 * back at the brand's products, its guide shows the series logo.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TryMirrorTest {

    /**
     * Made fresh for each test; this setUp registers no answers, so each test registers the ones
     * it needs.
     */
    private TryServer server;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.releaseMainThreadEvents();
        // Granted up front, so the mirror and save screens find these permissions already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES);
        File scene = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.jpg");
        try (FileOutputStream out = new FileOutputStream(scene)) {
            // A blank 64x48 bitmap compressed as JPEG at quality 90 is enough for the picture
            // file; no test reads its pixels.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // A system property is global to the JVM, which is why tearDown clears it.
        System.setProperty(MTCamera.PICTURE_PROPERTY, scene.getPath());
        server = new TryServer();
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty(MTCamera.PICTURE_PROPERTY);
        server.stop();
    }

    /** The brand guide's overlay over the mirror (it has no id), or null. */
    private static ViewGroup brandGuide(Activity activity) {
        // The guide is added on top of the content, so it is the last child; any other view there
        // means no guide is showing.
        ViewGroup content = activity.findViewById(android.R.id.content);
        View top = content.getChildAt(content.getChildCount() - 1);
        return top instanceof UserGuideLayout ? (ViewGroup) top : null;
    }

    @Test
    public void mirrorTriesTheProductOnAndTakesAPicture() throws Exception {
        // Three answers chain together. The brand detail lists product 11 under Lips, the product
        // detail gives it one colour, c301, whose url points back to this server, and that url
        // returns a zip with one file at c301's mouth plist path.
        server.answer("/tryon/brand/detail", "{'data':{'brand':{'brand_id':7,'name':'Rosa'},'list':[{'category_id':1,"
                        + "'category_name':'Lips','brand_id':7,'pro_list':[" + product(11, "Velvet Lip", "1") + "]}]}}")
                .answer("/tryon/product/detail", "{'code':0,'data':{'id':11,'product_id':'p11','name':'Velvet Lip',"
                        + "'brand_id':'7','brand_name':'Rosa','category_id':'1','colors':[{'id':301,'color_id':'c301','pro_id':11,"
                        + "'category_id':1,'name':'Coral','color':'#FF7F50','sort':1,'url':'" + server.url("/zip/c301") + "'}],"
                        + "'eyebrows':[]}}")
                .answer("/zip/c301", TryServer.zip(MakeupMaterialPathUtil.getMouthPlistPath("c301"), TryServer.part(4133)));
        Activity brandPage = Robolectric.buildActivity(Activity.class).setup().get();
        // Brand "7", product 11 and category "1" match the answers above. The launcher only
        // records an intent from brandPage, which the next line turns into the mirror.
        TryMakeupLauncher.launch(brandPage, "7", 11, "1", -1L);
        Intent intent = shadowOf(brandPage).getNextStartedActivity();
        // visible() attaches the window, so the views are laid out and the window positions read
        // below are real.
        TryMakeupCameraActivity mirror = Robolectric.buildActivity(TryMakeupCameraActivity.class, intent)
                .setup().visible().get();

        // The product is downloaded and its first colour put on: the top bar names it.
        assertTrue(runUntil(() -> {
            TextView name = mirror.findViewById(R.id.try_makeup_camera_top_product_name_tv);
            // The name view may not exist yet, hence the null check inside the wait.
            return name != null && "Velvet Lip".contentEquals(name.getText());
        }));
        assertTrue(ProductRepository.isDownloaded(11));

        // Back to the brand's products: the guide's mask leaves clear a circle of its step's radius
        // (18) around the series logo's centre (drawn with its card aside), and a tap closes it.
        TryServer.tap(mirror.findViewById(R.id.try_makeup_product_list_series_thumb_iv));
        assertTrue(runUntil(() -> brandGuide(mirror) != null));
        ViewGroup guide = brandGuide(mirror);
        // Hiding the guide's first child (its card) leaves only the mask in the drawing.
        guide.getChildAt(0).setVisibility(View.INVISIBLE);
        // The bitmap is the guide's own size, so its pixel coordinates are relative to the guide.
        Bitmap mask = Bitmap.createBitmap(guide.getWidth(), guide.getHeight(), Bitmap.Config.ARGB_8888);
        guide.draw(new Canvas(mask));
        View logo = mirror.findViewById(R.id.try_makeup_product_list_series_logo_civ);
        int[] at = new int[2];
        int[] origin = new int[2];
        logo.getLocationInWindow(at);
        guide.getLocationInWindow(origin);
        // The logo centre in guide coordinates is its window position minus the guide's, plus half
        // its size. For example, a 40x40 logo at (100, 300) in a guide at (0, 24) gives (120,
        // 296).
        int x = at[0] - origin[0] + logo.getWidth() / 2;
        int y = at[1] - origin[1] + logo.getHeight() / 2;
        // A point 15 pixels above the centre is inside the radius-18 hole, so it is fully clear;
        // one 21 pixels above is outside the hole, where the mask alpha is 0xb3.
        assertEquals(0, Color.alpha(mask.getPixel(x, y - 15)));
        assertEquals(0xb3, Color.alpha(mask.getPixel(x, y - 21)));
        guide.performClick();
        // After the click the top child is no longer a guide.
        assertNull(brandGuide(mirror));

        TryServer.tap(mirror.findViewById(R.id.try_makeup_camera_take_photo_ibtn));
        // The save screen starts only after the picture is taken, so the test peeks until an
        // intent appears and then consumes it on the next line.
        assertTrue(runUntil(() -> shadowOf(mirror).peekNextStartedActivity() != null));
        Intent next = shadowOf(mirror).getNextStartedActivity();
        assertEquals(TryMakeupSaveActivity.class.getName(), next.getComponent().getClassName());
        TryMakeupSaveActivity save = Robolectric.buildActivity(TryMakeupSaveActivity.class, next).setup().get();
        // The save screen names the colour that was tried on: Coral, from the product detail
        // answer.
        assertEquals("Coral", ((TextView) save.findViewById(R.id.try_makeup_save_color_tv)).getText().toString());

        TryServer.tap(save.findViewById(R.id.try_makeup_save_save_ibtn));
        // Saving ends with a toast that shows the share dialog's title string.
        assertTrue(runUntil(() -> save.getString(R.string.beauty_try_makeup_share_dialog_title).equals(ShadowToast.getTextOfLatestToast())));
    }

    /** The more-colours tip opens only once the brand guide is closed, also when it was the last one. */
    @Test
    public void moreColoursTipWaitsForTheLastBrandGuideToClose() {
        // The guide count is lowered twice before showing, so that this guide is the last one, the
        // case the test is named for.
        TryMakeupPreferences.decrementBrandGuideCount();
        TryMakeupPreferences.decrementBrandGuideCount();
        Activity page = Robolectric.buildActivity(Activity.class).setup().visible().get();
        ImageView logo = new ImageView(page);
        logo.setId(R.id.try_makeup_product_list_series_logo_civ);
        // A lone ImageView with the series logo id is the page's whole content, and TryonGuide is
        // pointed at it.
        page.setContentView(logo);
        TryonGuide guide = new TryonGuide(page, logo);

        // The last guide is shown, then the page is ready while it is still up: no tip yet.
        guide.showGuide();
        // Idling runs the work that showGuide posted, so the overlay is up, where brandGuide finds
        // it below, before onPageReady runs.
        shadowOf(Looper.getMainLooper()).idle();
        guide.onPageReady();
        // The tip is still owed here, held back while the guide is up.
        assertTrue(TryMakeupPreferences.shouldShowMoreColor());
        brandGuide(page).performClick();
        // Once the guide closes, the flag is cleared, so the tip came only after the last guide
        // was gone.
        assertFalse(TryMakeupPreferences.shouldShowMoreColor());
    }

    /** Picking another product resets the colour and shape strips to their placeholders. */
    @Test
    public void placeholdersAfterAResetAreBlankAndSelectNothing() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().visible().get();
        // Both strips are built with a null AttributeSet and put in one laid-out parent, so their
        // adapters produce child rows.
        TryMakeupColorRecyclerView colours = new TryMakeupColorRecyclerView(page, null);
        TryMakeupShapeRecyclerView shapes = new TryMakeupShapeRecyclerView(page, null);
        ViewGroup strips = new LinearLayout(page);
        strips.addView(colours);
        strips.addView(shapes);
        page.setContentView(strips);
        ProductColor coral = new ProductColor();
        coral.setId(301);
        coral.setColor("#FF7F50");
        // Coral is both the only colour and the selection; the shape strip gets one blank shape
        // and no selection.
        colours.setColors(Collections.singletonList(coral), coral);
        shapes.setShapes(Collections.singletonList(new ProductShape()), null);
        // Idling lets the strips lay out their rows before the reset, and again after it.
        shadowOf(Looper.getMainLooper()).idle();

        colours.reset();
        shapes.reset();
        shadowOf(Looper.getMainLooper()).idle();
        View colourRow = colours.getChildAt(0);
        // After reset, the first colour row shows no picture and no selection mark.
        assertNull(((ImageView) colourRow.findViewById(R.id.try_makeup_product_list_color_shape_item_picture_iv)).getDrawable());
        assertEquals(View.GONE, colourRow.findViewById(R.id.try_makeup_product_list_color_shape_item_select_iv).getVisibility());
        // Clicking the placeholders selects nothing, so both current values stay null.
        colourRow.performClick();
        shapes.getChildAt(0).performClick();
        assertNull(colours.getCurrentProductColor());
        assertNull(shapes.getCurrentProductShape());
    }

    /** Switching between the brand's products and the colours, back and forth, leaves each panel animation one follow-up. */
    @Test
    public void panelSwitchesDoNotPileUpOnTheAnimations() throws Exception {
        // The same chain as the mirror test, but the product detail leaves out the name, the brand
        // and the sort.
        server.answer("/tryon/brand/detail", "{'data':{'brand':{'brand_id':7,'name':'Rosa'},'list':[{'category_id':1,"
                        + "'category_name':'Lips','brand_id':7,'pro_list':[" + product(11, "Velvet Lip", "1") + "]}]}}")
                .answer("/tryon/product/detail", "{'code':0,'data':{'id':11,'product_id':'p11','category_id':'1','colors':[{'id':301,"
                        + "'color_id':'c301','pro_id':11,'category_id':1,'color':'#FF7F50','url':'" + server.url("/zip/c301") + "'}],'eyebrows':[]}}")
                .answer("/zip/c301", TryServer.zip(MakeupMaterialPathUtil.getMouthPlistPath("c301"), TryServer.part(4133)));
        Activity brandPage = Robolectric.buildActivity(Activity.class).setup().get();
        TryMakeupLauncher.launch(brandPage, "7", 11, "1", -1L);
        TryMakeupCameraActivity mirror = Robolectric.buildActivity(TryMakeupCameraActivity.class,
                shadowOf(brandPage).getNextStartedActivity()).setup().visible().get();
        View colours = mirror.findViewById(R.id.try_makeup_product_list_color_shape_rl);
        // Waits for both the download and the colour panel to show.
        assertTrue(runUntil(() -> ProductRepository.isDownloaded(11) && colours.isShown()));
        // Tapping the series thumb switches to the brand's products and hides the colour panel.
        TryServer.tap(mirror.findViewById(R.id.try_makeup_product_list_series_thumb_iv));
        assertTrue(runUntil(() -> !colours.isShown()));

        // The product list fragment sits three managers deep: the camera fragment tagged with
        // BaseCameraFragment's class name, then its business fragment, then the list fragment.
        Object list = mirror.getSupportFragmentManager().findFragmentByTag(BaseCameraFragment.class.getName()).getChildFragmentManager()
                .findFragmentById(R.id.try_makeup_business_frag).getChildFragmentManager().findFragmentById(R.id.try_makeup_camera_product_list_frag);
        for (String animator : new String[]{"hideAnimator", "showAnimator"}) {
            // Each of hideAnimator and showAnimator must hold exactly one listener; the assert
            // message names the animator that failed.
            assertEquals(animator, 1, ((android.animation.Animator) ReflectionHelpers.getField(list, animator)).getListeners().size());
        }
    }
}
