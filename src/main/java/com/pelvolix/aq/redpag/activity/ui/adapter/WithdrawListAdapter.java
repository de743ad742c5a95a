/*
 * Renders the withdrawal tiers as two row types. Item type 1 is a title row; item type 2 is a tier
 * with a progress bar, a requirement label, an amount and a button. A tier whose type is 1
 * compares today's level count from UserInfoManager against withdrawLevel, and any other type
 * compares the user's grade against withdrawGrade. The button is registered as a child click view,
 * so its taps reach the activity's item-child listener.
 */
package com.pelvolix.aq.redpag.activity.ui.adapter;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelvolix.aq.redpag.R;
import com.pelvolix.aq.redpag.entity.WithdrawAmountEntity;
import com.pelvolix.aq.redpag.manager.UserInfoManager;

public class WithdrawListAdapter extends BaseMultiItemQuickAdapter<WithdrawAmountEntity, BaseViewHolder> {
    public WithdrawListAdapter() {
        // These numbers must match what getItemType returns, since convert switches on the same
        // values.
        addItemType(1, R.layout.item_withdraw_text_layout);
        addItemType(2, R.layout.item_withdraw_content_layout);

        // Without this registration the activity's setOnItemChildClickListener would receive no
        // taps from the button.
        addChildClickViewIds(R.id.app_tv_item_withdraw_btn);
    }

    @Override
    protected void convert(BaseViewHolder holder, WithdrawAmountEntity entity) {
        // getItemType picks the row layout, while entity.type below picks which requirement a tier
        // row measures; they are separate fields.
        switch (entity.getItemType()) {
            case 1:
                holder.setText(R.id.app_item_withdraw_title, entity.title);
                break;
            case 2:
                ProgressBar proWithdraw = holder.getView(R.id.app_pro_item_withdraw_pro);
                TextView withdrawBtn = holder.getView(R.id.app_tv_item_withdraw_btn);

                // Level-based tier: a level count of 5 against withdrawLevel 10 fills the bar
                // halfway and reads 关卡 5/10.
                if (entity.type == 1) {
                    int level = UserInfoManager.getInstance().getUserTodayLeveNumber();
                    proWithdraw.setMax(entity.withdrawLevel);
                    proWithdraw.setProgress(level);

                    holder.setText(R.id.app_tv_withdraw_require, "关卡 " + level + "/" + entity.withdrawLevel);
                    // A withdrawn tier gets the grey style and the taken text, and this is the
                    // only state that disables the button.
                    if (entity.isWithdraw) {
                        withdrawBtn.setBackgroundResource(R.drawable.app_bg_notcan_withdraw_btn);
                        withdrawBtn.setTextColor(getContext().getResources().getColor(R.color.text_color_6a));
                        withdrawBtn.setText("已提取");
                        withdrawBtn.setEnabled(false);
                    } else {
                        withdrawBtn.setText("提取");
                        // A met requirement only switches to the active style. Both branches leave
                        // the button enabled, so a tap on an unmet tier still reaches the
                        // activity, which shows its not-met message.
                        if (entity.withdrawLevel <= level) {
                            withdrawBtn.setBackgroundResource(R.drawable.app_bg_can_withdraw_btn);
                            withdrawBtn.setTextColor(getContext().getResources().getColor(R.color.text_color_ff));
                            withdrawBtn.setEnabled(true);
                        } else {
                            withdrawBtn.setBackgroundResource(R.drawable.app_bg_notcan_withdraw_btn);
                            withdrawBtn.setTextColor(getContext().getResources().getColor(R.color.text_color_6a));
                            withdrawBtn.setEnabled(true);
                        }
                    }
                } else {
                    // Grade-based tier: grade 2 against withdrawGrade 3 reads 等级 2/3, with the bar
                    // at two thirds.
                    proWithdraw.setMax(entity.withdrawGrade);
                    int grade = UserInfoManager.getInstance().getUserGrade();
                    proWithdraw.setProgress(grade);
                    holder.setText(R.id.app_tv_withdraw_require, "等级 " + grade + "/" + entity.withdrawGrade);

                    if (entity.isWithdraw) {
                        withdrawBtn.setBackgroundResource(R.drawable.app_bg_notcan_withdraw_btn);
                        withdrawBtn.setTextColor(getContext().getResources().getColor(R.color.text_color_6a));
                        withdrawBtn.setText("已提取");
                        withdrawBtn.setEnabled(false);
                    } else {
                        withdrawBtn.setText("提取");
                        // Same rule as the level branch: the style follows the comparison and the
                        // button stays enabled.
                        if (entity.withdrawGrade <= grade) {
                            withdrawBtn.setBackgroundResource(R.drawable.app_bg_can_withdraw_btn);
                            withdrawBtn.setTextColor(getContext().getResources().getColor(R.color.text_color_ff));
                            withdrawBtn.setEnabled(true);
                        } else {
                            withdrawBtn.setBackgroundResource(R.drawable.app_bg_notcan_withdraw_btn);
                            withdrawBtn.setTextColor(getContext().getResources().getColor(R.color.text_color_6a));
                            withdrawBtn.setEnabled(true);
                        }
                    }
                }

                // Set after both branches, so level and grade tiers alike show the amount with a
                // yuan suffix.
                holder.setText(R.id.app_tv_item_withdraw_amount, entity.amount + "元");
                break;

        }
    }
}
