/*
 * Shows the result of an answered quiz question as a full-screen, non-cancelable dialog. The
 * layout's views start hidden, and one of three groups is shown: the "correct" texts for market
 * users, the red-packet reward views for other correct answers, or the "wrong" texts with the
 * right answer. Every button closes through dismissListener(), which shuts the loading dialog,
 * notifies the caller's listener and clears the status-bar setup. The receive button credits the
 * money first, only for a correct answer.
 */
package com.pelvolix.aq.redpag.activity.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvolix.aq.mainlibrary.dialog.DialogDismissListener;
import com.pelvolix.aq.mainlibrary.dialog.NetWorkLoadingDialog;
import com.pelvolix.aq.mainlibrary.utils.DensityUtils;
import com.pelvolix.aq.mainlibrary.utils.ImmersionBarUtils;
import com.pelvolix.aq.redpag.R;
import com.pelvolix.aq.redpag.manager.UserInfoManager;

public class AnswerCorrectOrFailDialog extends Dialog {

    private static final String TAG = "AnswerCorrectOrFailDial";
    /**
     * Chooses the branch in setDataView() and whether the receive button credits money.
     */
    private final boolean mIsCorrect;
    private final String mCorrectAnswer;
    /**
     * Money kept as a string so it can go straight into the label and into
     * UserInfoManager.addUserMoney.
     */
    private final String mAnswerMoney;
    private final Activity mContext;
    private DialogDismissListener dialogDismissListener;
    /**
     * Created lazily by initNetWorkDialog() and set back to null by dismissLoading(), so each
     * showLoading() after a dismiss builds a new instance.
     */
    private NetWorkLoadingDialog mLoadingDialog;

    public AnswerCorrectOrFailDialog(Activity activity, Boolean correctOrFail, String correctAnswer, String answerMoney) {
        super(activity, R.style.CommonDialog);
        mContext = activity;
        mIsCorrect = correctOrFail;
        mCorrectAnswer = correctAnswer;
        mAnswerMoney = answerMoney;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before any findViewById in setDataView() or onClickListener(), or
        // those lookups would find no views.
        setContentView(R.layout.dialog_answer_correct_or_fail_layout);
        ImmersionBarUtils.transparentStatusBar(mContext, this);
        // initWindow() runs before the views are filled, so the dialog already covers the display
        // size when the content is drawn.
        initWindow();
        setDataView();
        initNetWorkDialog();
        onClickListener();
    }

    private void setDataView() {
        // Three branches: correct for a market user, correct for any other user, and wrong.
        if (mIsCorrect) {
            // Market users reuse the views of the wrong-answer layout with success wording and no
            // image, and see no money amount.
            if (UserInfoManager.getInstance().isMarket()) {
                TextView fail_hint_tv = findViewById(R.id.app_tv_answer_fail_hint);
                fail_hint_tv.setVisibility(View.VISIBLE);
                fail_hint_tv.setText("太棒了");
                TextView answer_content_tv = findViewById(R.id.app_tv_answer_content);
                answer_content_tv.setVisibility(View.VISIBLE);
                answer_content_tv.setText("回答正确，你就是我心中的答题冠军");
                TextView fail_btn = findViewById(R.id.app_tv_fail_btn);
                fail_btn.setVisibility(View.VISIBLE);
                fail_btn.setText("继续答题");
                ImageView fail_hint_imag = findViewById(R.id.app_im_answer_fail_hint);
                // The image is hidden here, and the wrong-answer branch makes it visible, so it
                // shows only for a wrong answer.
                fail_hint_imag.setVisibility(View.GONE);
                RelativeLayout rl_rew_container = findViewById(R.id.app_answer_fail_ad_frame);
            } else {
                TextView add_red_pag_tv = findViewById(R.id.app_tv_add_red_pag);
                add_red_pag_tv.setVisibility(View.VISIBLE);
                // With mAnswerMoney "0.5" the label reads "+0.5元红包".
                add_red_pag_tv.setText("+" + mAnswerMoney + "元红包");

                TextView reward_double_btn_tv = findViewById(R.id.app_tv_reward_doubled_btn);
                reward_double_btn_tv.setVisibility(View.VISIBLE);
                reward_double_btn_tv.setText("看视频2~5倍奖励");

                TextView receive_rew_tv = findViewById(R.id.app_tv_receive_rew);
                receive_rew_tv.setVisibility(View.VISIBLE);
                receive_rew_tv.setText("领奖，开始下一题目");

                RelativeLayout rl_rew_container = findViewById(R.id.app_answer_correct_ad_frame);
            }
        } else {
            TextView fail_hint_tv = findViewById(R.id.app_tv_answer_fail_hint);
            fail_hint_tv.setVisibility(View.VISIBLE);
            fail_hint_tv.setText("回答错误");
            TextView answer_content_tv = findViewById(R.id.app_tv_answer_content);
            answer_content_tv.setVisibility(View.VISIBLE);
            // The right answer is appended to the label as given, for example "正确答案是：B" when
            // mCorrectAnswer is "B".
            answer_content_tv.setText("正确答案是：" + mCorrectAnswer);
            TextView fail_btn_tv = findViewById(R.id.app_tv_fail_btn);
            fail_btn_tv.setVisibility(View.VISIBLE);
            fail_btn_tv.setText("继续答题");
            ImageView fail_hint_imag = findViewById(R.id.app_im_answer_fail_hint);
            fail_hint_imag.setVisibility(View.VISIBLE);
            RelativeLayout rl_rew_container = findViewById(R.id.app_answer_fail_ad_frame);
        }
    }

    private void onClickListener() {
        // The reward-doubling button only closes the dialog and credits nothing itself.
        findViewById(R.id.app_tv_reward_doubled_btn).setOnClickListener(v -> dismissListener());
        findViewById(R.id.app_tv_receive_rew).setOnClickListener(v -> {
            // Credits with type 3, the "answer question" type in ReceivedSuccessfullyDialog, and
            // only when the answer was correct.
            if (mIsCorrect) UserInfoManager.getInstance().addUserMoney(mAnswerMoney, 3);
            dismissListener();
        });
        findViewById(R.id.app_tv_fail_btn).setOnClickListener(v -> dismissListener());

    }

    /**
     * Shared exit path for every button. It closes the loading dialog first, then calls the
     * caller's listener while this dialog is still showing, then undoes the status-bar change and
     * dismisses.
     */
    private void dismissListener() {
        dismissLoading();
        if (dialogDismissListener != null) dialogDismissListener.onDismiss();
        ImmersionBarUtils.destroy(mContext, this);
        dismiss();
    }

    private void initWindow() {
        // Back press and outside touches are blocked, so the buttons are the only way to close the
        // dialog and the listener always runs.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Width and height are set to the full display size in pixels, so the dialog fills the
        // screen.
        params.width = DensityUtils.getDisplayWidth(mContext);
        params.height = DensityUtils.getDisplayHeight(mContext);
        window.setAttributes(params);
    }

    /**
     * Set this before a button is tapped. If it is null, closing still works but no one is
     * notified.
     */
    public void setDialogDismissListener(DialogDismissListener dialogDismissListener) {
        this.dialogDismissListener = dialogDismissListener;
    }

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

    /**
     * Exceptions from building or showing the loading dialog are printed and swallowed, so a
     * failed spinner never crashes the caller.
     */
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
     * Only a showing dialog is dismissed and dropped. If it was created but never shown, the same
     * instance is kept for reuse.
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
