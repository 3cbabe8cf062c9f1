/*
 * Points the editorcore API base URL at a local MockWebServer through a system property, then
 * sends requests in two styles. BaseApi.requestPlain posts form parameters and passes the parsed
 * answer, or an APIException, to a BaseApiCallback. BaseApiRequest.get sends a GET and, through
 * JsonResponseCallback, unwraps a code/data envelope into onResult or handleResponseFailure. The
 * tests check the common parameters and headers the server receives as well as the parsing. The
 * property is cleared after each test so it does not leak.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.annotation.NonNull;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.callback.ErrorResponseBean;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.callback.JsonResponseCallback;
import com.obtelio.grace.http.HttpRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Requests reach the local server with the common parameters and headers, and come back parsed or as an APIException. */
@RunWith(RobolectricTestRunner.class)
public class BaseApiTest {

    /**
     * Public and static with a field named like the JSON key, so the parsers can fill name from
     * the answer.
     */
    public static class Item {
        String name;
    }

    /** A material API as the modules write them: a path under the base url. */
    static class ItemApi extends BaseApi {
        void fetch(UrlParams params, BaseApiCallback callback) {
            // getBaseUrl returns an appendable builder. With a base URL ending in a slash, the
            // server sees the path /material/item.
            requestPlain(getBaseUrl().append("material/item").toString(), params, "POST", callback);
        }
    }

    static class ItemRequest extends BaseApiRequest {
        void fetch(JsonResponseCallback<Item> callback) {
            HttpRequest request = new HttpRequest();
            request.url(getBaseUrl().append("material/item").toString());
            get(request, callback);
        }
    }

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        // This must be set before any request is built, because each request takes its base URL
        // from this property.
        System.setProperty("editorcore.api.baseUrl", server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("editorcore.api.baseUrl");
        server.shutdown();
    }

    @Test
    public void baseApiSendsCommonParamsAndHandsOnTheParsedAnswer() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"name\":\"rose\"}"));
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicReference<Item> parsed = new AtomicReference<>();
        UrlParams params = new UrlParams();
        // The integer 7 travels in the POST body as id=7, next to the common lang and country_code
        // fields.
        params.put("id", 7);

        new ItemApi().fetch(params, new BaseApiCallback<Item>() {
            @Override
            public void onParsed(int statusCode, @NonNull Item result) {
                parsed.set(result);
                done.countDown();
            }
        });

        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals("rose", parsed.get().name);
        RecordedRequest request = server.takeRequest();
        assertEquals("POST", request.getMethod());
        assertEquals("/material/item", request.getPath());
        String body = request.getBody().readUtf8();
        assertTrue(body, body.contains("id=7"));
        assertTrue(body, body.contains("lang="));
        assertTrue(body, body.contains("country_code=US"));
    }

    @Test
    public void serverErrorReachesTheCallbackAsApiException() throws Exception {
        // A 503 with body "busy" must skip onParsed. The exception carries the status code, the
        // raw body and the ERROR_NET type.
        server.enqueue(new MockResponse().setResponseCode(503).setBody("busy"));
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicReference<APIException> error = new AtomicReference<>();
        final AtomicReference<Item> parsed = new AtomicReference<>();

        new ItemApi().fetch(new UrlParams(), new BaseApiCallback<Item>() {
            @Override
            public void onParsed(int statusCode, @NonNull Item result) {
                parsed.set(result);
            }

            @Override
            public void onExceptionReceived(APIException exception) {
                error.set(exception);
                done.countDown();
            }
        });

        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertNull(parsed.get());
        assertEquals(503, error.get().getStatusCode());
        assertEquals("busy", error.get().getResponse());
        assertEquals(APIException.ERROR_NET, error.get().getErrorType());
    }

    @Test
    public void baseApiRequestSendsCommonHeadersAndReadsTheDataOfTheEnvelope() throws Exception {
        // MockWebServer answers in queue order, but the three requests may arrive in any order. So
        // exactly one of them gets the error code 20003, and the parsed names are compared as a
        // set. The third answer also shows that an extra null field does not break parsing.
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":{\"name\":\"coral\"}}"));
        server.enqueue(new MockResponse().setBody("{\"code\":20003,\"msg\":\"no such item\"}"));
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":{\"name\":\"pearl\"},\"extra_response\":null}"));
        // Counts three outcomes: two onResult calls and one handleResponseFailure.
        final CountDownLatch done = new CountDownLatch(3);
        final List<String> parsed = new CopyOnWriteArrayList<>();
        final AtomicReference<ErrorResponseBean> failure = new AtomicReference<>();
        JsonResponseCallback<Item> callback = new JsonResponseCallback<Item>() {
            @Override
            public void onResult(Item item) {
                parsed.add(item.name);
                done.countDown();
            }

            @Override
            public void handleResponseFailure(ErrorResponseBean errorResponseBean) {
                failure.set(errorResponseBean);
                done.countDown();
            }
        };

        new ItemRequest().fetch(callback);
        new ItemRequest().fetch(callback);
        new ItemRequest().fetch(callback);

        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals(new HashSet<>(Arrays.asList("coral", "pearl")), new HashSet<>(parsed));
        assertEquals(20003, failure.get().getCode());
        assertEquals("no such item", failure.get().getMsg());
        // Every GET carries the same common header and query parameters, so it does not matter
        // which request takeRequest returns first.
        RecordedRequest request = server.takeRequest();
        assertEquals("GET", request.getMethod());
        assertNotNull(request.getHeader("app-version"));
        assertEquals("2", request.getRequestUrl().queryParameter("softid"));
        assertEquals("US", request.getRequestUrl().queryParameter("country_code"));
    }
}
