/*
 * Shows the user's notifications in a vertical list. onCreate binds the views, gives the toolbar a
 * back arrow and attaches an empty adapter before the data arrives. It then asks the API service
 * for notifications, tied to the activity lifecycle and run through shared schedulers. The
 * progress bar is hidden once the request ends. A non-null result is pushed into the adapter, and
 * a null one shows an error toast. Each row shows the avatar, the username in bold followed by the
 * description in regular type, and a formatted date.
 */
package org.ixmerel.android.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.balysv.materialmenu.MaterialMenuDrawable;

import java.util.List;

import org.ixmerel.android.QStreetApp;
import org.ixmerel.android.R;
import org.ixmerel.android.adapter.BaseAdapter;
import org.ixmerel.android.adapter.BaseViewHolder;
import org.ixmerel.android.model.Notification;
import org.ixmerel.android.util.QUtils;
import org.ixmerel.android.util.QlueDateUtils;
import org.ixmerel.android.util.RxUtils;
import org.ixmerel.android.util.helper.ActivityHelper;
import org.ixmerel.android.util.helper.Glides;

import rx.functions.Action0;
import rx.functions.Action1;

import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan;
import uk.co.chrisjenx.calligraphy.TypefaceUtils;

public class NotificationAct extends BaseActivity {

  @Bind(R.id.toolbar) Toolbar mToolbar;
  @Bind(R.id.lvContent) RecyclerView mLvContent;
  @Bind(R.id.pbLoad) ProgressBar mProgressBar;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_notification_list);
    ButterKnife.bind(this);

    setupToolbar(mToolbar);
    ActivityHelper.setTitle(this, R.string.notification);
    // The ARROW state draws the navigation icon as a back arrow.
    materialMenu.setState(MaterialMenuDrawable.IconState.ARROW);

    final NotificationAdapter adapter = new NotificationAdapter(this);
    // A fixed size lets the RecyclerView skip re-measuring itself when its items change.
    mLvContent.setHasFixedSize(true);
    mLvContent.setLayoutManager(new LinearLayoutManager(this));
    mLvContent.setAdapter(adapter);

    QStreetApp.getComponent().apiService()
      .getNotifications()
      .compose(this.<List>bindToLifecycle())
      .compose(RxUtils.<List>applySchedulers())
      .doOnTerminate(new Action0() {
        @Override public void call() {
          resetUiLoading();
        }
      })
      .subscribe(new Action1<List>() {
        @Override public void call(List notifications) {
          if (notifications != null) {
            adapter.pushData(notifications);
          } else {
            QUtils.toast(NotificationAct.this, R.string.error_string);
          }
        }
      });
  }

  final void resetUiLoading() {
    mProgressBar.setVisibility(View.GONE);
  }

  /**
   * Launches this screen with a plain explicit intent that carries no extras.
   */
  public static void start(Context context) {
    context.startActivity(new Intent(context, NotificationAct.class));
  }

  class NotificationAdapter extends BaseAdapter<Notification, NotificationViewHolder> {

    /**
     * Both fonts are loaded from the app's assets once per adapter and reused for every row.
     */
    private Typeface regular = TypefaceUtils.load(NotificationAct.this.getAssets(), "fonts/regular.ttf");
    private Typeface bold = TypefaceUtils.load(NotificationAct.this.getAssets(), "fonts/bold.ttf");

    public NotificationAdapter(Context mContext) {
      super(mContext, R.layout.list_item_notification);
    }

    @Override public NotificationViewHolder onCreate(View view, int viewType) {
      return new NotificationViewHolder(view);
    }

    @Override protected void onBind(NotificationViewHolder viewHolder, Notification data, int position) {
      Glides.noplcaceholder(mContext, data.getAvatar()).into(viewHolder.mImgAvatar);

      // username in bold, the rest in the regular typeface
      final SpannableStringBuilder sb = new SpannableStringBuilder();
      sb.append(data.getUsername()).append(" ").append(data.getDesc());

      final CalligraphyTypefaceSpan bold = new CalligraphyTypefaceSpan(this.bold);
      // Example: username "ana" and desc "hi" give "ana hi". Bold covers 0 to 3 and regular covers
      // 3 to 6, so the separating space is set in the regular face.
      sb.setSpan(bold, 0, data.getUsername().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

      final CalligraphyTypefaceSpan regular = new CalligraphyTypefaceSpan(this.regular);
      sb.setSpan(regular, data.getUsername().length(), sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

      viewHolder.mTxtTitle.setText(sb);
        // The timestamp string is parsed with Long.valueOf, so a value that is not numeric throws
        // NumberFormatException.
        viewHolder.mTxtDate.setText(QlueDateUtils.getDetailFeedFormattedDate(mContext,
                Long.valueOf(data.getTimestamp())));
    }
  }

  /**
   * Static, so a row holds no reference to the activity. Its fields are filled through the row
   * view binder.
   */
  static class NotificationViewHolder extends BaseViewHolder {
    @Bind(R.id.imgAvatar) ImageView mImgAvatar;
    @Bind(R.id.txtTitle) TextView mTxtTitle;
    @Bind(R.id.txtDate) TextView mTxtDate;
    @Bind(R.id.imgContent) ImageView mImgContent;

    public NotificationViewHolder(View itemView) {
      super(itemView);
    }
  }
}
