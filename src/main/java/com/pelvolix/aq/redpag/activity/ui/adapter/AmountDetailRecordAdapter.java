/*
 * Binds each AmountDetailEntity to one row of a fixed layout, showing its title, time and amount.
 */
package com.pelvolix.aq.redpag.activity.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelvolix.aq.redpag.R;
import com.pelvolix.aq.redpag.entity.AmountDetailEntity;

public class AmountDetailRecordAdapter extends BaseQuickAdapter<AmountDetailEntity, BaseViewHolder> {
    public AmountDetailRecordAdapter() {
        super(R.layout.item_amount_details_record_layout);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, AmountDetailEntity amountDetailEntity) {
        viewHolder.setText(R.id.app_item_tv_amount_details_title,
                amountDetailEntity.getTitle());
        viewHolder.setText(R.id.app_item_tv_amount_details_time,
                amountDetailEntity.getTime());
        // The amount gets a plus sign in front and a red-packet yuan suffix, so 0.5 shows as
        // +0.5元红包.
        viewHolder.setText(R.id.app_item_tv_amount_details_amount, "+"
                + amountDetailEntity.getAmount() + "元红包");
    }
}
