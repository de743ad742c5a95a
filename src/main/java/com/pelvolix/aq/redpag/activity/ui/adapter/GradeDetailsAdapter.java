/*
 * Lists grade rows from GradeDetailsEntity. The row whose current grade equals the user's grade
 * from UserInfoManager is highlighted, and row backgrounds alternate by position.
 */
package com.pelvolix.aq.redpag.activity.ui.adapter;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelvolix.aq.redpag.R;
import com.pelvolix.aq.redpag.entity.GradeDetailsEntity;
import com.pelvolix.aq.redpag.manager.UserInfoManager;

public class GradeDetailsAdapter extends BaseQuickAdapter<GradeDetailsEntity, BaseViewHolder> {
    public GradeDetailsAdapter() {
        super(R.layout.item_grade_details_layout);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, GradeDetailsEntity gradeDetailsEntity) {
        ConstraintLayout divGrade = viewHolder.getView(R.id.app_item_grade_div);
        TextView tvCurrentGrade = viewHolder.getView(R.id.app_item_tv_current_grade);
        TextView tvNextGrade = viewHolder.getView(R.id.app_item_tv_next_grade);
        TextView tvRequiredLevel = viewHolder.getView(R.id.app_item_tv_required_level);

        // Concatenating with an empty string turns the grade into text before setText.
        tvCurrentGrade.setText("" + gradeDetailsEntity.getCurrentGrade());
        tvNextGrade.setText(gradeDetailsEntity.getNextGrade());
        tvRequiredLevel.setText(gradeDetailsEntity.getRequiredLevel());

        //判断当前等级
        if (gradeDetailsEntity.getCurrentGrade() == UserInfoManager.getInstance().getUserGrade()){
            tvCurrentGrade.setTextColor(getContext().getResources().getColor(R.color.text_color_f35f43));
            tvNextGrade.setTextColor(getContext().getResources().getColor(R.color.text_color_f35f43));
            tvRequiredLevel.setTextColor(getContext().getResources().getColor(R.color.text_color_f35f43));
        }else {
            tvCurrentGrade.setTextColor(getContext().getResources().getColor(R.color.text_color_241b16));
            tvNextGrade.setTextColor(getContext().getResources().getColor(R.color.text_color_241b16));
            tvRequiredLevel.setTextColor(getContext().getResources().getColor(R.color.text_color_241b16));

        }

        //设置背景颜色
        if (getItemPosition(gradeDetailsEntity) % 2 == 0) {
            divGrade.setBackgroundColor(getContext().getResources().getColor(R.color.bg_color_fff0ed));
        } else {
            divGrade.setBackgroundColor(getContext().getResources().getColor(R.color.bg_color_ff));
        }
    }
}
