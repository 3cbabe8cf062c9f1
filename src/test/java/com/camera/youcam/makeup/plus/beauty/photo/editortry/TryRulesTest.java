/*
 * Checks single rules of the try-on code against a TryServer made fresh for each test: the server
 * switch that sets isShowTryMakeup, product downloads that fail at the detail or the material
 * step, a colour zip cut short, stored similar products used when the answer has none, and the
 * trycolor link. download() runs ProductDownloadManager on a product and returns what its listener
 * heard once at least two events are in. saved() builds a product from TryServer's JSON and stores
 * it, so the download tests start from a stored product.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry;

import static com.camera.youcam.makeup.plus.beauty.photo.editortry.TryServer.product;
import static com.camera.youcam.makeup.plus.beauty.photo.editortry.TryServer.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.Product;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.TryColorMaterial;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.TryColorMaterialProduct;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadState;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadStates;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.GsonHolder;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.configuration.MouthType;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.configuration.PartPosition;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.util.MakeupMaterialPathUtil;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.repository.ProductRepository;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.trycolor.TryMakeupColorCameraActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.trycolor.bean.query.TryColorMaterialProductQuery;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.trycolor.bean.query.TryColorMaterialQuery;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.trycolor.download.MaterialDownloader;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.trycolor.topsimilar.loader.ProductLoader;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.util.ProductDownloadListener;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.util.ProductDownloadManager;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.util.TryMakeupDownloadState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** The rules the try-on jobs rest on: the server's switch, product and colour downloads that fail, stored similar products, the colour try-on link. */
@RunWith(RobolectricTestRunner.class)
public class TryRulesTest {

    private TryServer server;

