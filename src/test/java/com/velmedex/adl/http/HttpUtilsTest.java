/*
 * Runs HttpUtils and JsonCallback against a MockWebServer on the loopback address under
 * Robolectric. Requests go through OkGo's shared OkHttp client, whose dispatcher is polled to see
 * which calls are still running. Callback output lands in the one-slot result array, and fetch
 * idles the main looper until a result arrives. Each test starts a fresh server and shuts it down
 * afterwards.
 */
package com.velmedex.adl.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * One slot, so the anonymous callback can write a result that the polling loop reads.
     */
    private final Object[] result = new Object[1];

    /**
     * Target type for JsonCallback; its fields match the keys of the JSON bodies served.
     */
    static class Ad {
        String name;
        int count;
    }

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and server.url builds URLs with it.
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    @Test
    public void getSendsTheMapAsQueryAndCancelStopsOnlyThatTag() throws Exception {
        server.enqueue(new MockResponse().setBody("{}"));
        Map<String, String> params = new LinkedHashMap<>();
        // The LinkedHashMap's insertion order becomes the query order, and the space and slash in
        // the value are percent-encoded: a b/c becomes a%20b%2Fc.
        params.put("q", "a b/c");
        params.put("n", "1");
        HttpUtils.get(server.url("/ad").toString(), params, "first");
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("GET", request.getMethod());
        HttpUrl url = request.getRequestUrl();
        assertEquals("/ad", url.encodedPath());
        assertEquals("q=a%20b%2Fc&n=1", url.encodedQuery());

        Dispatcher dispatcher = OkGo.getInstance().getOkHttpClient().dispatcher();
        // Waits for the first call to finish, so the running count below covers only the two held
        // calls.
        awaitRunning(dispatcher, 0);
        // NO_RESPONSE keeps each connection open without replying, so both calls stay running
        // until they are cancelled.
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE));
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE));
        HttpUtils.get(server.url("/held").toString(), params, "held");
        HttpUtils.get(server.url("/other").toString(), params, "other");
        assertNotNull(server.takeRequest(5, TimeUnit.SECONDS));
        assertNotNull(server.takeRequest(5, TimeUnit.SECONDS));
        assertEquals(2, dispatcher.runningCallsCount());

        // Cancelling by tag ends only the held call. The other call, whose request tag is the
        // string passed to get, keeps running, and three requests reached the server in total.
        HttpUtils.cancel("held");
        awaitRunning(dispatcher, 1);
        assertEquals("other", dispatcher.runningCalls().get(0).request().tag());
        assertEquals(3, server.getRequestCount());
        HttpUtils.cancel("other");
        // Cancels the last call and runs anything posted to the main looper before the server
        // shuts down.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void jsonCallbackReadsTheBodyOrReportsTheFailure() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"name\":\"splash\",\"count\":3}"));
        // A well-formed body is parsed into Ad.
        Ad ad = (Ad) fetch();
        assertEquals("splash", ad.name);
        assertEquals(3, ad.count);

        // Truncated JSON fails in parsing and comes back through onFailed as a message.
        server.enqueue(new MockResponse().setBody("{\"name\":"));
        assertTrue(fetch() instanceof String);

        // A 500 status also reaches onFailed, with the code in its message.
        server.enqueue(new MockResponse().setResponseCode(500));
        assertTrue(((String) fetch()).contains("500"));
    }

    /**
     * Polls every 10 ms for up to 5 s until at most count calls are running, then asserts the
     * count is exactly reached.
     */
    private static void awaitRunning(Dispatcher dispatcher, int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (dispatcher.runningCallsCount() > count && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertEquals(count, dispatcher.runningCallsCount());
    }

    /** Runs one request through JsonCallback: the body it read, or the failure message. */
    private Object fetch() throws InterruptedException {
        // Cleared first, since an empty slot is what the loop below waits on.
        result[0] = null;
        OkGo.<Ad>get(server.url("/ad").toString()).execute(new JsonCallback<Ad>() {
            @Override
            public void onSuccess(Response<Ad> response) {
                result[0] = response.body();
            }

            @Override
            public void onFailed(String message) {
                result[0] = message;
            }
        });
        long end = System.currentTimeMillis() + 5000;
        // Idling the main looper lets callbacks posted there run; if none arrives within 5 s, null
        // is returned.
        while (result[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return result[0];
    }
}
