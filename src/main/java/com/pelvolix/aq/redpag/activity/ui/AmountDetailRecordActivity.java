/*
 * Shows a list of amount detail records in a vertical RecyclerView, with a title and a back
 * button. initView finds the list view and creates an empty adapter. showDataView sets the title,
 * wires the back button and then fills the adapter from AmountDetailDaoManager.queryList().
 * getData loads nothing, because the query runs when the list is shown.
 */
package com.pelvolix.aq.redpag.activity.ui;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvolix.aq.redpag.R;
import com.pelvolix.aq.redpag.activity.ui.adapter.AmountDetailRecordAdapter;
import com.pelvolix.aq.redpag.base.activity.BaseUiActivity;
import com.pelvolix.aq.redpag.manager.AmountDetailDaoManager;

/**
 * 金额明细记录
 */
public class AmountDetailRecordActivity extends BaseUiActivity {
    private RecyclerView recyclerView;
    private AmountDetailRecordAdapter adapter;
    @Override
    public int getLayoutResource() {
        return R.layout.base_activity_title_recucler_layout;
    }

    /**
     * 初始化操作
     */
    @Override
    public void initView() {
        recyclerView = findViewById(R.id.app_base_recycler);
        adapter = new AmountDetailRecordAdapter();

    }

    @Override
    public void getData() {

    }

    @Override
    public void showDataView() {
        TextView tvTitle = findViewById(R.id.app_tv_base_title);
        tvTitle.setText("明细");
        onClickListener();

        showRecyclerView();
    }

    /**
     * Attaches the layout manager and adapter, then replaces the adapter's data with the queried
     * records. setHasFixedSize tells RecyclerView that changes to its content never change its own
     * size.
     */
    private void showRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setNewInstance(AmountDetailDaoManager.queryList());
    }

    private void onClickListener() {
        // Taps for which isFastClick() returns true are ignored, so rapid repeated taps reach
        // finish() only once.
        findViewById(R.id.app_image_base_back).setOnClickListener(v -> {
            if (isFastClick()) return;
            finish();
        });
    }


}
