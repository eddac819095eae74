/*
 * Shows the stored profile as text fields, a banner and a circle-cropped avatar, and opens the
 * editor from its button. onCreate sets up the toolbar and the button once. onResume reloads the
 * Profile and refills every view, so the button always passes the profile loaded by the latest
 * resume.
 */
package org.ixmerel.android.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import com.balysv.materialmenu.MaterialMenuDrawable;
import com.bumptech.glide.Glide;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.ixmerel.android.R;
import org.ixmerel.android.model.Profile;
import org.ixmerel.android.util.Preferences;
import org.ixmerel.android.util.helper.ActivityHelper;
import org.ixmerel.android.util.helper.Glides;

/**
 * The signed-in user's own profile, as stored in Preferences. It is read again on every resume,
 * so changes saved by EditProfileAct show when the user comes back.
 */
public class UserProfileAct extends BaseActivity {

    /**
     * Set on each onResume and null before the first one, which always comes before the user can
     * tap the button.
     */
    private Profile mProfile;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);

        setupToolbar((Toolbar) findViewById(R.id.toolbar));
        ActivityHelper.setTitle(this, R.string.profile);
        materialMenu.setState(MaterialMenuDrawable.IconState.ARROW);

        // The lambda reads mProfile when it is tapped, not when it is set, so it sends the profile
        // that was reloaded most recently.
        findViewById(R.id.btnDone).setOnClickListener(v -> EditProfileAct.start(this, mProfile));
    }

    @Override protected void onResume() {
        super.onResume();
        // Read again on each resume. The views below are found by id each time rather than kept in
        // fields.
        mProfile = Preferences.getProfile(this);

        ((TextView) findViewById(R.id.txtFullName)).setText(mProfile.getFullName());
        ((TextView) findViewById(R.id.txtUsername)).setText(mProfile.getUsername());
        ((TextView) findViewById(R.id.txtEmail)).setText(mProfile.getEmail());
        ((TextView) findViewById(R.id.txtPhone)).setText(mProfile.getPhone());
        ((TextView) findViewById(R.id.txtDate)).setText(mProfile.getDateofbirth());

        // The banner is loaded unchanged. Only the avatar goes through CropCircleTransformation,
        // which takes its bitmaps from Glide's shared pool.
        Glides.noplcaceholder(this, mProfile.getBannerUser())
                .into((ImageView) findViewById(R.id.imgContent));
        Glides.noplcaceholder(this, mProfile.getAvatar())
                .bitmapTransform(new CropCircleTransformation(Glide.get(this).getBitmapPool()))
                .into((ImageView) findViewById(R.id.imgAvatar));
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, UserProfileAct.class));
    }
}
