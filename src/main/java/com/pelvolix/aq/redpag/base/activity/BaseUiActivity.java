package com.pelvolix.aq.redpag.base.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.pelvolix.aq.mainlibrary.activity.AppActivityManager;
import com.pelvolix.aq.mainlibrary.utils.ToastUtil;

/**
 * Superclass of every screen: sets the layout, then runs initView, getData and showDataView in
 * that order, and keeps the screen in AppActivityManager while it lives.
 */
public abstract class BaseUiActivity extends AppCompatActivity {

    private static final long FAST_CLICK_INTERVAL = 500;

    private long lastClickTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppActivityManager.getAppManager().addActivity(this);
        setContentView(getLayoutResource());
        initView();
        getData();
        showDataView();
    }

    @Override
    protected void onDestroy() {
        AppActivityManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    public abstract int getLayoutResource();

    public abstract void initView();

    public abstract void getData();

    public abstract void showDataView();

    /**
     * True when this screen saw another click less than half a second ago.
     */
    public boolean isFastClick() {
        long time = System.currentTimeMillis();
        boolean fast = time - lastClickTime < FAST_CLICK_INTERVAL;
        lastClickTime = time;
        return fast;
    }

    public void toastShortMsg(String msg) {
        ToastUtil.showShort(this, msg);
    }
}
