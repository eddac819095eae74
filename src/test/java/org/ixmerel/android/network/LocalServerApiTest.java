/*
 * Runs the app's Retrofit services, built by NetworkModule with the Robolectric application
 * context, against the server the Host rule provides, and checks the server's answers end to end.
 * Each test makes its services from the shared retrofit built in setUp. The post, search and
 * follow tests call Host.signIn first, while signIn here fetches a fresh catalyst token and then
 * sends it with the MD5 of the password. The follow test changes who is signed in by writing a new
 * profile and session key into Preferences, which the later requests then carry.
 */
package org.ixmerel.android.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.Gson;

import java.util.List;

import org.ixmerel.android.Host;
import org.ixmerel.android.model.AuthDao;
import org.ixmerel.android.model.AuthParams;
import org.ixmerel.android.model.AuthSocmed;
import org.ixmerel.android.model.FollowParam;
import org.ixmerel.android.model.Friend;
import org.ixmerel.android.model.Notification;
import org.ixmerel.android.model.ShareCondition;
import org.ixmerel.android.model.halte.Halte;
import org.ixmerel.android.model.halte.HalteDetail;
import org.ixmerel.android.model.report.ReportItem;
import org.ixmerel.android.network.apiservice.AuthApiServices;
import org.ixmerel.android.network.apiservice.QlueApiService;
import org.ixmerel.android.util.PasswordUtils;
import org.ixmerel.android.util.Preferences;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit.Retrofit;

/** The local server through the app's own Retrofit services, as NetworkModule builds them. */
@RunWith(RobolectricTestRunner.class)
public class LocalServerApiTest {
    /**
     * Serves as the user's position in both halte queries; the tests expect the first halte
     * returned for it to be named "Bundaran HI".
     */
    private static final double BUNDARAN_HI_LAT = -6.1929, BUNDARAN_HI_LNG = 106.8230;

    @Rule public final ExternalResource server = Host.server(false);
    private Retrofit retrofit;
    private final NetworkModule module = new NetworkModule();

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        // Every service made from this retrofit shares one client, so the interceptors that
        // provideOkHttpClient installs apply to all requests.
        retrofit = module.provideRetrofit(module.provideOkHttpClient(context));
    }

    /**
     * Gets a new catalyst token for each attempt and sends it with the username and the password's
     * MD5 hash. The server's answer comes back even when the password does not match.
     */
    private AuthDao signIn(String password) {
        AuthApiServices auth = module.provideAuthApiServices(retrofit);
        AuthParams params = new AuthParams();
        params.setCatalyst(auth.getCatalystToken().toBlocking().first().getCatalyst());
        params.setSource("Manual");
        params.setUsername(Host.USER);
        params.setPwd(PasswordUtils.md5(password));
        return auth.loginQlue(params).toBlocking().first();
    }

    @Test
    public void manualSignInChecksThePassword() {
        AuthDao ok = signIn(Host.PASSWORD);
        assertEquals("success", ok.getSuccess());
        assertEquals(Host.USER, ok.getProfile().getUsername());
        assertTrue(ok.getProfile().getKey().length() > 0);

        // A wrong password does not make the Observable fail. It gives an AuthDao whose success is
        // not "success" and whose message is not empty.
        AuthDao wrong = signIn("not-the-password");
        assertNotEquals("success", wrong.getSuccess());
        assertTrue(wrong.getMessage().length() > 0);
    }

    @Test
    public void postedReviewShowsInHalteReportAndReportList() throws Exception {
        Host.signIn();
        QlueApiService api = module.provideQlueApiService(retrofit);
        ShareCondition review = new ShareCondition("1-10");
        review.setValue("1");
        review.setColor("red");
        review.setComment("Penuh sekali");
        review.makeForPost(RuntimeEnvironment.getApplication());
        // postReview reports success as the string "true", unlike sign-in, which reports
        // "success".
        assertEquals("true", api.postReview(review).toBlocking().first().getSuccess());

        List<Halte> haltes = module.provideHalteApiServices(retrofit)
                .getListHalteReport(BUNDARAN_HI_LAT, BUNDARAN_HI_LNG).toBlocking().first().getListHalte();
        // Keeps the last detail whose value is "1". If none matches, latest stays null and the
        // check on the username throws NullPointerException instead of failing an assertion.
        HalteDetail latest = null;
        for (HalteDetail detail : haltes.get(0).getDetailHalte()) {
            if ("1".equals(detail.getValue())) latest = detail;
        }
        assertEquals("Bundaran HI", haltes.get(0).getHalteName());
        assertEquals(Host.USER, latest.getUsername());

        // Asks for page 0 in language "ind" at the same point. The first item must be the
        // signed-in user's report at Bundaran HI.
        ReportItem first = api.getReportList(BUNDARAN_HI_LAT, BUNDARAN_HI_LNG, 0, "ind").toBlocking().first().get(0);
        assertEquals(Host.USER, first.getUsername());
        assertEquals("Bundaran HI", first.getHalteName());
    }

    @Test
    public void limitIsAnOffsetOfFifteen() throws Exception {
        Host.signIn();
        QlueApiService api = module.provideQlueApiService(retrofit);
        List<Friend> all = api.searchFriends("", 0).toBlocking().first();
        // With an empty query, passing 1 starts the list at the second friend of the 0 list.
        // Passing 15 gives an empty list.
        assertEquals(all.get(1).getFid(), api.searchFriends("", 1).toBlocking().first().get(0).getFid());
        assertTrue(api.searchFriends("", 15).toBlocking().first().isEmpty());
    }

    @Test
    public void followWritesANotificationForTheFollowed() throws Exception {
        Host.signIn();
        Context context = RuntimeEnvironment.getApplication();
        QlueApiService api = module.provideQlueApiService(retrofit);
        // Follows with action "add" and target "5" as the Host user.
        assertEquals("true", api.followUser(new FollowParam(context, "add", "5")).toBlocking().first().getSuccess());

        // The followed user, who signs in with Facebook, finds it first in their notifications.
        AuthApiServices auth = module.provideAuthApiServices(retrofit);
        AuthSocmed social = new AuthSocmed();
        social.setCatalyst(auth.getCatalystToken().toBlocking().first().getCatalyst());
        social.setId_socmed("100009876543210");
        social.setSource("Facebook");
        AuthDao dewi = auth.loginSocmed(social).toBlocking().first();
        // Storing the followed user's profile and key switches the identity that the next
        // getNotifications call is made with.
        Preferences.saveProfile(context, new Gson().toJson(dewi.getProfile()));
        Preferences.setSessionKey(context, dewi.getProfile().getKey());
        Notification first = api.getNotifications().toBlocking().first().get(0);
        assertEquals(Host.USER, first.getUsername());
    }
}
