/*
 * Shows the app version and a sound switch, with links to the agreement pages and to feedback. The
 * switch starts from "app_is_open_voice", which is on when never set, and writes each change
 * straight back to SpMmkv. The privacy and user agreement rows open BaseWebViewActivity with codes
 * 2 and 1, which choose the page to load there.
 */
package com.pelvolix.aq.redpag.activity.ui;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.teltezo.mmkv.SpMmkv;
import com.pelvolix.aq.mainlibrary.utils.MobilePhoneUtils;
import com.pelvolix.aq.redpag.R;
import com.pelvolix.aq.redpag.base.activity.BaseUiActivity;

//设置
public class SettingActivity extends BaseUiActivity {
    private TextView tvVersion;
    private SwitchCompat soundSwitch;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_setting_layout;
    }

    @Override
    public void initView() {
       tvVersion = findViewById(R.id.app_tv_version);
       soundSwitch = findViewById(R.id.app_sound_switch);
    }

    @Override
    public void getData() {
        tvVersion.setText(MobilePhoneUtils.getVersionName(this));
    }

    @Override
    public void showDataView() {
        TextView tvTitle = findViewById(R.id.app_tv_base_title);
        tvTitle.setText("设置");
        onClickListener();

        // The checked state is restored before the listener is attached, so restoring the saved
        // value does not write it back again.
        boolean isOpenVoice = SpMmkv.getBoolean("app_is_open_voice", true);
        soundSwitch.setChecked(isOpenVoice);

        soundSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> SpMmkv.put("app_is_open_voice",isChecked));
    }

    private void onClickListener() {
        /*隐私条款*/
        findViewById(R.id.app_tv_privacy_protocol).setOnClickListener(v -> {
            if (isFastClick()) return;
            BaseWebViewActivity.startBaseWebViewActivity(this,2);
        });
        /*用户协议*/
        findViewById(R.id.app_tv_user_protocol).setOnClickListener(v -> {
            if (isFastClick()) return;
            BaseWebViewActivity.startBaseWebViewActivity(this,1);
        });
        /*反馈*/
        findViewById(R.id.app_tv_feedback).setOnClickListener(v -> {
            if (isFastClick()) return ;
            startActivity(new Intent(this,FeedBackActivity.class));
        });
        /*返回*/
        findViewById(R.id.app_image_base_back).setOnClickListener(v -> {
            if (isFastClick()) return;
            finish();
        });
    }
}
