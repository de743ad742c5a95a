/*
 * Runs the quiz home screen. It loads the question for the user's current level from
 * QaEntityDaoManager, lists that question's options in a RecyclerView, and on a tap shows a result
 * dialog; dismissing the dialog moves on to the next question and refreshes the balance. Level,
 * today's progress and money all live in the UserInfoManager singleton: the click handler and
 * dialog callback write them, and getQaData and upDataUserMoney read them back. initView must run
 * before getData and showDataView, because both use the views and lists it creates. When
 * isMarket() is true, the money, withdraw, sign-in and marquee views are hidden and the entry
 * prompts are skipped.
 */
package com.pelvolix.aq.redpag.activity.ui;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltezo.lifecycle.ActivityLifeCycleCallbacks;
import com.teltezo.mmkv.SpMmkv;
import com.pelvolix.aq.mainlibrary.activity.AppActivityManager;
import com.pelvolix.aq.mainlibrary.utils.RandomUntil;
import com.pelvolix.aq.mainlibrary.utils.StringUtils;
import com.pelvolix.aq.mainlibrary.utils.ToastUtil;
import com.pelvolix.aq.redpag.R;
import com.pelvolix.aq.redpag.activity.ui.adapter.AnswerListAdapter;
import com.pelvolix.aq.redpag.activity.ui.dialog.AnswerCorrectOrFailDialog;
import com.pelvolix.aq.redpag.activity.ui.dialog.OfflineRedPagDialog;
import com.pelvolix.aq.redpag.base.activity.BaseUiActivity;
import com.pelvolix.aq.redpag.entity.QAEntity;
import com.pelvolix.aq.redpag.manager.QaEntityDaoManager;
import com.pelvolix.aq.redpag.manager.UserInfoManager;
import com.pelvolix.aq.redpag.utils.LogUtils;
import com.pelvolix.aq.redpag.view.marquee.MarqueeView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

public class AQHomeActivity extends BaseUiActivity {

