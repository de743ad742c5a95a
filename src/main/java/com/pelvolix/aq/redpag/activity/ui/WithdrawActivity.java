/*
 * Shows the user's grade, balance and a list of withdrawal tiers, and turns a tap on a tier's
 * button into a local withdrawal. The work is split across three overrides of BaseUiActivity.
 * initView finds the views and makes the adapter, getData loads the tiers from
 * WithdrawEntityDaoManager, and showDataView fills the header and wires the list. A successful tap
 * does several things: it deducts the tier amount through UserInfoManager, updates today's
 * withdrawal state, sets a flag in SpMmkv, refreshes the tiers through DataUtils and getData, and
 * stores a pending WithdrawDetailEntity that WithdrawDetailRecordActivity lists.
 */
package com.pelvolix.aq.redpag.activity.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltezo.mmkv.SpMmkv;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.pelvolix.aq.mainlibrary.utils.DateUtils;
import com.pelvolix.aq.redpag.R;
import com.pelvolix.aq.redpag.activity.ui.adapter.WithdrawListAdapter;
import com.pelvolix.aq.redpag.base.activity.BaseUiActivity;
import com.pelvolix.aq.redpag.entity.WithdrawAmountEntity;
import com.pelvolix.aq.redpag.entity.WithdrawDetailEntity;
import com.pelvolix.aq.redpag.manager.UserInfoManager;
import com.pelvolix.aq.redpag.manager.WithdrawDetailDaoManager;
import com.pelvolix.aq.redpag.manager.WithdrawEntityDaoManager;
import com.pelvolix.aq.redpag.utils.DataUtils;
import com.pelvolix.aq.redpag.utils.LogUtils;

import java.util.List;

public class WithdrawActivity extends BaseUiActivity {
    private static final String TAG = "WithdrawActivity";

