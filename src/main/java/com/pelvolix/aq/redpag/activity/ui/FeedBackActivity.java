/*
 * Collects feedback text, a contact and a type chosen from a spinner, then checks them before
 * reporting success. showDataView sets the title, fills the spinner from the feedback_type string
 * array and wires the submit and back buttons. submitFeedBack stops at the first failed check and
 * shows a matching toast. When every check passes, it shows the success toast.
 */
package com.pelvolix.aq.redpag.activity.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelvolix.aq.mainlibrary.utils.NetWorkUtils;
import com.pelvolix.aq.mainlibrary.utils.PhoneNumberUtils;
import com.pelvolix.aq.redpag.R;
import com.pelvolix.aq.redpag.base.activity.BaseUiActivity;

/*反馈*/
public class FeedBackActivity extends BaseUiActivity {

    private TextView mEtProblem;
    private TextView mEtContactDetails;
    private Spinner mSpinner;
    private TextView tvTitle;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_feed_back_layout;
    }

    @Override
    public void initView() {
        mEtContactDetails = findViewById(R.id.et_contact_details);
        mEtProblem = findViewById(R.id.et_problem);
        mSpinner = findViewById(R.id.spinner);
        tvTitle = findViewById(R.id.app_tv_base_title);
    }

    @Override
    public void getData() {

    }

    @Override
    public void showDataView() {
        tvTitle.setText("问题反馈");
        afterSetContentView();
        findViewById(R.id.btn_submit).setOnClickListener(v -> {
            if (isFastClick()) return;
            submitFeedBack();
        });
        // Unlike the submit button, the back button is not guarded by isFastClick.
        findViewById(R.id.app_image_base_back).setOnClickListener(v -> finish());
    }

    /**
     * The checks run in this order: the problem must be non-blank (whitespace-only counts as
     * empty) and at most 500 characters; the contact must be non-blank and pass one of the contact
     * checks; the network must be available. For example, a 501-character problem gets the size
     * toast even when the contact is empty.
     */
    private void submitFeedBack() {
        String problem = mEtProblem.getText().toString();
        String contact = mEtContactDetails.getText().toString();

        if (TextUtils.isEmpty(problem) || TextUtils.isEmpty(problem.trim())) {
            toastShortMsg(getString(R.string.plz_input_feedback));
            return;
        }
        if (problem.length() > 500) {
            toastShortMsg(getString(R.string.size_over_500));
            return;
        }
        if (TextUtils.isEmpty(contact) || TextUtils.isEmpty(contact.trim())) {
            toastShortMsg(getString(R.string.plz_input_contact_details));
            return;
        }
        // The contact is rejected only when all three checks fail, so a valid email passes without
        // being a phone or QQ number.
        if (!PhoneNumberUtils.isEmail(contact)
                && !PhoneNumberUtils.isMobileNO(contact)
                && !PhoneNumberUtils.isQQCorrect(contact)) {
            toastShortMsg(getString(R.string.qingshuru_zhengque_lainxi_fangshi));
            return;
        }
        //验证网络是否连接
        if (!NetWorkUtils.isAvailable(this)) {
            toastShortMsg(getString(R.string.network_error));
            return;
        }
        toastShortMsg(getString(R.string.feedback_success));
    }

    protected void afterSetContentView() {
        // item_feedback_select styles the closed spinner, while the platform
        // simple_spinner_dropdown_item styles each row of the open list.
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(this, R.layout.item_feedback_select, getResources().getStringArray(R.array.feedback_type));
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinner.setAdapter(spinnerAdapter);
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }
}
