/*
 * A dialog fragment that posts a stop's condition, with an optional comment and photo. newInstance
 * puts the stop and its display name into the arguments. onCreateDialog inflates and binds the
 * views, and onActivityCreated then reads those bound views to set the title and wire each rating
 * option. The camera button asks for permissions and opens an image chooser. Its result fills
 * mDeviceImage, which is read only when the user confirms a rating.
 */
package org.ixmerel.android.fragments.share;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.Locale;

import org.ixmerel.android.R;
import org.ixmerel.android.activities.ImageChooserAct;
import org.ixmerel.android.fragments.dialog.BaseDialogFragment;
import org.ixmerel.android.model.DeviceImage;
import org.ixmerel.android.model.Profile;
import org.ixmerel.android.model.ShareCondition;
import org.ixmerel.android.model.halte.Halte;
import org.ixmerel.android.post.PostConditionService;
import org.ixmerel.android.util.Preferences;

public class ShareConditionPostDialog extends BaseDialogFragment {

  @Bind(R.id.txtTitle)
  TextView mTxtTitle;
  @Bind(R.id.inpContent)
  EditText mInpContent;
  @Bind(R.id.lyContent)
  LinearLayout mLyContent;
  @Bind(R.id.btnSubmit)
  ImageView mImgContent;

  /**
   * Null until the chooser returns a result; while null, the condition is posted with no file.
   */
  private DeviceImage mDeviceImage;

  /**
   * Matched in onActivityResult to pick out the chooser's result.
   */
  private static final int RC_IMAGE_CHOOSER = 0x123;
  private static final String HALTE_NAME = "ShareConditionPostDialog.HalteName";

  public static ShareConditionPostDialog newInstance(Halte halte, String halteName) {

    Bundle bundle = new Bundle();
    bundle.putString(HALTE_NAME, halteName);
    // The stop is stored under its class's simple name, the same key onActivityCreated reads back.
    bundle.putParcelable(Halte.class.getSimpleName(), halte);

    ShareConditionPostDialog dialog = new ShareConditionPostDialog();
    dialog.setArguments(bundle);

    return dialog;
  }

  /**
   * Builds a plain Dialog with no title bar, full width and a transparent window background, so
   * the inflated layout draws all the visible chrome.
   */
  @Override public Dialog onCreateDialog(Bundle savedInstanceState) {

    Dialog dialog = new Dialog(mContext);
    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    dialog.setContentView(getContentView());
    return dialog;
  }

  private View getContentView() {

    // Binding must happen here, before onActivityCreated, which dereferences mTxtTitle and
    // mLyContent.
    View view = mInflater.inflate(R.layout.dialog_share_conditoin_post, null);
    ButterKnife.bind(this, view);
    return view;
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    String halteName = getArguments().getString(HALTE_NAME);
    // The assert only runs when assertions are enabled; otherwise a missing name fails at
    // toUpperCase with a NullPointerException.
    assert halteName != null;
    mTxtTitle.setText(halteName.toUpperCase(Locale.getDefault()));

    final Halte halte = getArguments().getParcelable(Halte.class.getSimpleName());
    assert halte != null;

    final Profile profile = Preferences.getProfile(mContext);
    assert profile != null;

    // A child's position picks its color through getColor. With four children, they post red,
    // yellow, green and green.
    for (int i = 0; i < mLyContent.getChildCount(); i++) {

      final int index = i;
      View v = mLyContent.getChildAt(i);
      v.setOnClickListener(v1 -> {

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage("Are you sure ?");
        builder.setCancelable(true);

        // The condition is built at confirm time, so it takes the current comment text and the
        // latest chosen image.
        builder.setPositiveButton("Yes", (dialog, id) -> {

          ShareCondition shareCondition = new ShareCondition(halte.getCoridor());
          shareCondition.setValue(halte.getValue());
          shareCondition.setComment(mInpContent.getText().toString());
          shareCondition.setColor(getColor(index));
          if (mDeviceImage != null) {
            shareCondition.setFile(mDeviceImage.getFilePath());
          }

          PostConditionService.start(mContext, shareCondition);
          dismiss();
        });
        builder.setNegativeButton("No", (dialog, id) -> dialog.cancel());
        builder.create().show();
      });
    }
  }

  private String getColor(int index) {

    // Any index past 1 maps to green.
    return index == 0 ? "red" : index == 1 ? "yellow" : "green";
  }

  @OnClick(R.id.btnClear)
  public void onCloseClick() {

    // Allowing state loss stops the dismiss from throwing if the host's state has already been
    // saved.
    dismissAllowingStateLoss();
  }

  @OnClick(R.id.btnSubmit)
  public void onCameraClick() {

    // The subscriber gets a single boolean that is true only when all three permissions are
    // granted; a denial does nothing.
    RxPermissions.getInstance(mContext).request(Manifest.permission.CAMERA,
      Manifest.permission.READ_EXTERNAL_STORAGE,
      Manifest.permission.WRITE_EXTERNAL_STORAGE)
      .subscribe(granted -> {
        if (granted) {
          ImageChooserAct.startForResult(this, RC_IMAGE_CHOOSER);
        }
      });
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {

    // Other request codes and cancelled results leave mDeviceImage unchanged, and every result is
    // still passed on to super.
    if (requestCode == RC_IMAGE_CHOOSER && resultCode == Activity.RESULT_OK) {
      Bundle bundle = data.getExtras();
      mDeviceImage = bundle.getParcelable(DeviceImage.class.getSimpleName());
      assert mDeviceImage != null;
      // The memory and disk caches are skipped, so a new image saved at a previously used path is
      // shown fresh rather than from a stale cache.
      Glide.with(mContext).load(mDeviceImage.getAvailableImage()).skipMemoryCache(true).diskCacheStrategy(
        DiskCacheStrategy.NONE).into(mImgContent);
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  public void show(FragmentManager fragmentManager) {

    // The transaction is committed allowing state loss, so showing the dialog after the host has
    // saved its state does not throw.
    fragmentManager.beginTransaction()
      .add(this, ShareConditionPostDialog.class.getSimpleName())
      .commitAllowingStateLoss();
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // Clears the bound view fields once the view is gone, so no view references are held past
    // onDestroyView.
    ButterKnife.unbind(this);
  }
}
