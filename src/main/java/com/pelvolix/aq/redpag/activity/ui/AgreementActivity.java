/*
 * Shows the consent screen, whose text turns each 《用户协议》 and 《隐私政策》 into a coloured link that
 * opens BaseWebViewActivity. Its buttons store the choice under app_user_have_agreement:
 * confirming returns RESULT_OK and finishes, while cancelling stores false and exits the app
 * through AppActivityManager.
 */
package com.pelvolix.aq.redpag.activity.ui;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.teltezo.lifecycle.ActivityLifeCycleCallbacks;
import com.teltezo.mmkv.SpMmkv;
import com.pelvolix.aq.mainlibrary.activity.AppActivityManager;
import com.pelvolix.aq.redpag.R;
import com.pelvolix.aq.redpag.base.activity.BaseUiActivity;

public class AgreementActivity extends BaseUiActivity {

    TextView tvContent, tvTitle;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_agreement;
    }

    @Override
    public void initView() {
        tvContent = findViewById(R.id.tv_content);
        tvTitle = findViewById(R.id.tv_title);
        ActivityLifeCycleCallbacks.lock();
        // Both buttons ignore taps while isFastClick() reports true.
        findViewById(R.id.btn_cancel).setOnClickListener(view -> {
            if (isFastClick()) return;

            SpMmkv.put("app_user_have_agreement", false);
            AppActivityManager.getAppManager().AppExit(AgreementActivity.this);
        });

        findViewById(R.id.btn_confirm).setOnClickListener(view -> {
            if (isFastClick()) return;
            SpMmkv.put("app_user_have_agreement", true);
            // RESULT_OK tells a caller that started this screen for a result that consent was
            // given.
            setResult(Activity.RESULT_OK);
            finish();
        });
        setTextColor(tvContent);
    }

    /**
     * Builds one SpannableStringBuilder over the fixed text and adds a colour span and a click
     * span to every occurrence of each bracketed title.
     */
    private void setTextColor(TextView tvContent) {
        String content = "欢迎使用本应用！本应用非常重视您的隐私和个人信息保护。在您使用本应用前，请认真阅读《用户协议》和《隐私政策》，同意并接受全部条款后方可开始使用本应用。";
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(content);

        int privacyFrom = 0;
        // Each search starts at the end of the last match, so each occurrence is spanned once; the
        // text holds one, so the second search returns -1 and the loop stops.
        while (true) {
            String privacyKey = "《隐私政策》";
            int privacyStart = content.indexOf(privacyKey,privacyFrom);
            if (privacyStart == -1) {
                break;
            }

            int privacyEnd = privacyStart + privacyKey.length();
            privacyFrom = privacyEnd;
            ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.text_color_7c2422));
            // The colour span is inclusive at both ends while the click span is exclusive, so only
            // the colour would extend over text inserted at the edges.
            builder.setSpan(redSpan, privacyStart, privacyEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            // 点击隐私政策事件
            ClickableSpan privacySpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    // The privacy link passes 2 and the user agreement link passes 1.
                    BaseWebViewActivity.startBaseWebViewActivity(AgreementActivity.this, 2);
                }
            };
            builder.setSpan(privacySpan, privacyStart, privacyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        int userFrom = 0;
        while (true) {
            String userKey = "《用户协议》";
            int userStart = content.indexOf(userKey,userFrom);
            if (userStart == -1) {
                break;
            }

            int userEnd = userStart + userKey.length();
            userFrom = userEnd;
            ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.text_color_7c2422));
            builder.setSpan(redSpan, userStart, userEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            // 用户协议事件
            ClickableSpan userSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    BaseWebViewActivity.startBaseWebViewActivity(AgreementActivity.this, 1);
                }
            };
            builder.setSpan(userSpan, userStart, userEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // LinkMovementMethod lets the ClickableSpans receive taps, and the transparent highlight
        // removes the tint that would cover a pressed link.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setHighlightColor(Color.TRANSPARENT);
        tvContent.setText(builder);
    }


    @Override
    public void getData() {

    }

    @Override
    public void showDataView() {

    }
}
