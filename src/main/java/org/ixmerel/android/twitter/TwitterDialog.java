package org.ixmerel.android.twitter;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows Twitter's authorize page in a WebView. When the page sends the browser to the callback
 * URL, the oauth_verifier it carries completes the dialog; a failed page load is an error and
 * back cancels.
 */
public class TwitterDialog extends Dialog {

    private final String mUrl;
    private final TwDialogListener mListener;

    public TwitterDialog(Context context, String url, TwDialogListener listener) {
        super(context);
        mUrl = url;
        mListener = listener;
        setOnCancelListener(dialog -> mListener.onCancel());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        WebView webView = new WebView(getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith(TwitterManager.CALLBACK_URL)) {
                    String verifier = Uri.parse(url).getQueryParameter("oauth_verifier");
                    if (verifier != null) {
                        mListener.onComplete(verifier, TwitterDialog.this);
                    } else {
                        // Refusing on the authorize page comes back without a verifier.
                        mListener.onError(url, TwitterDialog.this);
                    }
                    return true;
                }
                return false;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                mListener.onError(description, TwitterDialog.this);
            }
        });
        setContentView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.loadUrl(mUrl);
    }

    public interface TwDialogListener {
        /**
         * value is the oauth_verifier.
         */
        void onComplete(String value, Dialog dialog);

        void onError(String value, Dialog dialog);

        void onCancel();
    }
}
