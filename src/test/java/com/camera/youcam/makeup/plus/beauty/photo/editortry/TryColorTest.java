/*
 * Takes the colour try-on from the camera screen to the save screen against a TryServer that
 * answers the colour list, the colour's zip and its similar products. setUp grants camera and
 * storage permissions, writes a small JPEG and names it through a system property before the
 * server starts. tearDown clears the property and stops the server. The test waits on each screen
 * with runUntil and taps with TryServer.tap.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry;

import static com.camera.youcam.makeup.plus.beauty.photo.editortry.TryServer.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.CameraExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.configuration.PartPosition;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.util.MakeupMaterialPathUtil;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.trycolor.TryMakeupColorCameraActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.trycolor.save.TryColorSaveActivity;
import com.meitu.library.camera.MTCamera;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The colour try-on downloads a colour, tries it live with its most similar products, and saves the shot with them. */
@RunWith(RobolectricTestRunner.class)
public class TryColorTest {

    private TryServer server;

    @Before
    public void setUp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES);
        File scene = new File(RuntimeEnvironment.getApplication().getCacheDir(), "scene.jpg");
        try (FileOutputStream out = new FileOutputStream(scene)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        System.setProperty(MTCamera.PICTURE_PROPERTY, scene.getPath());
        server = new TryServer();
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty(MTCamera.PICTURE_PROPERTY);
        server.stop();
    }

    @Test
    public void triesAColourWithItsSimilarProductsAndSavesTheShot() throws Exception {
        // The three answers chain: the colour list names material 101, whose down_url points back
        // at /zip/101 on this server. That zip holds a mouth part at the realtime path for 101.
        // The similar list has two products, the count checked on both screens.
        server.answer("/tryon/product/try_color", "{'data':[{'material_id':'101','title':'Rose','update_version':1,"
                        + "'real_filter':80,'down_url':'" + server.url("/zip/101") + "'}]}")
                .answer("/zip/101", TryServer.zip(MakeupMaterialPathUtil.getRealtimePartPath(PartPosition.MOUTH, 101),
                        TryServer.part(4133)))
                .answer("/tryon/product/try_color material_id", "{'data':["
                        + "{'color_uuid':'c1','name':'Velvet Lip','brand_name':'Rosa','color_name':'Rose','texture':'Moisten'},"
                        + "{'color_uuid':'c2','name':'Gloss Lip','brand_name':'Lune','color_name':'Coral','texture':'Moisten'}]}");
        // A plain activity only starts the camera screen and gives up the recorded intent.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        TryMakeupColorCameraActivity.start(home, new CameraExtra());
        Intent intent = shadowOf(home).getNextStartedActivity();
        // visible() attaches the screen's views to a window before they are tapped.
        TryMakeupColorCameraActivity camera = Robolectric.buildActivity(TryMakeupColorCameraActivity.class, intent)
                .setup().visible().get();

        // The first colour is downloaded and tried on; its similar products come up on top.
        assertTrue(runUntil(() -> camera.findViewById(R.id.try_makeup_color_top_product_thumbnail_rv) != null
                && ((RecyclerView) camera.findViewById(R.id.try_makeup_color_top_product_thumbnail_rv)).getAdapter().getItemCount() == 2));

        TryServer.tap(camera.findViewById(R.id.try_makeup_color_take_photo_ibtn));
        // The save screen is started from the camera screen after the shot, so the test polls for
        // it.
        assertTrue(runUntil(() -> shadowOf(camera).peekNextStartedActivity() != null));
        Intent next = shadowOf(camera).getNextStartedActivity();
        assertEquals(TryColorSaveActivity.class.getName(), next.getComponent().getClassName());
        TryColorSaveActivity save = Robolectric.buildActivity(TryColorSaveActivity.class, next).setup().visible().get();
        LinearLayout products = save.findViewById(R.id.try_color_save_product_ll);
        // There is one row for each similar product.
        assertEquals(2, products.getChildCount());

        TryServer.tap(save.findViewById(R.id.try_color_save_save_ibtn));
        // Saving is checked by the toast text, which equals the share dialog title string.
        assertTrue(runUntil(() -> save.getString(R.string.beauty_try_makeup_share_dialog_title).equals(ShadowToast.getTextOfLatestToast())));
    }
}