    private TextView tvLevelNumber;
    private TextView tvUserMoney;
    private RecyclerView recyclerWithdraw;
    /**
     * Holds the tier rows given to the adapter. The click handler reads entities from it by
     * adapter position, so it must stay the same list the adapter was last given.
     */
    private List<WithdrawAmountEntity> withdrawAmountEntities;
    private WithdrawListAdapter withdrawListAdapter;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_withdraw_layout;
    }

    @Override
    public void initView() {
        tvLevelNumber = findViewById(R.id.app_tv_level_number);
        tvUserMoney = findViewById(R.id.app_tv_user_money);
        recyclerWithdraw = findViewById(R.id.app_recycler_withdraw);

        withdrawListAdapter = new WithdrawListAdapter();
    }

    @Override
    public void getData() {
        // On the first call the field is still null, so this check skips the clear. Later calls
        // empty the old list before the reference is replaced.
        if (withdrawAmountEntities != null && !withdrawAmountEntities.isEmpty()) {
            withdrawAmountEntities.clear();
        }

        // After a withdrawal this runs after DataUtils.checkWithdrawData, and the new list is then
        // passed to the adapter again.
        withdrawAmountEntities = WithdrawEntityDaoManager.
                queryList();
    }

    @Override
    public void showDataView() {
        // The grade gets an Lv prefix, so grade 3 shows as Lv3. The balance gets a yuan suffix.
        tvLevelNumber.setText("Lv" + UserInfoManager.getInstance().getUserGrade());
        tvUserMoney.setText(UserInfoManager.getInstance().getUserMoney() + "元");

        onClickListen();
        showRecyclerWithdraw();
    }

    private void showRecyclerWithdraw() {
        recyclerWithdraw.setNestedScrollingEnabled(false);
        recyclerWithdraw.setHasFixedSize(true);
        recyclerWithdraw.setLayoutManager(new LinearLayoutManager(this));
        recyclerWithdraw.setAdapter(withdrawListAdapter);
        withdrawListAdapter.setNewInstance(withdrawAmountEntities);

        withdrawListAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The position comes from the adapter, so it indexes the list that was last passed
                // to setNewInstance.
                WithdrawAmountEntity entity = withdrawAmountEntities.get(position);
                // Both conditions must hold whatever the tier's type. Today's level count must
                // reach withdrawLevel and the grade must reach withdrawGrade. For example, a level
                // count of 10 against withdrawLevel 8 still fails if grade 2 is below
                // withdrawGrade 3.
                if (entity != null) {
                    //提现条件
                    if (UserInfoManager.getInstance().getUserTodayLeveNumber() >= entity.withdrawLevel
                            && UserInfoManager.getInstance().getUserGrade() >= entity.withdrawGrade) {
                        LogUtils.e(TAG, "提现下标==" + position);
                        // Only positions 1 and 2 start a withdrawal. Taps on any other row that
                        // meets its condition do nothing.
                        switch (position) {
                            case 1:
                                // A true result allows the withdrawal. The upDataIsTodayWither
                                // call below then updates that daily state.
                                if (UserInfoManager.getInstance().isTodayWither()) {
                                    // This flag is keyed to this tier; case 2 writes its own key.
                                    SpMmkv.put("app_today_wither_is_50", true);
                                    UserInfoManager.getInstance().subtractUserMoney(entity.amount);
                                    UserInfoManager.getInstance().upDataIsTodayWither();
                                    toastShortMsg("已提交审核，在提现记录查看进度！");
                                    // checkWithdrawData runs before getData so the reload comes
                                    // after it. getData replaces the list reference, which is why
                                    // the adapter is handed the new list right after.
                                    DataUtils.checkWithdrawData();
                                    getData();

                                    withdrawListAdapter.setNewInstance(withdrawAmountEntities);
                                    // entity still refers to the tier taken before getData
                                    // replaced the list, so the record keeps the amount that was
                                    // deducted.
                                    addWithdrawDetails(entity);
                                } else {
                                    toastShortMsg("今日已经提现了明日在来吧！");
                                    LogUtils.e(TAG, "提现22=" + position);
                                }
                                break;
                            // Same steps as case 1, with its own flag key.
                            case 2:
                                if (UserInfoManager.getInstance().isTodayWither()) {
                                    SpMmkv.put("app_today_wither_is_150", true);
                                    UserInfoManager.getInstance().subtractUserMoney(entity.amount);
                                    UserInfoManager.getInstance().upDataIsTodayWither();
                                    toastShortMsg("已提交审核，在提现记录查看进度！");
                                    DataUtils.checkWithdrawData();
                                    getData();

                                    withdrawListAdapter.setNewInstance(withdrawAmountEntities);
                                    addWithdrawDetails(entity);
                                } else {
                                    toastShortMsg("今日已经提现了明日在来吧！？？");
                                }
                                break;
                        }
                    } else {
                        // Shown when either the level count or the grade falls short.
                        toastShortMsg("您未达到体现条件！");
                    }
                }
            }
        });
    }

    /**
     * 添加提现记录数据
     *
     * @param entity 提现数据
     */
    private void addWithdrawDetails(WithdrawAmountEntity entity) {
        // Builds a pending record with the current time, a fixed channel label, a fixed
        // under-review status and the tier's amount, then stores it for the record screen.
        WithdrawDetailEntity withdrawDetailEntity = new WithdrawDetailEntity();
        withdrawDetailEntity.setTime(DateUtils.getDateTime());
        withdrawDetailEntity.setWithdrawCash("微信提现");
        withdrawDetailEntity.setResult("正在审核中...");
        withdrawDetailEntity.setAmount(entity.getAmount());

        WithdrawDetailDaoManager.insert(withdrawDetailEntity);
    }

    /**
     * Both the level icon and the level text call this, so they open the same screen.
     */
    private void startLevelDetails() {
        startActivity(new Intent(this, GradeDetailsActivity.class));
    }

    private void onClickListen() {
        //返回键
        findViewById(R.id.app_image_withdraw_back).setOnClickListener(view -> {
            // When isFastClick returns true the tap is ignored, so a quick double tap does not
            // finish or open a screen twice.
            if (isFastClick()) return;

            finish();
        });

        //提现记录
        findViewById(R.id.app_tv_withdraw_record).setOnClickListener(view -> {
            if (isFastClick()) return;

            startActivity(new Intent(this, WithdrawDetailRecordActivity.class));
        });

        //等级说明
        findViewById(R.id.app_image_level_details).setOnClickListener(view -> {
            if (isFastClick()) return;

            startLevelDetails();
        });
        findViewById(R.id.app_tv_level_details).setOnClickListener(view -> {
            if (isFastClick()) return;

            startLevelDetails();
        });

        //账户明细
        findViewById(R.id.app_tv_red_pag_details).setOnClickListener(view -> {
            if (isFastClick()) return;

            startActivity(new Intent(this, AmountDetailRecordActivity.class));
        });

        //提现规则
        findViewById(R.id.app_tv_withdraw_rule).setOnClickListener(view -> {
            if (isFastClick()) return;

            BaseWebViewActivity.startBaseWebViewActivity(this, 3);
        });
    }

}
