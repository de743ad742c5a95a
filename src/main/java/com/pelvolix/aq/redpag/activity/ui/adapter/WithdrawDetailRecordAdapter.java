/*
 * Binds one stored withdrawal record per row: the channel label as the title, the time, the amount
 * with a yuan suffix, and the review result text.
 */
package com.pelvolix.aq.redpag.activity.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelvolix.aq.redpag.R;
import com.pelvolix.aq.redpag.entity.WithdrawDetailEntity;

public class WithdrawDetailRecordAdapter extends BaseQuickAdapter<WithdrawDetailEntity, BaseViewHolder> {
    public WithdrawDetailRecordAdapter() {
        super(R.layout.item_withdraw_details_record_layout);
    }

    @Override
    protected void convert(BaseViewHolder holder, WithdrawDetailEntity entity) {

        holder.setText(R.id.app_item_tv_withdraw_details_title, entity.getWithdrawCash());
        holder.setText(R.id.app_item_tv_withdraw_details_time, entity.getTime());
        // An amount of 50 shows as 50元.
        holder.setText(R.id.app_item_tv_withdraw_details_amount, entity.getAmount() + "元");
        holder.setText(R.id.app_item_tv_withdraw_details_result, entity.getResult());
    }
}
