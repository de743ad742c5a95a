/*
 * Shows a fixed newcomer red packet. Opening it stores the "app_user_received_newcomer_red_pag"
 * flag, hides the packet layout and shows ReceivedSuccessfullyDialog. The activity is left in two
 * ways, the close button and dismissing the dialog, and both open DaySignInActivity first when
 * "app_sign_in_today" is still false, then finish. onDestroy dismisses any dialog still showing so
 * it does not outlive the activity.
 */
package com.pelvolix.aq.redpag.activity.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.teltezo.mmkv.SpMmkv;
import com.pelvolix.aq.mainlibrary.dialog.DialogDismissListener;
import com.pelvolix.aq.redpag.R;
import com.pelvolix.aq.redpag.activity.ui.dialog.ReceivedSuccessfullyDialog;
import com.pelvolix.aq.redpag.base.activity.BaseUiActivity;
import com.pelvolix.aq.redpag.utils.LogUtils;

//新手红包
public class NewcomerRedPackageActivity extends BaseUiActivity {
    private static final String TAG = "NewcomerRedPackageActivity";
    private String newcomerMoney;
    private TextView tvNewcomerMoney;

    private ReceivedSuccessfullyDialog receivedSuccessfullyDialog;
    private ConstraintLayout newcomerDiv;
    @Override
    public int getLayoutResource() {
        return R.layout.activity_newcomer_red_pag;
    }

    @Override
    public void initView() {
        tvNewcomerMoney = findViewById(R.id.app_tv_newcomer_money);
        newcomerDiv = findViewById(R.id.app_newcomer_div);
    }

    @Override
    public void getData() {
        // The amount is a fixed string. It is shown as "8.8元" and passed to the dialog.
        newcomerMoney = "8.8";
        findViewById(R.id.app_image_close).setOnClickListener(v -> {
            if (isFastClick()) return;
            // Goes to the check-in screen only if today's check-in flag is not set. A user who has
            // already checked in just leaves.
            if (!SpMmkv.getBoolean("app_sign_in_today",false)) {
                startActivity(new Intent(this,DaySignInActivity.class));
            }
            finish();
        });
    }

    @Override
    public void showDataView() {
        tvNewcomerMoney.setText(newcomerMoney+"元");
        onClickListener();
    }

    private void onClickListener() {
        //打开红包
        findViewById(R.id.app_image_newcomer_open_red_pag).setOnClickListener(v -> {
            // The received flag is written before the dialog is built or shown.
            SpMmkv.put("app_user_received_newcomer_red_pag",true);
            showRewardSuccessDialog();
        });
    }
    /*领取成功的弹窗*/
    private void showRewardSuccessDialog() {
        // Dismissing and dropping any earlier dialog keeps repeated taps, which are not filtered
        // here, from stacking several dialogs.
        if (receivedSuccessfullyDialog != null) {
            receivedSuccessfullyDialog.dismiss();
            receivedSuccessfullyDialog = null;
        }
        // The last argument, 1, is passed to the dialog unchanged.
        receivedSuccessfullyDialog = new ReceivedSuccessfullyDialog(this, newcomerMoney,1);
        newcomerDiv.setVisibility(View.GONE);
        receivedSuccessfullyDialog.setDialogDismissListener(new DialogDismissListener() {
            @Override
            public void onDismiss() {
                if (!SpMmkv.getBoolean("app_sign_in_today",false)) {
                    startActivity(new Intent(NewcomerRedPackageActivity.this,DaySignInActivity.class));
                }
                finish();
            }
        });
        LogUtils.e(TAG,"显示领取弹框？");
        receivedSuccessfullyDialog.show();
    }
    @Override
    protected void onDestroy() {
        if (receivedSuccessfullyDialog != null) {
            receivedSuccessfullyDialog.dismiss();
            receivedSuccessfullyDialog = null;
        }
        super.onDestroy();
    }
}
