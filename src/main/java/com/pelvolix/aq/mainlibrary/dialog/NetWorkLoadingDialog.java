/*
 * Cancelable loading dialog shown over a transparent status bar. The constructor applies the
 * immersion style and registers a dismiss handler. That handler releases the style, then forwards
 * to the optional DialogDismissListener. The message TextView only exists after onCreate inflates
 * the layout.
 */
package com.pelvolix.aq.mainlibrary.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.TextView;

import com.pelvolix.aq.mainlibrary.R;
import com.pelvolix.aq.mainlibrary.utils.ImmersionBarUtils;

public class NetWorkLoadingDialog extends Dialog {

	private Activity mActivity;
	private DialogDismissListener dialogDismissListener;
	private TextView tv_loading;


	public NetWorkLoadingDialog(Activity activity) {
		super(activity, R.style.MainTransparentNetworkDialogStyle);
		this.mActivity = activity;
		setCancelable(true);
		// The back key can cancel the dialog, but touches outside its window cannot.
		setCanceledOnTouchOutside(false);
		Window window = getWindow();
		ImmersionBarUtils.transparentStatusBar(activity,this);
		window.setWindowAnimations(R.style.MainNetWorkDialogWindowStyle);
		setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				Log.e("NetWorkLoadingDialog", "销毁了？");
				// Undoes the transparentStatusBar call made in the constructor before the caller
				// is notified.
				ImmersionBarUtils.destroy(mActivity,NetWorkLoadingDialog.this);
				if (dialogDismissListener != null) {
					dialogDismissListener.onDismiss();
				}
			}
		});
	}

	public void setDialogDismissListener(DialogDismissListener dialogDismissListener) {
		this.dialogDismissListener = dialogDismissListener;
	}

	/**
	 * tv_loading is assigned in onCreate, so call this only after the dialog has been shown.
	 */
	public void setLoadingMessage(String msg) {
		tv_loading.setText(msg);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_network_dialog_loading);
		tv_loading = findViewById(R.id.tv_loading);
	}
}
