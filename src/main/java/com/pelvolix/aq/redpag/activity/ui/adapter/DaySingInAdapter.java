/*
 * Renders each DaySinginEntity's reward, with a yuan suffix, and its day label. A signed-in
 * overlay is shown only when isSingin is true, and the inner block is hidden for the item at index
 * 6.
 */
package com.pelvolix.aq.redpag.activity.ui.adapter;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelvolix.aq.redpag.R;
import com.pelvolix.aq.redpag.entity.DaySinginEntity;

public class DaySingInAdapter extends BaseQuickAdapter<DaySinginEntity, BaseViewHolder> {

    public DaySingInAdapter() {
        super(R.layout.item_singin_list_layout);
    }

    @Override
    protected void convert(BaseViewHolder holder, DaySinginEntity daySinginEntity) {
        View signedInBg = holder.getView(R.id.app_item_signed_in_bg);
        ConstraintLayout itemDiv = holder.getView(R.id.app_item_singin_div);

        holder.setText(R.id.app_item_singin_reward, daySinginEntity.checkInReward + "元");
        holder.setText(R.id.app_item_singin_days, daySinginEntity.checkInDays);

        signedInBg.setVisibility(daySinginEntity.isSingin ? View.VISIBLE : View.GONE);

        // Index 6 is the seventh item. INVISIBLE keeps its space, so that row keeps its size. The
        // else branch restores visibility because row views are recycled.
        if (getItemPosition(daySinginEntity) == 6) {
            itemDiv.setVisibility(View.INVISIBLE);
        } else {
            itemDiv.setVisibility(View.VISIBLE);
        }
    }
}
