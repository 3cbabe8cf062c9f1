package com.camera.youcam.makeup.plus.beauty.photo.editortry;

import static com.camera.youcam.makeup.plus.beauty.photo.editortry.TryServer.product;
import static com.camera.youcam.makeup.plus.beauty.photo.editortry.TryServer.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.camera.youcam.makeup.plus.beauty.photo.editor.app.AppTestSupport;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ProductColor;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.trymakeup.TryMakeupDetailExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.brand.detail.TryMakeupBrandDetailActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.mirror.TryMakeupCameraActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.repository.ProductRepository;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.trylist.subject.activity.TryMakeupProductDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/** A brand's page lists its products by category; a product's page shows the product, keeps its colours and tries it on. */
@RunWith(RobolectricTestRunner.class)
public class TryDetailsTest {

    private TryServer server;
    private Activity caller;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.releaseMainThreadEvents();
        server = new TryServer();
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void brandPageShowsTheBrandAndItsProducts() throws Exception {
        // Brand 7 has Lips with products 11 and 12 and Brows with product 15, so there are three
        // products across two categories.
        server.answer("/tryon/brand/detail", "{'data':{'brand':{'brand_id':7,'name':'Rosa','descript':'Roses and lips'},"
                + "'list':[{'category_id':1,'category_name':'Lips','brand_id':7,'pro_list':[" + product(11, "Velvet Lip", "1")
                + "," + product(12, "Gloss Lip", "1") + "]},{'category_id':4,'category_name':'Brows','brand_id':7,'pro_list':["
                + product(15, "Silk Brow", "4") + "]}]}}");
        // The intent comes from the module, so the screen reads brand id 7 the way the module
        // passes it.
        ActivityController<TryMakeupBrandDetailActivity> screen = Robolectric.buildActivity(TryMakeupBrandDetailActivity.class,
                TryMakeupModule.getBrandDetailIntent(caller, 7)).setup();
        TryMakeupBrandDetailActivity brand = screen.get();
        final RecyclerView list = brand.findViewById(R.id.rv_try_makeup_brand_detail);
        // The header and the brand's three products.
        assertTrue(runUntil(() -> list.getAdapter().getItemCount() == 4));
        assertEquals("Rosa", ((TextView) brand.findViewById(R.id.tv_try_makeup_brand_detail_title)).getText().toString());
        // Product 11 can be found in the repository once the brand page has loaded.
        assertEquals("Velvet Lip", ProductRepository.findById(11).getName());
        // Scrolled into view, the products are reported as shown, each by its category and product.
        list.smoothScrollBy(0, 100);
        // The log must name category 1 and product 11 as p11, the first product of the first
        // category.
        assertTrue(runUntil(() -> ShadowLog.getLogsForTag("AnalyticsAgent").stream().anyMatch(log -> log.msg.contains("tryon_product_show")
                && log.msg.contains("category_id=1") && log.msg.contains("product_id=p11"))));
        // Runs the screen through the rest of its lifecycle before the server stops.
        screen.pause().stop().destroy();
    }

    @Test
    public void productPageShowsTheProductWithItsColours() throws Exception {
        // The server's detail answer is empty, and the product that the checks below find arrives
        // through the page's postData link instead.
        server.answer("/tryon/product/detail", "{}");
        TryMakeupDetailExtra extra = new TryMakeupDetailExtra();
        extra.productId = "31";
        extra.categoryId = "1";
        ActivityController<TryMakeupProductDetailActivity> screen = Robolectric.buildActivity(TryMakeupProductDetailActivity.class,
                TryMakeupModule.getProductDetailIntent(caller, extra)).setup();
        // Turned, the page is made again from its saved state; scrolling it still fades the title in.
        TryMakeupProductDetailActivity detail = screen.recreate().get();
        final WebView page = detail.findViewById(R.id.webview_fragment_wb);
        page.scrollTo(0, 1000);
        // A scroll of 1000 pixels fully shows the title, at alpha 1, on the recreated screen.
        assertEquals(1f, detail.findViewById(R.id.top_bar_title).getAlpha(), 0f);
        // The page loads from the local server's base URL.
        assertTrue(runUntil(() -> String.valueOf(shadowOf(page).getLastLoadedUrl()).startsWith(server.url("/"))));

        // The page hands over the product with its colours, as its script does.
        String json = ("{'id':31,'product_id':'p31','name':'Coral Lip','brand_id':'7','brand_name':'Rosa','category_id':'1',"
                + "'colors':[{'id':301,'color_id':'c301','pro_id':31,'name':'Coral','color':'#FF7F50','sort':1},"
                + "{'id':302,'color_id':'c302','pro_id':31,'name':'Ruby','color':'#9B111E','sort':2}],'eyebrows':[]}").replace('\'', '"');
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                "makeup://postData?from=detail&data=" + Uri.encode(json)));
        final TextView title = detail.findViewById(R.id.top_bar_title);
        assertTrue(runUntil(() -> "Coral Lip".contentEquals(title.getText())));
        // Both colours are stored under product 31, and the first returned is Coral, which has
        // sort 1.
        List<ProductColor> colors = ProductRepository.listColorsByProductId(31);
        assertEquals(2, colors.size());
        assertEquals("Coral", colors.get(0).getName());

        // A try-on that the page sends without its data opens nothing.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "makeup://postData?from=detail_tryon&data="));
        assertNull(shadowOf(detail).getNextStartedActivity());
        // Trying a colour on opens the mirror on that product and colour.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                "makeup://postData?from=detail_tryon&data=" + Uri.encode("{\"product_id\":31,\"color_id\":302}")));
        android.content.Intent mirror = shadowOf(detail).getNextStartedActivity();
        assertEquals(TryMakeupCameraActivity.class.getName(), mirror.getComponent().getClassName());
        // Ends the product screen before the server stops.
        screen.pause().stop().destroy();
    }
}
