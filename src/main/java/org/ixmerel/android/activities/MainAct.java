/*
 * Hosts the map screen and checks for an announcement at start. onCreate puts a
 * MapsTransportationFragment in the container and subscribes to the announcement call for as long
 * as the activity lives. The reply either sends the user back to LoginAct with the session marked
 * expired or shows an announcement dialog. Back presses go to the fragment first and only then to
 * an exit prompt.
 */
package org.ixmerel.android.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import javax.inject.Inject;

import org.ixmerel.android.R;
import org.ixmerel.android.fragments.dialog.AnnouncementDialog;
import org.ixmerel.android.maps.MapsTransportationFragment;
import org.ixmerel.android.network.apiservice.QlueApiService;
import org.ixmerel.android.util.Preferences;
import org.ixmerel.android.util.RxUtils;

public class MainAct extends BaseActivity {

    private MapsTransportationFragment mFragment;
    @Inject QlueApiService mApiService;
    private Context mContext = MainAct.this;
    /**
     * Set true on the first reply whatever it holds, even null, and read through
     * isAnnountcementShowed.
     */
    private boolean mAnnountcementShowed = false;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Injection must come before the announcement call below, which uses mApiService.
        getCompoenent().inject(this);
        mFragment = MapsTransportationFragment.newInstance();
        getBaseFragmentManager().beginTransaction().replace(R.id.lyContainer, mFragment).commit();
        // bindToLifecycle ends the subscription as the activity is torn down, so the callback does
        // not act on a finished screen.
        this.mApiService.getAnnountcement().compose(bindToLifecycle()).compose(RxUtils.applySchedulers())
                .subscribe(status -> {
                    mAnnountcementShowed = true;
                    if (status != null)
                    {
                        String success = status.getSuccess();
                        // A success field containing key counts as a rejected session, and it is
                        // checked before the show status.
                        if (success != null && success.contains("key"))
                        {
                            Preferences.setSessionExpired(mContext, true);
                            LoginAct.start(mContext);
                            finish();
                        }
                        else if (status.getStatus().equals("show"))
                        {
                            AnnouncementDialog announcementDialog = AnnouncementDialog.newInstance();
                            announcementDialog.show(getFragmentManager());
                        }
                    }
                });
    }

    @Override public void onBackPressed() {
        // The exit prompt appears only when the fragment reports that it did not handle the press
        // itself.
        if(!mFragment.onBackPressed()) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Are you sure you want to exit Qlue Transit?");
            builder.setNegativeButton("No", null);
            // Yes runs the inherited back handling; No just closes the prompt.
            builder.setPositiveButton("Yes", (dialog, which) -> super.onBackPressed());
            builder.create().show();
        }
    }

    public static void start(Context context) {
        final Intent intent = new Intent(context, MainAct.class);
        context.startActivity(intent);
    }

    public boolean isAnnountcementShowed()
    {
        return mAnnountcementShowed;
    }
}