    @Before
    public void setUp() throws Exception {
        server = new TryServer();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void serverSwitchDecidesWhetherTryOnShows() throws Exception {
        server.answer("/tryon/get_switches", "{'data':{'tryon':'1'}}").answer("/tryon/v2/index", "{'data':{}}");
        // The switch answer arrives later, so runUntil waits for the flag to change.
        TryMakeupModule.getTryMakeupSwitch(false);
        assertTrue(runUntil(TryMakeupModule::isShowTryMakeup));

        // Answering the same path again replaces the earlier answer; with tryon '2' the flag turns
        // false.
        server.answer("/tryon/get_switches", "{'data':{'tryon':'2'}}");
        TryMakeupModule.getTryMakeupSwitch(false);
        assertTrue(runUntil(() -> !TryMakeupModule.isShowTryMakeup()));
    }

    /** Downloads the product and collects what the listener hears: codes of errors, "start" when done. */
    private List<String> download(Product product) throws Exception {
        // Callbacks arrive after downloadProduct returns, so they are collected in this list and
        // read after the wait.
        final List<String> heard = new ArrayList<>();
        ProductDownloadManager.getInstance().downloadProduct(product, new ProductDownloadListener() {
            @Override
            public void onStart() {
                heard.add("done");
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                heard.add(errorCode + ":" + errorMsg);
            }

            @Override
            public void onSuccess() {
                heard.add("started");
            }
        });
        runUntil(() -> heard.size() >= 2);
        return heard;
    }

    private static Product saved(long id) {
        // TryServer.product writes JSON with single quotes; swapping them for double quotes gives
        // standard JSON that Gson can parse.
        Product product = GsonHolder.getInstance().getGson().fromJson(product(id, "Velvet Lip", "1").replace('\'', '"'), Product.class);
        // Stored first, so the tests can see the repository entry removed, or left not downloaded.
        ProductRepository.save(product);
        return product;
    }

    @Test
    public void productTakenOffTheServerIsRemovedAndReported() throws Exception {
        // Code 400 from product detail is the answer that makes the manager treat the product as
        // taken off the server.
        server.answer("/tryon/product/detail", "{'code':400}");
        Product product = saved(11);
        List<String> heard = download(product);
        String offline = RuntimeEnvironment.getApplication().getString(R.string.product_off);
        // Two events in order: "started", then the PRODUCT_OFFLINE state code joined with the
        // product_off text.
        assertEquals("[started, " + TryMakeupDownloadState.PRODUCT_OFFLINE.getState() + ":" + offline + "]", heard.toString());
        // The stored product is deleted, and its download state is back to INIT.
        assertNull(ProductRepository.findById(11));
        assertEquals(DownloadState.INIT, DownloadStates.getState(product));
    }

    @Test
    public void productWhoseMaterialCannotBeFetchedCanBeDownloadedAgain() throws Exception {
        // The detail answer succeeds, but its zipurl points at a path with no answer, so fetching
        // the material fails.
        server.answer("/tryon/product/detail", "{'code':0,'data':{'id':12,'product_id':'p12','name':'Gloss Lip','category_id':'1',"
                + "'zipurl':'" + server.url("/zip/missing") + "','colors':[],'eyebrows':[]}}");
        Product product = saved(12);
        List<String> heard = download(product);
        // The listener hears of the start and then of an error, never of a finished download.
        assertEquals(2, heard.size());
        assertEquals("started", heard.get(0));
        assertFalse(heard.contains("done"));
        // An INIT state and an undownloaded product mean a later download can start again.
        assertEquals(DownloadState.INIT, DownloadStates.getState(product));
        assertFalse(ProductRepository.isDownloaded(12));
    }

    @Test
    public void colourPackageThatWillNotUnzipCanBeDownloadedAgain() throws Exception {
        // A valid zip with one mouth part for material 102 is cut to half its bytes, so the fetch
        // succeeds but unzipping fails.
        byte[] zip = TryServer.zip(MakeupMaterialPathUtil.getTryColorPartPath(PartPosition.MOUTH, 102), TryServer.part(4133));
        server.answer("/zip/102", Arrays.copyOf(zip, zip.length / 2));
        TryColorMaterial material = new TryColorMaterial();
        material.setMaterial_id("102");
        material.setDown_url(server.url("/zip/102"));
        // null is passed to download, so the material's download state is the only outcome
        // checked.
        new MaterialDownloader(material).download(null);
        // INIT after the failed unzip means the colour can be downloaded again.
        assertTrue(runUntil(() -> DownloadStates.getState(material) == DownloadState.INIT));
    }

    @Test
    public void storedSimilarProductsAreShownWhenTheAnswerHasNone() throws Exception {
        // The answer has null data, so the loader must fall back to what is stored.
        server.answer("/tryon/product/try_color material_id", "{'data':null}");
        TryColorMaterial material = new TryColorMaterial();
        material.setMaterial_id("103");
        TryColorMaterialQuery.save(material);
        TryColorMaterialProduct stored = new TryColorMaterialProduct();
        stored.setColor_uuid("c3");
        stored.setTexture("Moisten");
        // getId() is read after the save and links the stored product to the material.
        stored.setMaterialPid(material.getId());
        TryColorMaterialProductQuery.saveAll(Collections.singletonList(stored));
        final List<Object> heard = new ArrayList<>();
        new ProductLoader().load("103", new ProductLoader.LoadCallback() {
            @Override
            public void onError(String ex) {
                heard.add(ex);
            }

            @Override
            public void onLoaded(String materialId, Map<MouthType, List<TryColorMaterialProduct>> map) {
                heard.add(map);
            }
        });
        assertTrue(runUntil(() -> !heard.isEmpty()));
        // The one stored product lands under the MouthType named by its texture, "Moisten".
        assertEquals(1, ((Map<?, List<?>>) heard.get(0)).get(MouthType.getByServiceName("Moisten")).size());
    }

    @Test
    public void colourTryOnLinkOpensTheColourCamera() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TryMakeupModule.processTryColor(false, Uri.parse("makeup://trycolor?from=push"), activity);
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(TryMakeupColorCameraActivity.class.getName(), camera.getComponent().getClassName());
    }
}
