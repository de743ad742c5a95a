/*
 * Offers an offline red packet for the time the user was away, with a normal and a doubled amount.
 * Either claim button closes this dialog and opens ReceivedSuccessfullyDialog with type 4, which
 * credits the money. When that dialog's OK button is tapped, this class notifies its own listener
 * and then opens the newcomer red-packet screen or the daily sign-in screen, based on two SpMmkv
 * flags. The close button only dismisses and triggers neither the listener nor navigation.
 */
package com.pelvolix.aq.redpag.activity.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.teltezo.mmkv.SpMmkv;
import com.pelvolix.aq.mainlibrary.dialog.DialogDismissListener;
import com.pelvolix.aq.mainlibrary.dialog.NetWorkLoadingDialog;
import com.pelvolix.aq.mainlibrary.utils.CurrencyUtils;
import com.pelvolix.aq.redpag.R;
import com.pelvolix.aq.redpag.activity.ui.DaySignInActivity;
import com.pelvolix.aq.redpag.activity.ui.NewcomerRedPackageActivity;
import com.pelvolix.aq.redpag.manager.UserInfoManager;

/**
 * 离线红包
 */
public class OfflineRedPagDialog extends Dialog {

    private final Activity mContext;
    /**
     * Fixed base amount. The doubled option is derived from it with
     * CurrencyUtils.decimalMoneyMultiply(offlineMoney, "2").
     */
    private final String offlineMoney = "0.8";
    private DialogDismissListener dialogDismissListener;
    private NetWorkLoadingDialog mLoadingDialog;
    /**
     * Built on the first claim and reused afterwards.
     */
    private ReceivedSuccessfullyDialog receivedSuccessfullyDialog;


    public OfflineRedPagDialog(Activity context) {
        super(context, R.style.CommonDialog);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_offline_red_pag_layout);
        TextView commonButton = findViewById(R.id.app_tv_offline_common);
        TextView doubleButton = findViewById(R.id.app_tv_offline_supper);
        TextView offline_time = findViewById(R.id.app_tv_offline_time);
        // The away-time text comes from UserInfoManager as a ready-made string and is appended to
        // the prefix.
        offline_time.setText("您离开了" + UserInfoManager.getInstance().getUserOfflineTime());
        commonButton.setText("普通领取\n(看6秒视频领取" + offlineMoney + "元)");
        doubleButton.setText("普通领取\n(看30秒视频领取" + CurrencyUtils.decimalMoneyMultiply(offlineMoney, "2") + "元)");
        // Not cancelable, so back and outside touches cannot skip the offer; only the three
        // buttons close it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setOnDismissListener(d -> {
        });
        // Both claim buttons go through the same path and differ only in the amount passed.
        commonButton.setOnClickListener(view -> showReceivedSuccessfullyDialog(offlineMoney));
        doubleButton.setOnClickListener(view -> showReceivedSuccessfullyDialog(CurrencyUtils.decimalMoneyMultiply(offlineMoney, "2")));
        findViewById(R.id.app_image_close).setOnClickListener(view -> dismiss());
    }

    private void showReceivedSuccessfullyDialog(String money) {
        // This dialog is dismissed before the success dialog is shown, so the two never overlap.
        dismiss();
        if (receivedSuccessfullyDialog == null)
            receivedSuccessfullyDialog = new ReceivedSuccessfullyDialog(mContext, money, 4);
        receivedSuccessfullyDialog.setDialogDismissListener(new DialogDismissListener() {

            @Override
            public void onDismiss() {
                // The outer listener is notified before any screen is started.
                if (dialogDismissListener != null) {
                    dialogDismissListener.onDismiss();
                }

                // The newcomer red packet comes first. The sign-in screen is considered only once
                // that flag is true, and nothing opens when both flags are true.
                if (!SpMmkv.getBoolean("app_user_received_newcomer_red_pag", false)) {
                    mContext.startActivity(new Intent(mContext, NewcomerRedPackageActivity.class));
                } else {
                    //是否签到过
                    if (!SpMmkv.getBoolean("app_sign_in_today", false)) {
                        mContext.startActivity(new Intent(mContext, DaySignInActivity.class));
                    }
                }
            }
        });
        receivedSuccessfullyDialog.show();
    }

    public void setDialogDismissListener(DialogDismissListener dialogDismissListener) {
        this.dialogDismissListener = dialogDismissListener;
    }

    /**
     * Creates the loading dialog only when none exists, and gives it a listener that does nothing.
     */
    private void initNetWorkDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new NetWorkLoadingDialog(mContext);
            mLoadingDialog.setDialogDismissListener(new DialogDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
        }
    }

    protected void showLoading() {
        try {
            initNetWorkDialog();
            if (!mLoadingDialog.isShowing()) {
                mLoadingDialog.show();
            }
            mLoadingDialog.setLoadingMessage("正在加载中...");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * After a real dismiss the field is reset to null, so the next showLoading() builds a new
     * loading dialog.
     */
    protected final void dismissLoading() {
        try {
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
                mLoadingDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