    private MarqueeView<String> marqueeView;
    private TextView textLevelNumber, textQuestion, appTvMoney, appTextLevel;
    private ImageView appCloudLeft, appCloudRight;
    private RecyclerView recyclerAnswerList;
    /**
     * One hundred generated lines for the marquee, built once in getMarqueeListData and started
     * only when isMarket() is false.
     */
    private List<String> marqueeViewListData;
    /**
     * Option texts of the current question; getQaData clears and refills this list in place, and
     * showAnswerListData hands it to answerListAdapter.
     */
    private List<String> answerOptions;
    private AnswerListAdapter answerListAdapter;
    /**
     * 1-based number of the correct option of the current QAEntity; the click handler compares
     * answer - 1 with the 0-based adapter position.
     */
    private int answer;
    private ProgressBar levelPro;
    /**
     * Time in milliseconds of the last back press that was not treated as an exit; it is 0 until
     * the first press.
     */
    private long lastSystemTime;
    private ScheduledExecutorService executorService;
    /**
     * Holds at most one result dialog; showing a new one dismisses and replaces the old one.
     */
    private AnswerCorrectOrFailDialog answerCorrectOrFailDialog;
    private OfflineRedPagDialog offlineRedPagDialog;
    /**
     * Kept so onDestroy can cancel the endlessly repeating float animations.
     */
    private ObjectAnimator cloudRightAnimator, cloudLeftAnimator;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_aq_home;
    }

    @Override
    public void initView() {
        marqueeViewListData = new ArrayList<>();
        answerOptions = new ArrayList<>();
        answerListAdapter = new AnswerListAdapter();
        marqueeView = findViewById(R.id.app_marquee_view);
        textLevelNumber = findViewById(R.id.app_text_level_number);
        textQuestion = findViewById(R.id.app_text_question);
        appCloudLeft = findViewById(R.id.app_cloud_left);
        appCloudRight = findViewById(R.id.app_cloud_right);
        recyclerAnswerList = findViewById(R.id.app_list_answer);
        appTvMoney = findViewById(R.id.app_tv_money);
        levelPro = findViewById(R.id.app_level_pro);
        appTextLevel = findViewById(R.id.app_text_level);
        onViewClick();
    }

    @Override
    public void getData() {
        getMarqueeListData();
        getQaData();
    }

    @Override
    public void showDataView() {
        // Each cloud runs a 2000 ms cycle with an amplitude of 10 and repeats without end;
        // bubbleFloat describes the path.
        cloudRightAnimator = bubbleFloat(appCloudRight, 2000, 10, ValueAnimator.INFINITE);
        cloudLeftAnimator = bubbleFloat(appCloudLeft, 2000, 10, ValueAnimator.INFINITE);
        showAnswerListData();
        // Each view below is hidden when isMarket() is true and shown otherwise, except
        // tv_title_name, which is shown only in that case; volume, gold and the marquee use GONE,
        // the others INVISIBLE.
        appTvMoney.setVisibility(UserInfoManager.getInstance().isMarket() ? View.INVISIBLE : View.VISIBLE);
        findViewById(R.id.app_image_redbg).setVisibility(UserInfoManager.getInstance().isMarket() ? View.INVISIBLE : View.VISIBLE);
        findViewById(R.id.app_image_withdraw_btn).setVisibility(UserInfoManager.getInstance().isMarket() ? View.INVISIBLE : View.VISIBLE);
        findViewById(R.id.app_image_signin).setVisibility(!UserInfoManager.getInstance().isMarket() ? View.VISIBLE : View.INVISIBLE);
        findViewById(R.id.app_im_volume).setVisibility(UserInfoManager.getInstance().isMarket() ? View.GONE : View.VISIBLE);
        findViewById(R.id.app_im_gold).setVisibility(UserInfoManager.getInstance().isMarket() ? View.GONE : View.VISIBLE);
        findViewById(R.id.tv_title_name).setVisibility(UserInfoManager.getInstance().isMarket() ? View.VISIBLE : View.GONE);
        marqueeView.setVisibility(UserInfoManager.getInstance().isMarket() ? View.GONE  : View.VISIBLE);

        // Entry prompts and the scrolling marquee run only when isMarket() is false, and
        // showConvertHistory makes the marquee visible again after the line above.
        if (!UserInfoManager.getInstance().isMarket()) {
            showOfflineRedPagDialog();
            showConvertHistory();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rereads the balance each time this screen returns to the foreground, so a balance
        // changed while another screen was on top is shown.
        upDataUserMoney();
    }

    @Override
    protected void onDestroy() {
        if (offlineRedPagDialog != null) {
            offlineRedPagDialog.dismiss();
            offlineRedPagDialog = null;
        }

        if (answerCorrectOrFailDialog != null) {
            answerCorrectOrFailDialog.dismiss();
            answerCorrectOrFailDialog = null;
        }

        if (executorService != null) {
            executorService.shutdown();
            executorService = null;
        }
        // The cloud animations repeat forever, so they end with the screen.
        if (cloudRightAnimator != null) cloudRightAnimator.cancel();
        if (cloudLeftAnimator != null) cloudLeftAnimator.cancel();
        super.onDestroy();
    }

    private void getMarqueeListData() {
        // One entry of withdrawAmountData is picked per line, with the index range 0 to size - 1
        // passed to RandomUntil.getNum.
        List<String> withdrawAmounts = Arrays.asList(getResources().getStringArray(R.array.withdrawAmountData));
        // Builds 100 lines, each from two random 4-character strings around a masked middle plus a
        // picked amount; prefix ab12, suffix cd34 and amount 50 give 恭喜 ab12****cd34，提现¥50元.
        for (int i = 0; i < 100; i++) {
            String namePrefix = StringUtils.getRandomString(4);
            String nameSuffix = StringUtils.getRandomString(4);
            String amount = withdrawAmounts.get(RandomUntil.getNum(0, withdrawAmounts.size() - 1));
            marqueeViewListData.add("恭喜 " + namePrefix + "****" + nameSuffix + "，提现¥" + amount + "元");
        }
    }

    private void showConvertHistory() {
        // Does nothing until initView has looked up the marquee view.
        if (marqueeView != null) {
            marqueeView.setVisibility(View.VISIBLE);
            marqueeView.startWithList(marqueeViewListData);
        }
    }

    private void getQaData() {
        // The level number is also the index of the question to show.
        int userLeveNumber = UserInfoManager.getInstance().getUserLeveNumber();
        textLevelNumber.setText(userLeveNumber + "");
        List<QAEntity> qaEntities = QaEntityDaoManager.queryList();

        LogUtils.e("问答数据：", "qaEntities= " + qaEntities.size() + qaEntities.isEmpty());

        // With no stored questions, the previous question, options and answer stay as they were.
        if (!qaEntities.isEmpty()) {
            // A level past the end wraps back to the first question: with 10 entries, level 3
            // shows entry 3 and level 12 shows entry 0.
            QAEntity qaEntity = qaEntities.get(userLeveNumber >= qaEntities.size() ? 0 : userLeveNumber);
            if (qaEntity != null) {
                answer = qaEntity.getAnswer();
                textQuestion.setText(qaEntity.getQuestion());
                // The list is refilled in place and the adapter notified, so the list given to the
                // adapter in showAnswerListData carries the new options.
                answerOptions.clear();
                answerOptions.addAll(qaEntity.getOptions());
                answerListAdapter.notifyDataSetChanged();
            }
        }

        int userTodayWitherLeveNumber = UserInfoManager.getInstance().getUserTodayWitherLeveNumber();
        int userTodayLeveNumber = UserInfoManager.getInstance().getUserTodayLeveNumber();
        // The bar runs from 0 to today's target. With a target of 5 and 2 levels done today it is
        // 2/5 full and the text reads 继续闯3关, with 可提现 appended when isMarket() is false.
        levelPro.setMax(userTodayWitherLeveNumber);
        levelPro.setProgress(userTodayLeveNumber);
        if (UserInfoManager.getInstance().isMarket()) {
            appTextLevel.setText("继续闯" + (userTodayWitherLeveNumber - userTodayLeveNumber) + "关");
        } else {
            appTextLevel.setText("继续闯" + (userTodayWitherLeveNumber - userTodayLeveNumber) + "关可提现");
        }
    }

    private void showAnswerListData() {
        recyclerAnswerList.setNestedScrollingEnabled(false);
        recyclerAnswerList.setHasFixedSize(true);
        recyclerAnswerList.setLayoutManager(new LinearLayoutManager(this));
        answerListAdapter.setNewInstance(answerOptions);
        recyclerAnswerList.setAdapter(answerListAdapter);
        answerListAdapter.setOnItemClickListener((adapter, view, position) -> {
            View answerBg = view.findViewById(R.id.app_item_answer_bg);
            // answer is 1-based and positions are 0-based, so answer 2 matches a tap on position
            // 1.
            int answerIndex = answer - 1;
            // A match means answerIndex is a valid tapped position, so this branch needs no bounds
            // check.
            if (answerIndex == position) {
                showAnswerCorrectOrFailDialog(true, answerOptions.get(answerIndex));
                answerBg.setBackgroundResource(R.drawable.app_bg_answer_option_correct_item1);
                // Both the overall level and today's level advance before the dialog closes, so
                // getQaData in the dismiss callback loads the next question and the new progress.
                UserInfoManager.getInstance().upDataUserLeveNumber();
                UserInfoManager.getInstance().upDataUserTodayLeveNumber();
            } else {
                // The tapped option gets the other background and the dialog shows the correct
                // option's text; if answer is out of range, no dialog opens and so no reload
                // follows.
                answerBg.setBackgroundResource(R.drawable.app_bg_answer_option_correct_item);
                int size = answerOptions.size();
                if (answerIndex > -1 && answerIndex < size) {
                    showAnswerCorrectOrFailDialog(false, answerOptions.get(answerIndex));
                }
            }

            int userLeveNumber = UserInfoManager.getInstance().getUserLeveNumber();
            if (userLeveNumber > 3) {
                int intervalNumber = userLeveNumber % 5;
            }
        });
    }

    private void showAnswerCorrectOrFailDialog(boolean isAnswerCorrect, String correctAnswer) {
        // Dismissing any earlier dialog first keeps only one result dialog open at a time.
        if (answerCorrectOrFailDialog != null) {
            answerCorrectOrFailDialog.dismiss();
            answerCorrectOrFailDialog = null;
        }
        answerCorrectOrFailDialog = new AnswerCorrectOrFailDialog(this, isAnswerCorrect, correctAnswer, "0.3");
        // Runs on dismissal in this order: open UpgradeActivity if upDataUserGrade() returns true,
        // then reload the question and the balance from UserInfoManager.
        answerCorrectOrFailDialog.setDialogDismissListener(() -> {
            // 更新用户等级
            if (UserInfoManager.getInstance().upDataUserGrade()) {
                startActivity(new Intent(AQHomeActivity.this, UpgradeActivity.class));
            }
            getQaData();
            upDataUserMoney();
        });
        answerCorrectOrFailDialog.show();
    }

    private void onViewClick() {
        // Each button ignores taps while isFastClick() reports true, so a quick double tap does
        // not open the target screen twice.
        findViewById(R.id.app_image_signin).setOnClickListener(view -> {
            if (isFastClick()) return;
            startActivity(new Intent(AQHomeActivity.this, DaySignInActivity.class));
        });

        findViewById(R.id.app_image_withdraw_btn).setOnClickListener(view -> {
            if (isFastClick()) return;
            startActivity(new Intent(AQHomeActivity.this, WithdrawActivity.class));
        });

        findViewById(R.id.app_image_settings).setOnClickListener(view -> {
            if (isFastClick()) return;
            startActivity(new Intent(AQHomeActivity.this, SettingActivity.class));
        });
    }

    private void upDataUserMoney() {
        // Does nothing until initView has set appTvMoney.
        if (appTvMoney != null) {
            String userMoney = UserInfoManager.getInstance().getUserMoney();
            appTvMoney.setText(userMoney + "元");
        }
    }

    /**
     * Shows at most one entry prompt, in this order of priority: the offline dialog when
     * isShowOfflineDialog() is true; otherwise the newcomer red-packet screen if
     * app_user_received_newcomer_red_pag is false; otherwise the sign-in screen if
     * app_sign_in_today is false.
     */
    private void showOfflineRedPagDialog() {
        if (UserInfoManager.getInstance().isShowOfflineDialog()) {
            // The dialog is created once and reused, while its dismiss listener is set again on
            // each call.
            if (offlineRedPagDialog == null) {
                offlineRedPagDialog = new OfflineRedPagDialog(this);
            }
            offlineRedPagDialog.setDialogDismissListener(() -> {
                // 更新用户金券
                upDataUserMoney();
            });
            // The app_offline_view flag is stored as true before the dialog is shown.
            SpMmkv.put("app_offline_view", true);
            offlineRedPagDialog.show();
        } else {
            if (!SpMmkv.getBoolean("app_user_received_newcomer_red_pag", false)) {
                // 没有领取新手红包，先领取新手红包
                startActivity(new Intent(AQHomeActivity.this, NewcomerRedPackageActivity.class));
            } else {
                if (!SpMmkv.getBoolean("app_sign_in_today", false)) {
                    // 签到
                    startActivity(new Intent(AQHomeActivity.this, DaySignInActivity.class));
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms exit. A press at 10000 ms stores the time and shows the
        // press-again toast; a press at 11500 ms, 1500 apart, finishes this activity, while one at
        // 12500 ms, 2500 apart, only restarts the wait.
        long systemTime = System.currentTimeMillis();
        if (lastSystemTime != 0 && (systemTime - lastSystemTime <= 2000)) {
            if (systemTime - lastSystemTime <= 2000) {
                lastSystemTime = systemTime;
                ActivityLifeCycleCallbacks.releaseDelay();
                AppActivityManager.getAppManager().finishActivity(AQHomeActivity.this);
            }
        } else {
            lastSystemTime = systemTime;
            ToastUtil.showShort(this, "再按一次退出应用");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Returns an already started ObjectAnimator that moves target along a looping path; the caller
     * must cancel it, since repeatCount may be INFINITE.
     */
    private ObjectAnimator bubbleFloat(final View target, final int duration, final int amplitude, final int repeatCount) {
        // 在0-1的动画完成度中计算关键帧的位置，每30°一个关键帧
        float waveX = (float) (Math.sqrt(3) / 2 * amplitude);
        // The X keyframes trace one sine cycle in twelve 30° steps. For amplitude 10 they are 0,
        // 5, 8.66, 10, 8.66, 5, 0, then the same values negated, ending at 0 so each repeat joins
        // the last. amplitude / 2 is integer division, so an odd amplitude rounds toward zero.
        Keyframe xPath = Keyframe.ofFloat(0f, 0);
        Keyframe xPath2 = Keyframe.ofFloat(1 / 12f, amplitude / 2);
        Keyframe xPath3 = Keyframe.ofFloat(2 / 12f, waveX);
        Keyframe xPath4 = Keyframe.ofFloat(3 / 12f, amplitude);
        Keyframe xPath5 = Keyframe.ofFloat(4 / 12f, waveX);
        Keyframe xPath6 = Keyframe.ofFloat(5 / 12f, amplitude / 2);
        Keyframe xPath7 = Keyframe.ofFloat(6 / 12f, 0);
        Keyframe xPath8 = Keyframe.ofFloat(7 / 12f, -amplitude / 2);
        Keyframe xPath9 = Keyframe.ofFloat(8 / 12f, -waveX);
        Keyframe xPath10 = Keyframe.ofFloat(9 / 12f, -amplitude);
        Keyframe xPath11 = Keyframe.ofFloat(10 / 12f, -waveX);
        Keyframe xPath12 = Keyframe.ofFloat(11 / 12f, -amplitude / 2);
        Keyframe xPath13 = Keyframe.ofFloat(1f, 0);
        PropertyValuesHolder xAnim = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_X, xPath, xPath2, xPath3, xPath4, xPath5,
                xPath6, xPath7, xPath8, xPath9, xPath10, xPath11, xPath12, xPath13);

        // The Y keyframes rise from 0 to 2 * amplitude at mid-cycle and fall back. For amplitude
        // 10 they run 0, 1.34, 5, 10, 15, 18.66, 20 and then back down, combining with X into a
        // loop.
        Keyframe yPath1 = Keyframe.ofFloat(0f, 0);
        Keyframe yPath2 = Keyframe.ofFloat(1 / 12f, amplitude - waveX);
        Keyframe yPath3 = Keyframe.ofFloat(2 / 12f, amplitude / 2);
        Keyframe yPath4 = Keyframe.ofFloat(3 / 12f, amplitude);
        Keyframe yPath5 = Keyframe.ofFloat(4 / 12f, amplitude * 3 / 2);
        Keyframe yPath6 = Keyframe.ofFloat(5 / 12f, amplitude + waveX);
        Keyframe yPath7 = Keyframe.ofFloat(6 / 12f, amplitude * 2);
        Keyframe yPath8 = Keyframe.ofFloat(7 / 12f, amplitude + waveX);
        Keyframe yPath9 = Keyframe.ofFloat(8 / 12f, amplitude * 3 / 2);
        Keyframe yPath10 = Keyframe.ofFloat(9 / 12f, amplitude);
        Keyframe yPath11 = Keyframe.ofFloat(10 / 12f, amplitude / 2);
        Keyframe yPath12 = Keyframe.ofFloat(11 / 12f, amplitude - waveX);
        Keyframe yPath13 = Keyframe.ofFloat(1f, 0);
        PropertyValuesHolder yAnim = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_Y, yPath1, yPath2, yPath3, yPath4, yPath5,
                yPath6, yPath7, yPath8, yPath9, yPath10, yPath11, yPath12, yPath13);


        Keyframe rxPath1 = Keyframe.ofFloat(0f, 0);
        Keyframe rxPath2 = Keyframe.ofFloat(1 / 12f, amplitude / 2);
        Keyframe rxPath3 = Keyframe.ofFloat(2 / 12f, waveX);
        Keyframe rxPath4 = Keyframe.ofFloat(3 / 12f, amplitude);
        Keyframe rxPath5 = Keyframe.ofFloat(4 / 12f, waveX);
        Keyframe rxPath6 = Keyframe.ofFloat(5 / 12f, amplitude / 2);
        Keyframe rxPath7 = Keyframe.ofFloat(6 / 12f, 0);
        Keyframe rxPath8 = Keyframe.ofFloat(7 / 12f, -amplitude / 2);
        Keyframe rxPath9 = Keyframe.ofFloat(8 / 12f, -waveX);
        Keyframe rxPath10 = Keyframe.ofFloat(9 / 12f, -amplitude);
        Keyframe rxPath11 = Keyframe.ofFloat(10 / 12f, -waveX);
        Keyframe rxPath12 = Keyframe.ofFloat(11 / 12f, -amplitude / 2);
        Keyframe rxPath13 = Keyframe.ofFloat(1f, 0);
        PropertyValuesHolder rxAnim = PropertyValuesHolder.ofKeyframe(View.ROTATION_X, rxPath1, rxPath2, rxPath3,
                rxPath4, rxPath5, rxPath6, rxPath7, rxPath8, rxPath9, rxPath10, rxPath11, rxPath12, rxPath13);

        Keyframe ryPath1 = Keyframe.ofFloat(0f, 0);
        Keyframe ryPath2 = Keyframe.ofFloat(1 / 12f, amplitude / 2);
        Keyframe ryPath3 = Keyframe.ofFloat(2 / 12f, waveX);
        Keyframe ryPath4 = Keyframe.ofFloat(3 / 12f, amplitude);
        Keyframe ryPath5 = Keyframe.ofFloat(4 / 12f, waveX);
        Keyframe ryPath6 = Keyframe.ofFloat(5 / 12f, amplitude / 2);
        Keyframe ryPath7 = Keyframe.ofFloat(6 / 12f, 0);
        Keyframe ryPath8 = Keyframe.ofFloat(7 / 12f, -amplitude / 2);
        Keyframe ryPath9 = Keyframe.ofFloat(8 / 12f, -waveX);
        Keyframe ryPath10 = Keyframe.ofFloat(9 / 12f, -amplitude);
        Keyframe ryPath11 = Keyframe.ofFloat(10 / 12f, -waveX);
        Keyframe ryPath12 = Keyframe.ofFloat(11 / 12f, -amplitude / 2);
        Keyframe ryPath13 = Keyframe.ofFloat(1f, 0);
        PropertyValuesHolder ryAnim = PropertyValuesHolder.ofKeyframe(View.ROTATION_Y, ryPath1, ryPath2, ryPath3,
                ryPath4, ryPath5, ryPath6, ryPath7, ryPath8, ryPath9, ryPath10, ryPath11, ryPath12, ryPath13);

        // The Y and X holders drive the animator. With a linear interpolator and a duration of
        // 2000, each of the twelve keyframe steps lasts about 167 ms.
        ObjectAnimator va = ObjectAnimator.ofPropertyValuesHolder(target, yAnim, xAnim).setDuration(duration);
        va.setRepeatCount(repeatCount);
        va.setInterpolator(new LinearInterpolator());
        va.start();

        return va;
    }

}
