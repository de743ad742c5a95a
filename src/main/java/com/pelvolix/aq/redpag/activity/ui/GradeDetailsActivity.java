/*
 * Lists grade descriptions from GradeDetailsDaoManager in a vertical RecyclerView. getData copies
 * the query result into a list owned by the activity. showRecyclerUpgradeDetails attaches the
 * layout manager and hands that list to the adapter. The back button closes the screen and ignores
 * taps that isFastClick() rejects.
 */
package com.pelvolix.aq.redpag.activity.ui;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvolix.aq.redpag.R;
import com.pelvolix.aq.redpag.activity.ui.adapter.GradeDetailsAdapter;
import com.pelvolix.aq.redpag.base.activity.BaseUiActivity;
import com.pelvolix.aq.redpag.entity.GradeDetailsEntity;
import com.pelvolix.aq.redpag.manager.GradeDetailsDaoManager;

import java.util.ArrayList;
import java.util.List;

//等级详情
public class GradeDetailsActivity extends BaseUiActivity {

    private RecyclerView recyclerUpgradeDetails;
    private GradeDetailsAdapter adapter;
    private List<GradeDetailsEntity> gradeDetailsEntities;
    @Override
    public int getLayoutResource() {
        return R.layout.activity_upgrade_details_layout;
    }

    @Override
    public void initView() {
        recyclerUpgradeDetails = findViewById(R.id.app_recycler_upgrade_details);
        adapter = new GradeDetailsAdapter();
        gradeDetailsEntities = new ArrayList<>();
    }

    @Override
    public void getData() {
        // Clearing first means another getData call replaces the rows instead of appending
        // duplicates. Clearing an empty list would change nothing, so the isEmpty test only skips
        // a no-op.
        if (!gradeDetailsEntities.isEmpty()) {
            gradeDetailsEntities.clear();
        }
        gradeDetailsEntities.addAll(GradeDetailsDaoManager.queryList());
    }

    @Override
    public void showDataView() {
        TextView tvTitle = findViewById(R.id.app_tv_base_title);
        tvTitle.setText("等级说明");
        onClickListener();
        showRecyclerUpgradeDetails();
    }

    private void showRecyclerUpgradeDetails() {
        recyclerUpgradeDetails.setHasFixedSize(true);
        recyclerUpgradeDetails.setLayoutManager(new LinearLayoutManager(this));
        recyclerUpgradeDetails.setAdapter(adapter);
        // Shows whatever getData has put into the list. If getData has not run, the list is empty.
        adapter.setNewInstance(gradeDetailsEntities);
    }

    private void onClickListener() {
        findViewById(R.id.app_image_base_back).setOnClickListener(v -> {
            if (isFastClick()) return ;
            finish();
        });
    }
}
