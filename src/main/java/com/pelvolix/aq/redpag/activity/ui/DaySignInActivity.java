/*
 * Runs a seven-day check-in screen whose progress is stored in SpMmkv under "app_signed_in_days"
 * and "app_sign_in_today". getData resets a finished count (7 or more) to 0 and builds eight grid
 * entries. showDataView binds the entries to a three-column grid, picks which buttons to show and
 * wires the clicks. Each check-in raises the stored count by one, marks that day's entry, stores
 * the today flag and time, and credits the day's reward through UserInfoManager, doubled for the
 * super button.
 */
package com.pelvolix.aq.redpag.activity.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltezo.mmkv.SpMmkv;
import com.pelvolix.aq.mainlibrary.utils.CurrencyUtils;
import com.pelvolix.aq.mainlibrary.utils.DateUtils;
import com.pelvolix.aq.redpag.R;
import com.pelvolix.aq.redpag.activity.ui.adapter.DaySingInAdapter;
import com.pelvolix.aq.redpag.base.activity.BaseUiActivity;
import com.pelvolix.aq.redpag.entity.DaySinginEntity;
import com.pelvolix.aq.redpag.manager.UserInfoManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 每日签到
 */
public class DaySignInActivity extends BaseUiActivity {
    private static final String TAG = "DaySignInActivity";
    private RecyclerView recyclerSingin;

    private TextView tvSinginCommon, tvSinginSuper, tvSinginToday;

    private List<DaySinginEntity> daySinginEntities;

    private DaySingInAdapter singInAdapter;

    /**
     * Holds the count last read from storage. singIn reads the stored key again rather than using
     * this field.
     */
    private int signedInDays;//已经签到的天数
    @Override
    public int getLayoutResource() {
        return R.layout.activity_day_signin;
    }

    @Override
    public void initView() {
        recyclerSingin = findViewById(R.id.app_recycler_singin);
        tvSinginCommon = findViewById(R.id.tv_singin_common);
        tvSinginSuper = findViewById(R.id.tv_singin_super);
        tvSinginToday = findViewById(R.id.tv_singin_today);

        daySinginEntities = new ArrayList<>();

        singInAdapter = new DaySingInAdapter();
    }

    @Override
    public void getData() {
        // A count of 7 means the week is finished, and storing 0 lets the next check-in start
        // again at day one. The field keeps the old value until getDaysSingInData reads the key
        // again.
        signedInDays = SpMmkv.getInt("app_signed_in_days", 0);
        if (signedInDays >= 7) {
            SpMmkv.put("app_signed_in_days", 0);
        }
        getDaysSingInData();
    }

    @Override
    public void showDataView() {
        showSingInData();

        upDataSinginStates();

        onClickListener();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void onClickListener() {
        tvSinginCommon.setOnClickListener(v -> {
            if (isFastClick()) return;

            singIn(1);
        });

        tvSinginSuper.setOnClickListener(v -> {
            if (isFastClick()) return;

            singIn(2);
        });

        findViewById(R.id.app_image_close).setOnClickListener(v -> {
            if (isFastClick()) return;
            finish();
        });
    }

    //更新签到状体
    private void upDataSinginStates() {
        // When today's flag is set, only the "already checked in" label shows. Otherwise both
        // claim buttons show, one for the normal reward and one for the doubled reward.
        boolean isSingInToday = SpMmkv.getBoolean("app_sign_in_today", false);
        if (isSingInToday) {
            tvSinginToday.setVisibility(View.VISIBLE);
            tvSinginCommon.setVisibility(View.GONE);
            tvSinginSuper.setVisibility(View.GONE);
            tvSinginToday.setText("今日已签到");
        } else {
            tvSinginCommon.setVisibility(View.VISIBLE);
            tvSinginSuper.setVisibility(View.VISIBLE);
            tvSinginToday.setVisibility(View.GONE);
            tvSinginCommon.setText("普通领取\n（看6秒视频）");
            tvSinginSuper.setText("翻倍领取\n（看30秒视频）");
        }
    }

    //签到
    private void singIn(int type) {
        int signInDays = SpMmkv.getInt("app_signed_in_days", 0);

        // With eight entries the limit is 7, so a check-in happens only while fewer than seven
        // days are stored. At 7, the tap does nothing.
        if (signInDays < daySinginEntities.size() - 1) {
            int days = ++signInDays;

            //获得当前天数对应的项，第七天对应列表中的第8项
            DaySinginEntity daySinginEntity = daySinginEntities.get(days == 7 ? days : days - 1);
            //变成签到状态
            daySinginEntity.isSingin = true;

            SpMmkv.put("app_signed_in_days", days);
            // Stores the time from DateUtils.getNow23HTimeLong() together with the today flag.
            // upDataSinginStates reads that flag to hide both claim buttons.
            SpMmkv.put("app_sign_in_time", DateUtils.getNow23HTimeLong());
            SpMmkv.put("app_sign_in_today", true);
            if (singInAdapter != null) {
                singInAdapter.notifyDataSetChanged();
            }
            // Type 2 is the super button: for day 3, "1.8" times "2" through CurrencyUtils credits
            // 3.6. Type 1 credits the base amount. The second argument, 2, is the same for both.
            if (type == 2) {
                UserInfoManager.getInstance().addUserMoney(CurrencyUtils.decimalMoneyMultiply(daySinginEntity.checkInReward, "2"), 2);
            } else {
                UserInfoManager.getInstance().addUserMoney(daySinginEntity.checkInReward, 2);
            }
            upDataSinginStates();
        }
    }

    private void getDaysSingInData() {
        //获得签到的数据
        signedInDays = SpMmkv.getInt("app_signed_in_days", 0);

        // Builds exactly eight entries, for i from 1 to 8. Entries up to the stored count start as
        // checked in. The entry for i = 7 is a blank cell with reward 0.0 and no label, which
        // places the seventh day at i = 8.
        for (int i = 1; i < 9; i++) {
            DaySinginEntity entity = new DaySinginEntity();
            if (i <= signedInDays) {
                entity.isSingin = true;
            }
            switch (i) {
                case 1:
                    entity.checkInReward = "0.8";
                    entity.checkInDays = "第一天";
                    break;
                case 2:
                    entity.checkInReward = "1.0";
                    entity.checkInDays = "第二天";
                    break;
                case 3:
                    entity.checkInReward = "1.8";
                    entity.checkInDays = "第三天";
                    break;
                case 4:
                    entity.checkInReward = "2.8";
                    entity.checkInDays = "第四天";
                    break;
                case 5:
                    entity.checkInReward = "3.6";
                    entity.checkInDays = "第五天";
                    break;
                case 6:
                    entity.checkInReward = "5.0";
                    entity.checkInDays = "第六天";
                    break;
                case 7:
                    entity.checkInReward = "0.0";
                    entity.checkInDays = "";
                    break;
                case 8:
                    entity.checkInReward = "6.8";
                    entity.checkInDays = "第七天";
                    break;
            }
            daySinginEntities.add(entity);
        }
    }

    private void showSingInData() {
        recyclerSingin.setHasFixedSize(true);
        recyclerSingin.setLayoutManager(new GridLayoutManager(this, 3));
        // The adapter receives this same list object. singIn therefore marks entries in place and
        // only needs notifyDataSetChanged.
        singInAdapter.setNewInstance(daySinginEntities);
        recyclerSingin.setAdapter(singInAdapter);
    }


}
