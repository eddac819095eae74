package org.ixmerel.android.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.mockwebserver.MockResponse;
import com.squareup.okhttp.mockwebserver.MockWebServer;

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
        HttpUrl url = server.url(server.takeRequest().getPath());
        assertEquals("/street/mobile_notif.php", url.encodedPath());
        assertEquals("android", url.queryParameter("media"));
        assertEquals("1.3.0", url.queryParameter("version"));
        assertNull(url.queryParameter("uid"));

        Preferences.saveProfile(context, "{\"uid\":\"42\"}");
        Preferences.setSessionKey(context, "k42");
        server.enqueue(new MockResponse().setBody("[]"));
        api.getNotifications().toBlocking().first();
        url = server.url(server.takeRequest().getPath());
        assertEquals("42", url.queryParameter("uid"));
        assertEquals("k42", url.queryParameter("key"));
    }
}
