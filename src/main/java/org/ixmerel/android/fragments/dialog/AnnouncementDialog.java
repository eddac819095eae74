/*
 * Shows a full-screen, untitled dialog with a transparent background whose content is a web view
 * loading one announcement page, plus a button that closes it. onCreateDialog builds the window
 * and binds the views, onActivityCreated then loads the page into the bound web view, and
 * onDestroyView releases the bindings.
 */
package org.ixmerel.android.fragments.dialog;

import android.app.Dialog;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.okhttp.HttpUrl;

import org.ixmerel.android.R;
import org.ixmerel.android.network.NetworkModule;

public class AnnouncementDialog extends BaseDialogFragment {
	@Bind(R.id.wvAnnouncement)
	WebView wvAnnouncement;
	@Bind(R.id.btnSubmit)
	ImageView btnClose;

	public static AnnouncementDialog newInstance() {
		return new AnnouncementDialog();
	}

	private View getContentView() {
		View root = mInflater.inflate(R.layout.dialog_announcement, null);
		ButterKnife.bind(this, root);
		return root;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = new Dialog(mContext, R.style.AppBaseTheme);
		// hilangkan judul
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		// lebarkan tampilan dialog
		dialog.getWindow().setLayout(
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT);
		// hilangkan warna background
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

		// Content goes in after the window feature request, because Android refuses feature
		// requests once content has been set.
		dialog.setContentView(getContentView());

		return dialog;
	}

	@OnClick(R.id.btnSubmit)
	public void onClose() {
		dismiss();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after onCreateDialog has bound wvAnnouncement; the fixed address is passed through
		// NetworkModule.route before it is loaded.
		wvAnnouncement.loadUrl(NetworkModule.route(HttpUrl.parse("http://services.example/street/Drafting_Announcement.html")).toString());

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
	}

	public void show(final FragmentManager fragmentManager) {
		// Adds the fragment under its class name, and the commit may go through even after the
		// host has saved its state.
		fragmentManager.beginTransaction().add(this, AnnouncementDialog.class.getSimpleName()).commitAllowingStateLoss();
	}
}
