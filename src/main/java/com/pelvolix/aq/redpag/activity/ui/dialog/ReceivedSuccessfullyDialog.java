/*
 * Confirms a claimed red-packet amount and credits it. Crediting happens in onCreate, so it runs
 * once per instance, the first time the dialog is shown, before the user taps anything. Only the
 * OK button closes the dialog: it notifies the listener and then dismisses.
 */
package com.pelvolix.aq.redpag.activity.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.pelvolix.aq.mainlibrary.dialog.DialogDismissListener;
import com.pelvolix.aq.redpag.R;
import com.pelvolix.aq.redpag.manager.UserInfoManager;

/**
 * 领取成功
 */
public class ReceivedSuccessfullyDialog extends Dialog {

    private final String mMoney;
    /**
     * Passed unchanged to addUserMoney. Callers here use 3 for answered questions and 4 for
     * offline red packets.
     */
    private final int mType;//红包类型  3回答问题，4 离线红包
    private DialogDismissListener dialogDismissListener;

    public ReceivedSuccessfullyDialog(Context context, String money, int type) {
        super(context, R.style.CommonDialog);
        this.mMoney = money;
        this.mType = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_received_successfull_layout);
        TextView tvMoney = findViewById(R.id.app_dialog_received_money);
        // For example, money "0.8" shows "+0.8元".
        tvMoney.setText("+" + mMoney + "元");
        // Credits the money as soon as the content is built, whether or not OK is ever tapped.
        UserInfoManager.getInstance().addUserMoney(mMoney,mType);
        findViewById(R.id.app_dialog_received_ok).setOnClickListener(v -> {
            // The listener runs before dismiss(), so it can start activities while this dialog is
            // still attached.
            if (dialogDismissListener != null) {
                dialogDismissListener.onDismiss();
            }
            dismiss();
        });
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void setDialogDismissListener(DialogDismissListener dialogDismissListener) {
        this.dialogDismissListener = dialogDismissListener;
    }

}
