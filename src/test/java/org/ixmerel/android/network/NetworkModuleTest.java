/*
 * Checks the query parameters and scheme that NetworkModule's client puts on requests. setUp
 * points the NetworkModule.SERVER system property at a MockWebServer before any test builds a
 * service. tearDown clears the property so that later tests see the client's default host. The
 * first test reads what the mock server received, first with no profile stored and then with one
 * stored. The second test clears the property and puts an interceptor in the network's place, then
 * records each URL that the app's interceptors pass on.
 */
package org.ixmerel.android.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Protocol;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;
import com.squareup.okhttp.mockwebserver.MockResponse;
import com.squareup.okhttp.mockwebserver.MockWebServer;

import java.util.ArrayList;
import java.util.List;

import org.ixmerel.android.network.apiservice.QlueApiService;
import org.ixmerel.android.util.Preferences;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkModuleTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        System.setProperty(NetworkModule.SERVER, "127.0.0.1:" + server.getPort());
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty(NetworkModule.SERVER);
        server.shutdown();
    }

    private QlueApiService service(Context context) {
        NetworkModule module = new NetworkModule();
        return module.provideQlueApiService(module.provideRetrofit(module.provideOkHttpClient(context)));
    }

    @Test
    public void requestsCarryClientInfoAndSessionOnceStored() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        QlueApiService api = service(context);

        server.enqueue(new MockResponse().setBody("[]"));
        api.getNotifications().toBlocking().first();
        // takeRequest gives only the path with its query, so server.url rebuilds a full HttpUrl
        // whose parameters can be read.
        HttpUrl url = server.url(server.takeRequest().getPath());
        assertEquals("/street/mobile_notif.php", url.encodedPath());
        assertEquals("android", url.queryParameter("media"));
        assertEquals("1.3.0", url.queryParameter("version"));
        // With no profile stored, no uid is added.
        assertNull(url.queryParameter("uid"));

        // A profile JSON with uid "42" plus session key "k42" makes the next request carry uid=42
        // and key=k42.
        Preferences.saveProfile(context, "{\"uid\":\"42\"}");
        Preferences.setSessionKey(context, "k42");
        server.enqueue(new MockResponse().setBody("[]"));
        api.getNotifications().toBlocking().first();
        url = server.url(server.takeRequest().getPath());
        assertEquals("42", url.queryParameter("uid"));
        assertEquals("k42", url.queryParameter("key"));
    }

    @Test
    public void theSessionTravelsOnlyOverHttps() throws Exception {
        System.clearProperty(NetworkModule.SERVER);
        Context context = RuntimeEnvironment.getApplication();
        NetworkModule module = new NetworkModule();
        OkHttpClient client = module.provideOkHttpClient(context);
        List<HttpUrl> sent = new ArrayList<>();
        // in the network's place: takes what the app's interceptors hand on
        client.interceptors().add(chain -> {
            sent.add(chain.request().httpUrl());
            // Returns without calling chain.proceed, so nothing goes out, and the 200 with body
            // "[]" parses as an empty notification list.
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200)
                    .body(ResponseBody.create(MediaType.parse("application/json"), "[]")).build();
        });
        QlueApiService api = module.provideQlueApiService(module.provideRetrofit(client));
        api.getNotifications().toBlocking().first();
        Preferences.saveProfile(context, "{\"uid\":\"42\"}");
        Preferences.setSessionKey(context, "k42");
        api.getNotifications().toBlocking().first();
        // The request made with no session stored goes over http. Once a session key is stored,
        // the request goes over https and carries the key.
        assertEquals("http", sent.get(0).scheme());
        assertEquals("https", sent.get(1).scheme());
        assertEquals("k42", sent.get(1).queryParameter("key"));
    }
}
