package org.ixmerel.android.twitter;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.HttpUrl;

import org.ixmerel.android.constants.KeyPref;
import org.ixmerel.android.constants.PrefUtils;
import org.ixmerel.android.network.NetworkModule;
import org.ixmerel.android.util.Logger;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;
import twitter4j.conf.ConfigurationBuilder;

/**
 * Twitter sign-in over OAuth 1.0a (twitter4j): a request token, the authorize page in a
 * TwitterDialog, then the access token, which is kept in TwitterData through PrefUtils.
 */
public class TwitterManager {

    public static final String CONSUMER_KEY = "YOUR_TWITTER_CONSUMER_KEY";
    public static final String CONSUMER_SECRET = "YOUR_TWITTER_CONSUMER_SECRET";

    /**
     * Where the authorize page sends the browser back; TwitterDialog stops there.
     */
    public static final String CALLBACK_URL = "oauth://twitter.callback";

    /**
     * twitter4j's own URLs, passed through NetworkModule.route so a replacement server set in the
     * qstreet.server property takes them over.
     */
    private static final String REST_BASE_URL = "https://api.twitter.com/1.1/";
    private static final String OAUTH_REQUEST_TOKEN_URL = "https://api.twitter.com/oauth/request_token";
    private static final String OAUTH_AUTHORIZATION_URL = "https://api.twitter.com/oauth/authorize";
    private static final String OAUTH_ACCESS_TOKEN_URL = "https://api.twitter.com/oauth/access_token";
    private static final String OAUTH_AUTHENTICATION_URL = "https://api.twitter.com/oauth/authenticate";

    private static TwitterManager sInstance;

    /**
     * The context of the latest call shows the sign-in dialog, so it should be an Activity when
     * signin follows.
     */
    public static TwitterManager getInstance(Context context) {
        if (sInstance == null)
            sInstance = new TwitterManager();
        sInstance.mContext = context;
        return sInstance;
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Context mContext;

    private TwitterManager() {
    }

    public boolean isAlreadyLogin() {
        TwitterData data = getTwitterData();
        return data != null && data.getToken() != null;
    }

    /**
     * The network steps run on their own thread; the listener is called on the main thread, with
     * the oauth_verifier once the access token is saved.
     */
    public void signin(final TwitterDialog.TwDialogListener listener) {
        final Context context = mContext;
        final Twitter twitter = newFactory().getInstance();
        new Thread(() -> {
            try {
                RequestToken requestToken = twitter.getOAuthRequestToken(CALLBACK_URL);
                // Built from the routed URL: getAuthorizationURL() reads twitter4j's global configuration.
                String url = route(OAUTH_AUTHORIZATION_URL) + "?oauth_token=" + requestToken.getToken();
                mHandler.post(() -> new TwitterDialog(context, url,
                        new TwitterDialog.TwDialogListener() {
                            @Override
                            public void onComplete(String value, Dialog dialog) {
                                new Thread(() -> getAccessToken(context, twitter, requestToken, value, dialog, listener)).start();
                            }

                            @Override
                            public void onError(String value, Dialog dialog) {
                                dialog.dismiss();
                                listener.onError(value, dialog);
                            }

                            @Override
                            public void onCancel() {
                                listener.onCancel();
                            }
                        }).show());
            } catch (TwitterException e) {
                Logger.log(e);
                mHandler.post(() -> listener.onError(e.getMessage(), null));
            }
        }).start();
    }

    private void getAccessToken(Context context, Twitter twitter, RequestToken requestToken, String verifier,
                                Dialog dialog, TwitterDialog.TwDialogListener listener) {
        try {
            AccessToken accessToken = twitter.getOAuthAccessToken(requestToken, verifier);
            PrefUtils.with(context, KeyPref.TwitterData).save(new TwitterData(accessToken.getToken(),
                    accessToken.getTokenSecret(), accessToken.getUserId(), accessToken.getScreenName()));
            mHandler.post(() -> {
                dialog.dismiss();
                listener.onComplete(verifier, dialog);
            });
        } catch (TwitterException e) {
            Logger.log(e);
            mHandler.post(() -> {
                dialog.dismiss();
                listener.onError(e.getMessage(), dialog);
            });
        }
    }

    /**
     * A client authorised with the saved access token; without one it is not signed in.
     */
    public Twitter getClient() {
        TwitterData data = getTwitterData();
        if (data == null || data.getToken() == null)
            return newFactory().getInstance();
        return newFactory().getInstance(new AccessToken(data.getToken(), data.getTokenSecret(), data.getUserId()));
    }

    private TwitterData getTwitterData() {
        return (TwitterData) PrefUtils.with(mContext, KeyPref.TwitterData).get(TwitterData.class);
    }

    /**
     * Raw JSON is kept because LoginAct sends the user's TwitterObjectFactory.getRawJSON.
     */
    private static TwitterFactory newFactory() {
        ConfigurationBuilder builder = new ConfigurationBuilder()
                .setOAuthConsumerKey(CONSUMER_KEY)
                .setOAuthConsumerSecret(CONSUMER_SECRET)
                .setJSONStoreEnabled(true)
                .setRestBaseURL(route(REST_BASE_URL))
                .setOAuthRequestTokenURL(route(OAUTH_REQUEST_TOKEN_URL))
                .setOAuthAuthorizationURL(route(OAUTH_AUTHORIZATION_URL))
                .setOAuthAccessTokenURL(route(OAUTH_ACCESS_TOKEN_URL))
                .setOAuthAuthenticationURL(route(OAUTH_AUTHENTICATION_URL));
        return new TwitterFactory(builder.build());
    }

    private static String route(String url) {
        return NetworkModule.route(HttpUrl.parse(url)).toString();
    }
}
