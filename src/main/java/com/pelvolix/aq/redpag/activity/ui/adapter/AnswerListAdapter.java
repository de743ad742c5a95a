/*
 * Shows each answer option string as the text of one row.
 */
package com.pelvolix.aq.redpag.activity.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelvolix.aq.redpag.R;

public class AnswerListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public AnswerListAdapter() {
        super(R.layout.item_anser_list_layout);
    }

    @Override
    protected void convert(BaseViewHolder holder, String option) {
        // Set on every bind, so each row, recycled ones included, shows the default option
        // background.
        holder.getView(R.id.app_item_answer_bg).setBackgroundResource(R.drawable.app_item_bg_answer_option);
        holder.setText(R.id.app_answer_content, option);
    }
}
