/*
 * Robolectric tests for the withdraw screen and the three lists it links to: withdraw records,
 * account details and grade details. Stored values and table rows are written before an activity
 * is built, because each screen reads them when it is created. setUp seeds the grade table and the
 * withdraw tiers through DataUtils. The first test runs one sequence on a single activity: a
 * refused tier, an accepted tier, the new balance and record, the redrawn row, and finally each
 * link.
 */
package com.pelvolix.aq.redpag.activity.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvolix.aq.redpag.R;
import com.pelvolix.aq.redpag.entity.WithdrawDetailEntity;
import com.pelvolix.aq.redpag.manager.UserInfoManager;
import com.pelvolix.aq.redpag.manager.WithdrawDetailDaoManager;
import com.pelvolix.aq.redpag.utils.DataUtils;
import com.teltezo.mmkv.SpMmkv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The withdraw screen, withdraw records, account details and grade details. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawActivityTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // checkWithdrawData rebuilds the tier rows from the stored withdrawn flags, so each test
        // starts from the tiers as the flags describe them.
        DataUtils.checkGradeData();
        DataUtils.checkWithdrawData();
    }

    private <T extends Activity> T start(Class<T> c) {
        // The intent names only the class and carries no extras.
        return Robolectric.buildActivity(c, new Intent(app, c)).setup().get();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static View row(Activity a, int listId, int position) {
        // findViewHolderForAdapterPosition gives null for a row that has not been laid out, so
        // only rows shown on the first screen can be read this way.
        return ((RecyclerView) a.findViewById(listId)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static int colour(View v) {
        // getColor() returns the solid fill as a ColorStateList, and its default colour is
        // compared below with ARGB int literals.
        return ((GradientDrawable) v.getBackground()).getColor().getDefaultColor();
    }

    private static String nextStarted(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void tierWithdraws_whenItsConditionIsMet_andLinksOpen() throws Exception {
        // The balance is stored as a string and today's level count as an int, both before the
        // screen is built.
        SpMmkv.put("app_user_amount_content", "8.8");
        SpMmkv.put("app_today_user_level_number", 100);
        WithdrawActivity withdraw = start(WithdrawActivity.class);
        View screen = withdraw.getWindow().getDecorView();
        assertEquals("Lv1", text(screen, R.id.app_tv_level_number));
        // The screen shows the stored balance with 元 appended.
        assertEquals("8.8元", text(screen, R.id.app_tv_user_money));
        // Row 0 is the first tier, titled as today's withdraw.
        assertEquals("今日提现", text(row(withdraw, R.id.app_recycler_withdraw, 0), R.id.app_item_withdraw_title));

        // row 2 needs 200 levels today: drawn grey, refused
        View tier200 = row(withdraw, R.id.app_recycler_withdraw, 2).findViewById(R.id.app_tv_item_withdraw_btn);
        // 0xffdddddd is a negative int in Java, which matches what getDefaultColor returns, so the
        // two compare directly.
        assertEquals(0xffdddddd, colour(tier200));
        tier200.performClick();
        assertEquals("您未达到体现条件！", ShadowToast.getTextOfLatestToast());

        // row 1 needs 100: drawn as available, withdraws 5.0 once
        View tier100 = row(withdraw, R.id.app_recycler_withdraw, 1).findViewById(R.id.app_tv_item_withdraw_btn);
        assertEquals(0xffd84315, colour(tier100));
        tier100.performClick();
        assertEquals("已提交审核，在提现记录查看进度！", ShadowToast.getTextOfLatestToast());
        // 8.8 minus the 5.0 tier leaves 3.8, and the balance stays a string.
        assertEquals("3.8", UserInfoManager.getInstance().getUserMoney());
        List<WithdrawDetailEntity> records = WithdrawDetailDaoManager.queryList();
        // Exactly one record: the refused click on row 2 wrote none.
        assertEquals(1, records.size());
        assertEquals("5.0", records.get(0).getAmount());
        // Running the queued main-thread work lets the list rebind row 1 before its button is read
        // again.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        TextView done = row(withdraw, R.id.app_recycler_withdraw, 1).findViewById(R.id.app_tv_item_withdraw_btn);
        assertEquals("已提取", done.getText().toString());
        // After withdrawing, the tier's button is expected to say it has been taken and to be
        // disabled.
        assertFalse(done.isEnabled());

        int[] links = {R.id.app_tv_withdraw_record, R.id.app_tv_level_details, R.id.app_tv_red_pag_details, R.id.app_tv_withdraw_rule};
        // Parallel to links: index i is the screen that links[i] opens, and the withdraw rule link
        // opens the web page activity.
        Class<?>[] opened = {WithdrawDetailRecordActivity.class, GradeDetailsActivity.class, AmountDetailRecordActivity.class, BaseWebViewActivity.class};
        for (int i = 0; i < links.length; i++) {
            Thread.sleep(510); // BaseUiActivity drops a click within 500 ms of the previous one
            withdraw.findViewById(links[i]).performClick();
            // The earlier tier clicks must start no activity, or this would pop their intent and
            // fail on the first link.
            Intent intent = shadowOf(withdraw).getNextStartedActivity();
            assertEquals(opened[i].getName(), intent.getComponent().getClassName());
        }
    }

    @Test
    public void withdrawRecords_listed() {
        WithdrawDetailEntity record = new WithdrawDetailEntity();
        record.setWithdrawCash("微信提现");
        record.setTime("2024-05-01 08:30:00");
        record.setAmount("5.0");
        record.setResult("正在审核中...");
        // The record is inserted before the list screen is built, because the list is read when
        // the screen is created.
        WithdrawDetailDaoManager.insert(record);

        WithdrawDetailRecordActivity records = start(WithdrawDetailRecordActivity.class);
        assertEquals("提现记录", text(records.getWindow().getDecorView(), R.id.app_tv_base_title));
        View first = row(records, R.id.app_base_recycler, 0);
        assertEquals("微信提现", text(first, R.id.app_item_tv_withdraw_details_title));
        // The amount is shown with 元 appended; the time set above is not checked.
        assertEquals("5.0元", text(first, R.id.app_item_tv_withdraw_details_amount));
        assertEquals("正在审核中...", text(first, R.id.app_item_tv_withdraw_details_result));
    }

    @Test
    public void accountDetails_listCredits() {
        // A credit of type 2 is expected to be listed as a sign-in reward.
        UserInfoManager.getInstance().addUserMoney("0.8", 2);
        AmountDetailRecordActivity details = start(AmountDetailRecordActivity.class);
        assertEquals("明细", text(details.getWindow().getDecorView(), R.id.app_tv_base_title));
        View first = row(details, R.id.app_base_recycler, 0);
        assertEquals("签到奖励", text(first, R.id.app_item_tv_amount_details_title));
        // Credits are shown with a leading + and a red packet suffix.
        assertEquals("+0.8元红包", text(first, R.id.app_item_tv_amount_details_amount));
    }

    @Test
    public void gradeDetails_highlightCurrentGrade() {
        SpMmkv.put("app_user_grade_number", 2);
        GradeDetailsActivity grades = start(GradeDetailsActivity.class);
        assertEquals("等级说明", text(grades.getWindow().getDecorView(), R.id.app_tv_base_title));
        TextView grade1 = row(grades, R.id.app_recycler_upgrade_details, 0).findViewById(R.id.app_item_tv_current_grade);
        TextView grade2 = row(grades, R.id.app_recycler_upgrade_details, 1).findViewById(R.id.app_item_tv_current_grade);
        // Row i shows grade i + 1, so row 1 is the stored grade 2.
        assertEquals("2", grade2.getText().toString());
        assertEquals(0xfff35f43, grade2.getCurrentTextColor());
        // Only the current grade gets the highlight colour; the other rows keep the plain text
        // colour.
        assertEquals(0xff241b16, grade1.getCurrentTextColor());
    }
}
