/*
 * A background service that uploads one condition report and reports the outcome as a
 * notification. start packs a ShareCondition into the intent, and onStartCommand unpacks it. If
 * the report has an image path, Glide decodes the image and it is swapped for Base64 text before
 * posting; otherwise it posts at once. postData sends the report through the app's API component.
 * On success it stores the returned ticket in the saved profile, refreshes the map markers and
 * notifies. Any failure posts an error notification whose Retry action restarts this service with
 * the unmodified report. The service stops itself once the request or image load ends.
 */
package org.ixmerel.android.post;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;

import org.ixmerel.android.QStreetApp;
import org.ixmerel.android.R;
import org.ixmerel.android.activities.MainAct;
import org.ixmerel.android.event.EBus;
import org.ixmerel.android.event.EventRefreshMarker;
import org.ixmerel.android.model.Profile;
import org.ixmerel.android.model.ShareCondition;
import org.ixmerel.android.util.ImageUtils;
import org.ixmerel.android.util.Logger;
import org.ixmerel.android.util.Preferences;
import org.ixmerel.android.util.QUtils;
import org.ixmerel.android.util.RxUtils;

public class PostConditionService extends Service {

    /**
     * Kept so showPostError can rebuild the retry request. A later start overwrites both fields.
     */
    private ShareCondition mOriginalShareCondition;
    private String mOriginalFile;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle bundle = intent.getExtras();
        // The key is the class's simple name, the same key that start and the retry intent use.
        ShareCondition shareCondition = bundle.getParcelable(ShareCondition.class.getSimpleName());
        Logger.log(Log.DEBUG, new Gson().toJson(shareCondition));
        mOriginalShareCondition = shareCondition;
        // Captured before onResourceReady replaces the path with Base64 text, so a retry can
        // reload the file.
        mOriginalFile = shareCondition.getFile();

        assert shareCondition != null;
        if (!TextUtils.isEmpty(shareCondition.getFile())) {
            // Load the attached image and send it as a Base64 string
            Glide.with(this)
                    .load(shareCondition.getFile())
                    .asBitmap()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            shareCondition.setFile(ImageUtils.bitmapToBase64String(resource, 90));
                            postData(shareCondition);
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            showPostError(getString(R.string.error_string));
                            // The image never loaded, so no request will run to stop the service;
                            // it is stopped here.
                            stopSelf();
                        }
                    });
        }else {
            postData(shareCondition);
        }
        // START_STICKY_COMPATIBILITY is the compatibility form of START_STICKY. It does not
        // guarantee that onStartCommand runs again after the process is killed.
        return Service.START_STICKY_COMPATIBILITY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Started-only service; returning null refuses any binding.
        return null;
    }

    private void postData(ShareCondition shareCondition){
        // makeForPost runs just before sending, so it always sees the final file value, whether
        // that is a path or Base64 text.
        shareCondition.makeForPost(PostConditionService.this);
        QStreetApp.getComponent().apiService().postReview(shareCondition)
                // applySchedulers turns a failed request into an empty completion: the retry is offered here.
                .doOnError(throwable -> showPostError(getString(R.string.error_string)))
                .compose(RxUtils.applySchedulers())
                .doOnTerminate(() -> PostConditionService.this.stopSelf())
                .subscribe(s -> {
                    // Success is a string comparison against "true". A null reply matches neither
                    // branch and only stops the service.
                    if (s != null && s.getSuccess().equals("true")) {
                        showPostComplete();



                        Profile profile = Preferences.getProfile(PostConditionService.this);
                        // The ticket from the reply is stored on the cached profile. saveProfile
                        // takes the profile as a JSON string.
                        profile.setTicket(s.getTicket());
                        Preferences.saveProfile(PostConditionService.this, new Gson().toJson(profile));

                        EBus.post(new EventRefreshMarker());

                        QUtils.toast(getApplication(), R.string.complete_message);
                    } else if (s != null){
                        // Markers are refreshed in the failure branch as well as on success.
                        EBus.post(new EventRefreshMarker());
                        showPostError(s.getMessage());
                        QUtils.toast(getApplication(), s.getMessage());
                    }
                }, throwable -> Logger.log(throwable));
    }

    private void showPostError(String message) {
        // The post replaced the attached file with its Base64 text: the retry loads the file again.
        mOriginalShareCondition.setFile(mOriginalFile);
        // The retry targets this same service with the restored report, so tapping Retry goes
        // through onStartCommand from the start.
        Intent retryIntent = new Intent(this, PostConditionService.class)
                .putExtra(ShareCondition.class.getSimpleName(), mOriginalShareCondition);

        // Request code 0 with FLAG_CANCEL_CURRENT cancels any earlier retry intent, so only the
        // newest Retry action stays valid.
        PendingIntent pendingIntent = PendingIntent.getService(this, 0, retryIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        Notification notif = new NotificationCompat.Builder(this)
                .setContentTitle("City Transit Post Error")
                .setContentText(message)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setSmallIcon(R.drawable.ic_notif)
                .setAutoCancel(true)
                .addAction(new NotificationCompat.Action(R.drawable.ic_retry, "Retry", pendingIntent))
                .build();

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification id 0 is shared with showPostComplete, so a success replaces an earlier
        // error notification and the reverse.
        notificationManager.notify(0, notif);

    }

    private void showPostComplete() {
        Notification notification = new NotificationCompat.Builder(PostConditionService.this)
                .setSmallIcon(R.drawable.ic_notif)
                .setContentTitle("City Transit Post Success")
                .setContentText(getString(R.string.complete_message))
                .setContentIntent(getApplicationPendingIntent())
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setAutoCancel(true)
                .build();

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(0, notification);

    }

    private PendingIntent getApplicationPendingIntent(){
        Intent intent = new Intent(PostConditionService.this, MainAct.class);
        // SINGLE_TOP reuses a MainAct already on top of its task instead of stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // FLAG_UPDATE_CURRENT keeps the existing pending intent for request code 0 and refreshes
        // its extras.
        return PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Entry point for callers. The report travels as a Parcelable extra under the class-name key
     * that onStartCommand reads.
     */
    public static void start(Context context, ShareCondition shareCondition){
        context.startService(new Intent(context, PostConditionService.class)
                .putExtra(ShareCondition.class.getSimpleName(), shareCondition));
    }
}
