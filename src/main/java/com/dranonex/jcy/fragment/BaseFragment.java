/*
 * Gives fragments one lazily built loading dialog that show and dismiss share, a connectivity
 * check, and a back handler that consumes every press.
 */
package com.dranonex.jcy.fragment;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;

import com.dranonex.jcy.widget.HandleBackInterface;
import com.dranonex.jcy.widget.LodingDialog;
import com.dranonex.jcy.widget.RequestDialog;

import java.util.Timer;
import java.util.TimerTask;

public class BaseFragment extends Fragment implements HandleBackInterface {
	private RequestDialog mDialog;
	private boolean isExit = false;
	private boolean hasTask = false;
	private Timer tExit = new Timer();
	private TimerTask task = new TimerTask() {
		@Override
		public void run() {
			isExit = false;
			hasTask = true;
		}
	};

	public RequestDialog showLoadingDialog(String msg) {
		RequestDialog loadingDialog = getLoadingDialog(msg);
		loadingDialog.show();
		return loadingDialog;
	}

	/**
	 * Returns false when the fragment is detached or there is no active network; otherwise returns
	 * the active network's availability flag.
	 */
	public boolean isNetworkConnected() {
		boolean isConnected = false;
		if (getActivity() != null) {
			ConnectivityManager cm = (ConnectivityManager) getActivity()
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo network = cm.getActiveNetworkInfo();
			if (network != null) {
				isConnected = network.isAvailable();
			}
		}
		return isConnected;
	}

	/**
	 * The dialog is built once per fragment, so msg matters only on the first call; later calls
	 * return that same dialog.
	 */
	public RequestDialog getLoadingDialog(String msg) {
		if (mDialog==null){
			mDialog = LodingDialog.createLoadingDialog(getActivity(), msg);
		}
		return mDialog;
	}

	/** 关闭Loding */
	public void dismissLoadingDialog() {
		// Does nothing if no dialog was ever built or it is already hidden.
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}

	/**
	 * Returning true marks the press as consumed; subclasses override this.
	 */
	@Override
	public boolean onBackPressed() {
		return true;
	}
}
