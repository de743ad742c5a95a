/*
 * Startup screen for a cold launch. getData locks ActivityLifeCycleCallbacks and refreshes
 * question, grade, withdrawal and daily-level data. showDataView resets the daily sign-in flag
 * when due, then either continues at once if the stored agreement flag is set, or opens
 * AgreementActivity for a result and continues from onActivityResult. Continuing starts a timer
 * and calls fetchSplashAD, which goes to AQHomeActivity. startMainActivity is guarded by
 * isStartMain, so the timer and the direct call open the home screen once, and it releases the
 * lifecycle lock; onDestroy disposes the timer.
 */
package com.pelvolix.aq.redpag.activity.splash;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.teltezo.lifecycle.ActivityLifeCycleCallbacks;
import com.teltezo.mmkv.SpMmkv;
import com.github.gm.sa.XInitAll;
import com.gyf.immersionbar.ImmersionBar;
import com.pelvolix.aq.mainlibrary.utils.DateUtils;
import com.pelvolix.aq.redpag.R;
import com.pelvolix.aq.redpag.activity.ui.AQHomeActivity;
import com.pelvolix.aq.redpag.activity.ui.AgreementActivity;
import com.pelvolix.aq.redpag.base.activity.BaseUiActivity;
import com.pelvolix.aq.redpag.manager.UserInfoManager;
import com.pelvolix.aq.redpag.utils.DataUtils;
import com.pelvolix.aq.redpag.utils.LogUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class ColdSplashActivity extends BaseUiActivity {

    private FrameLayout splashContainer;
    private ImageView splashImageView;
    private ConstraintLayout splashConsDiv;
    private boolean isStartMain = false;
    private Disposable mGoMainTimeOutDisposable;
    /**
     * Set only when the agreement screen was launched, so onActivityResult acts on nothing else.
     */
    private boolean isShowAgreementAc = false;
    /**
     * Set in onPause. onResume and onActivityResult both require it and clear it, so each acts
     * only after this activity has gone to the background.
     */
    private boolean isOnPause = false;
    private boolean isClickAd = false;

    @Override
    public void initView() {
        ImmersionBar.with(this).fullScreen(true).reset().init();
        splashContainer = findViewById(R.id.cold_splash_container);
        splashImageView = findViewById(R.id.splashImageView);
        splashConsDiv = findViewById(R.id.splash_cons_div);
        XInitAll.getInstance().addAct(ColdSplashActivity.class.getCanonicalName());
    }

    @Override
    public void getData() {
        // Paired with releaseDelay in startMainActivity, so the lock spans the whole cold start.
        ActivityLifeCycleCallbacks.lock();

        //获取答题基础数据
        DataUtils.checkQaData(this);
        //获取等级数据
        DataUtils.checkGradeData();
        //获取提现基础数据
        DataUtils.checkWithdrawData();
        UserInfoManager.getInstance().upDataUserTodayLeveNumber();
    }

    @Override
    public void showDataView() {
        // A missing key reads as 0, so on first launch the flag is cleared whenever the current
        // date value is positive; after that it is cleared once the current value passes the
        // stored sign-in time.
        long timeValue = SpMmkv.getLong("app_sign_in_time", 0);
        if (DateUtils.getDateTimeLong() > timeValue) {
            SpMmkv.put("app_sign_in_today", false);
        }
        boolean isUserAgreePrivacyPolicy = SpMmkv.getBoolean("app_user_have_agreement", false);
        if (isUserAgreePrivacyPolicy) {
            getPermission();
            XInitAll.getInstance().onUserAgree();
        } else {
            Intent intent = new Intent(ColdSplashActivity.this, AgreementActivity.class);
            // onActivityResult does not check request code 1023; any RESULT_OK while the agreement
            // flow is active continues startup.
            startActivityForResult(intent, 1023);
            isShowAgreementAc = true;
        }
        LogUtils.e("initSDK", "false");
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_splash_cold;
    }


    @Override
    protected void onResume() {
        // isOnPause is cleared first so that a later resume does not repeat this; isStartMain
        // would also stop a second launch.
        if (isClickAd && isOnPause) {
            isOnPause = false;
            startMainActivity();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        isOnPause = true;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        stopToMainTimeOutCount();
        super.onDestroy();
    }

    private void getPermission() {
        startDown();
    }

    private void startDown() {
        startToMainTimeOutCount();
        fetchSplashAD();
    }

    /**
     * The timer's completion and fetchSplashAD can both reach this method; only the first call
     * starts AQHomeActivity and finishes.
     */
    private void startMainActivity() {
        if (isStartMain) {
            return;
        }
        isStartMain = true;
        // The cold start is over: a later return from the background may open the hot splash.
        ActivityLifeCycleCallbacks.releaseDelay();
        startActivity(new Intent(this, AQHomeActivity.class));
        finish();
    }

    private void fetchSplashAD() {
        startMainActivity();
    }

    private void startToMainTimeOutCount() {

        // Emits 0 to 5 one second apart with no initial delay, so completion fires about five
        // seconds after subscribing, on the main thread, as the fallback route to the home screen.
        mGoMainTimeOutDisposable = Flowable.intervalRange(0, 6, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long statusTimeOut) {

                    }
                })
                .doOnComplete(() -> startMainActivity())
                .subscribe();
    }

    /**
     * Null when startup never reached the timer, for example when the activity is destroyed while
     * the agreement screen is still open.
     */
    private void stopToMainTimeOutCount() {
        if (mGoMainTimeOutDisposable != null) {
            mGoMainTimeOutDisposable.dispose();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three must hold: RESULT_OK, the agreement screen launched from here, and this
        // activity paused meanwhile. isOnPause is cleared so the next pause starts fresh.
        if (resultCode == Activity.RESULT_OK && isShowAgreementAc && isOnPause) {
            isOnPause = false;
            getPermission();
            XInitAll.getInstance().onUserAgree();
        }
    }
}
