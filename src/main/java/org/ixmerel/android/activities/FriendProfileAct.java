/*
 * Shows another user's profile and lets the viewer follow or unfollow them. The Friend from the
 * launch intent supplies the user id and the follow flag, and the full profile is then fetched by
 * that id and displayed. A follow tap flips the local flag and the button text first, then sends
 * the matching request, showing only a toast if the request fails.
 */
package org.ixmerel.android.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.balysv.materialmenu.MaterialMenuDrawable;

import com.bumptech.glide.Glide;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.ixmerel.android.QStreetApp;
import org.ixmerel.android.R;
import org.ixmerel.android.model.BaseResponse;
import org.ixmerel.android.model.FollowParam;
import org.ixmerel.android.model.Friend;
import org.ixmerel.android.model.Profile;
import org.ixmerel.android.network.apiservice.QlueApiService;
import org.ixmerel.android.util.QUtils;
import org.ixmerel.android.util.RxUtils;
import org.ixmerel.android.util.helper.ActivityHelper;
import org.ixmerel.android.util.helper.Glides;

public class FriendProfileAct extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    @Bind(R.id.imgContent)
    ImageView mImgContent;

    @Bind(R.id.imgAvatar)
    ImageView mImgAvatar;

    @Bind(R.id.txtCaption)
    TextView mTxtCaption;

    @Bind(R.id.txtFullName)
    TextView mTxtFullName;

    @Bind(R.id.txtUsername)
    TextView mTxtUsername;

    @Bind(R.id.txtDate)
    TextView mTxtDate;

    @Bind(R.id.btnDone)
    Button mBtnFollow;

    /**
     * Obtained from the app component in onCreate and used for the follow requests.
     */
    private QlueApiService mApiService;

    /**
     * Its isFriend flag drives both the button text and the next follow action, where "1" makes
     * the next tap a remove.
     */
    private Friend mFriend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_profile);

        ButterKnife.bind(this);

        setupToolbar(mToolbar);
        ActivityHelper.setTitle(this, R.string.profile);
        materialMenu.setState(MaterialMenuDrawable.IconState.ARROW);

        mApiService = QStreetApp.getComponent().apiService();

        Bundle bundle = getIntent().getExtras();
        mFriend = bundle.getParcelable(Friend.class.getSimpleName());
        // Checked only when assertions are enabled.
        assert mFriend != null;

        // Set from the intent's flag right away, before the profile request returns.
        invalidateFollowButton();

        QStreetApp.getComponent().apiService().getUserProfile(mFriend.getFid())
                .compose(bindToLifecycle())
                .compose(RxUtils.<Profile>applySchedulers())
                .subscribe(profile -> {
                    if (profile != null)
                        setProfile(profile);
                    else
                        QUtils.toast(this, R.string.error_string);
                });
    }

    private void setProfile(Profile profile) {
        mTxtFullName.setText(profile.getFullName());
        mTxtUsername.setText(profile.getUsername());
        mTxtDate.setText(profile.getDateofbirth());

        // A follower value of 12 shows as "12 followers".
        mTxtCaption.setText(String.format("%s followers", profile.getFollower()));
        Glides.noplcaceholder(this, profile.getBannerUser())
                .into(mImgContent);
        // The avatar is cropped to a circle, reusing bitmaps from Glide's shared pool.
        Glides.noplcaceholder(this, profile.getAvatar())
                .bitmapTransform(new CropCircleTransformation(Glide.get(this).getBitmapPool()))
                .into(mImgAvatar);
    }

    @OnClick(R.id.btnDone)
    public void onFollowClick() {
        // A flag of "1" in any case sends remove and stores "0"; any other value sends add and
        // stores "1".
        final String status = mFriend.getIsFriend().equalsIgnoreCase("1") ? "remove" : "add";
        mFriend.setIsFriend(status.equals("add") ? "1" : "0");
        invalidateFollowButton();
        mApiService.followUser(new FollowParam(this, status, mFriend.getFid()))
                .compose(bindToLifecycle())
                .compose(RxUtils.<BaseResponse>applySchedulers())
                .defaultIfEmpty(null)
                .subscribe(baseResponse -> {
                    // Success needs the response's success field to be exactly "true".
                    if (baseResponse == null || !baseResponse.getSuccess().equals("true")) {
                        QUtils.toast(this, R.string.error_string);
                    }
                });
    }

    private void invalidateFollowButton() {
        // Only "0" shows +Follow; any other flag value shows Unfollow.
        mBtnFollow.setText(mFriend.getIsFriend().equals("0") ? "+Follow" : "Unfollow");
    }


    /**
     * Puts the Friend under its simple class name, the key that onCreate reads.
     */
    public static void start(Context context, Friend friend) {
        context.startActivity(new Intent(context, FriendProfileAct.class)
                .putExtra(Friend.class.getSimpleName(), friend));
    }
}
