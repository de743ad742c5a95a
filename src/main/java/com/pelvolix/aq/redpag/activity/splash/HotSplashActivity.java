/*
 * Splash for a return to the foreground, started through startHotSplashActivity. getData reads
 * whether to go on to AQHomeActivity, refreshes question, grade, withdrawal and daily-level data,
 * and resets the daily sign-in flag once the stored sign-in time is past. showDataView starts a
 * timer and calls fetchSplashAD, which ends the splash at once. startMainActivity runs its body
 * only once, guarded by isStartMain; it opens the home screen only when the extra asked for it,
 * then finishes. onDestroy disposes the timer.
 */
package com.pelvolix.aq.redpag.activity.splash;

import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.teltezo.mmkv.SpMmkv;
import com.gyf.immersionbar.ImmersionBar;
import com.pelvolix.aq.mainlibrary.utils.DateUtils;
import com.pelvolix.aq.redpag.R;
import com.pelvolix.aq.redpag.activity.ui.AQHomeActivity;
import com.pelvolix.aq.redpag.base.activity.BaseUiActivity;
import com.pelvolix.aq.redpag.manager.UserInfoManager;
import com.pelvolix.aq.redpag.utils.DataUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class HotSplashActivity extends BaseUiActivity {

    private FrameLayout splashContainer;
    private ImageView splashImageView;
    private ConstraintLayout splashConsDiv;
    private boolean isStartMain = false;
    private Disposable mGoMainTimeOutDisposable;
    private boolean isClickAd = false;
    private boolean isOnPause = false;
    /**
     * Copied from the is_start_main_activity extra and false when that extra is absent, so by
     * default the splash finishes without opening the home screen.
     */
    private boolean isGoStartMain;

    /**
     *
     * @param context 上下文
     * @param isStartMain 是否跳转到主界面
     */
    public static void startHotSplashActivity(Context context, boolean isStartMain) {
        // A null context is ignored instead of throwing.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, HotSplashActivity.class);
        // NEW_TASK lets this start from a context that is not an activity; EXCLUDE_FROM_RECENTS
        // keeps the splash out of the recents list.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        intent.putExtra("is_start_main_activity", isStartMain);
        context.startActivity(intent);
    }


    @Override
    public void initView() {
        ImmersionBar.with(this).fullScreen(true).reset().init();
        splashContainer = findViewById(R.id.cold_splash_container);
        splashImageView = findViewById(R.id.splashImageView);
        splashConsDiv = findViewById(R.id.splash_cons_div);
    }

    @Override
    public void getData() {
        isGoStartMain = getIntent().getBooleanExtra("is_start_main_activity", false);
        //获取答题基础数据
        DataUtils.checkQaData(this);
        //获取等级数据
        DataUtils.checkGradeData();
        //获取提现基础数据
        DataUtils.checkWithdrawData();
        UserInfoManager.getInstance().upDataUserTodayLeveNumber();

        // A missing key reads as 0, so the flag is cleared whenever the current date value is
        // positive; otherwise it is cleared once the current value passes the stored sign-in time.
        long timeValue = SpMmkv.getLong("app_sign_in_time", 0);
        if (DateUtils.getDateTimeLong() > timeValue) {
            SpMmkv.put("app_sign_in_today", false);
        }
    }

    @Override
    public void showDataView() {
        startDown();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_splash_cold;
    }


    @Override
    protected void onResume() {
        // isOnPause is not cleared here, unlike the cold splash; isStartMain still prevents a
        // second navigation.
        if (isClickAd && isOnPause) {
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

    private void startDown() {
        startToMainTimeOutCount();
        fetchSplashAD();
    }

    private void startMainActivity() {
        if (isStartMain) {
            return;
        }
        // Set before any navigation, so the timer completion that arrives after fetchSplashAD has
        // run returns early.
        isStartMain = true;
        if (isGoStartMain) {
            startActivity(new Intent(this, AQHomeActivity.class));
        }
        finish();
    }

    private void fetchSplashAD() {
        startMainActivity();
    }

    private void startToMainTimeOutCount() {

        // Ticks at 0 to 5 seconds, so completion comes about five seconds after subscribing, on
        // the main thread. It is disposed in onDestroy so it cannot call startMainActivity after
        // the activity is gone.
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
     * Null if showDataView never ran, so there is no timer to dispose.
     */
    private void stopToMainTimeOutCount() {
        if (mGoMainTimeOutDisposable != null) {
            mGoMainTimeOutDisposable.dispose();
        }
    }
}
