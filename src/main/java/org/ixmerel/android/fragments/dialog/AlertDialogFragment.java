package org.ixmerel.android.fragments.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentManager;
import android.os.Bundle;

import org.ixmerel.android.util.Logger;

public class AlertDialogFragment extends BaseDialogFragment {
	public static final String TAG = AlertDialogFragment.class.getSimpleName();
	
	/**
	 * Returned by onCreateDialog, so setDialog must be called before the fragment is shown. It is
	 * not kept across recreation: a recreated fragment has none, shows nothing and removes itself.
	 */
	private Dialog mAlertDialog = null;

    public static AlertDialogFragment newInstance() {
		return new AlertDialogFragment();
	}
	
	public void setDialog(Dialog dialog) {
		this.mAlertDialog = dialog;
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		if (mAlertDialog == null) {
			setShowsDialog(false);
			dismissAllowingStateLoss();
		}
		return mAlertDialog;
	}

	/**
	 * Commits even after the host state is saved, so it does not throw then, but the dialog is not
	 * restored on recreation.
	 */
	public void showAllowStateLoss(final FragmentManager fragmentManager) {
		fragmentManager.beginTransaction().add(this, TAG).commitAllowingStateLoss();
	}

	public void remove(){
		try{
			// Assumes mContext is an Activity; a failed cast or a missing context is caught and
			// logged rather than thrown.
			FragmentManager fragmentManager = ((Activity) mContext).getFragmentManager();
			fragmentManager.beginTransaction()
					.remove(this)
					.commitAllowingStateLoss();
		}catch (Exception e){
			Logger.log(e);
		}
	}
}
