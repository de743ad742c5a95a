/*
 * Lists the stored withdrawal records under a fixed title with a back button. Nothing is loaded in
 * getData. showRecyclerView passes WithdrawDetailDaoManager.queryList straight to the adapter, so
 * the rows reflect the store at the time showDataView runs.
 */
package com.pelvolix.aq.redpag.activity.ui;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvolix.aq.redpag.R;
import com.pelvolix.aq.redpag.activity.ui.adapter.WithdrawDetailRecordAdapter;
import com.pelvolix.aq.redpag.base.activity.BaseUiActivity;
import com.pelvolix.aq.redpag.manager.WithdrawDetailDaoManager;

public class WithdrawDetailRecordActivity extends BaseUiActivity {
    private RecyclerView recyclerView;
    private WithdrawDetailRecordAdapter adapter;

    @Override
    public int getLayoutResource() {
        return R.layout.base_activity_title_recucler_layout;
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.app_base_recycler);
        adapter = new WithdrawDetailRecordAdapter();
    }

    /**
     * Left empty because the records are queried directly in showRecyclerView.
     */
    @Override
    public void getData() {

    }

    @Override
    public void showDataView() {
        TextView textView = findViewById(R.id.app_tv_base_title);
        textView.setText("提现记录");

        onClickListener();
        showRecyclerView();
    }

    private void showRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // The query result goes to the adapter without being kept in a field, since nothing else
        // here reads it.
        adapter.setNewInstance(WithdrawDetailDaoManager.queryList());
    }

    private void onClickListener() {
        findViewById(R.id.app_image_base_back).setOnClickListener(view -> {
            if (isFastClick()) return;

            finish();
        });
    }

}
