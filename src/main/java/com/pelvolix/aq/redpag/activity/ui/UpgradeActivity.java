/*
 * Shows a level-up screen that moves from the previous level to the current one, with an entry
 * animation on the new level text. showDataView reads the grade from UserInfoManager and labels
 * both texts. getData loads anim_leve_in with a linear interpolator, so the animation runs at
 * constant speed.
 */
package com.pelvolix.aq.redpag.activity.ui;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.pelvolix.aq.redpag.R;
import com.pelvolix.aq.redpag.base.activity.BaseUiActivity;
import com.pelvolix.aq.redpag.manager.UserInfoManager;

/**
 * 升级
 */
public class UpgradeActivity extends BaseUiActivity {
    private TextView tvUpgradeNext,tvUpgradeCur;
    @Override
    public int getLayoutResource() {
        return R.layout.activity_upgrade_layout;
    }

    @Override
    public void initView() {
        tvUpgradeNext = findViewById(R.id.app_tv_upgrade_next);
        tvUpgradeCur = findViewById(R.id.app_tv_upgrade_cur);
        // The close button has no isFastClick guard.
        findViewById(R.id.app_image_close).setOnClickListener(v -> {
            finish();
        });
    }

    @Override
    public void getData() {
        LinearInterpolator interpolator = new LinearInterpolator();//为匀速效果
        Animation scaleAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_leve_in);
        scaleAnimation.setInterpolator(interpolator);
        tvUpgradeNext.setAnimation(scaleAnimation);
        tvUpgradeNext.startAnimation(scaleAnimation);
    }

    @Override
    public void showDataView() {
        int userGrade = UserInfoManager.getInstance().getUserGrade();
        // The stored grade is treated as already raised: grade 3 shows "LV2" as the current level
        // and "LV3" as the next.
        tvUpgradeCur.setText("LV"+(userGrade - 1));
        tvUpgradeNext.setText("LV"+userGrade);
    }
}
