/*
 * Drives the quiz screens by clicking real views and reading their texts, colours, dialogs and
 * started intents. setUp seeds questions, grades and withdraw data first, so home opens at level 0
 * on the first question. An answer click colours the row and opens a result dialog, read from
 * ShadowDialog. Closing it after a right answer raises the grade and opens the upgrade screen;
 * after a wrong one, nothing changes. Balance and grade are read back through UserInfoManager.
 */
package com.pelvolix.aq.redpag.activity.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvolix.aq.redpag.R;
import com.pelvolix.aq.redpag.activity.ui.dialog.OfflineRedPagDialog;
import com.pelvolix.aq.redpag.manager.UserInfoManager;
import com.pelvolix.aq.redpag.utils.DataUtils;
import com.teltezo.mmkv.SpMmkv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The home quiz, the offline red packet dialog and the upgrade screen. */
@RunWith(RobolectricTestRunner.class)
public class AQHomeActivityTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // the seeding the cold splash does before it opens home
        DataUtils.checkQaData(app);
        DataUtils.checkGradeData();
        DataUtils.checkWithdrawData();
    }

    /**
     * Each call builds a new home with an explicit intent and runs it to resumed.
     */
    private AQHomeActivity startHome() {
        return Robolectric.buildActivity(AQHomeActivity.class, new Intent(app, AQHomeActivity.class)).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** Picks option position and returns the option's background colour. */
    private static int pick(AQHomeActivity home, int position) {
        RecyclerView list = home.findViewById(R.id.app_list_answer);
        // findViewHolderForAdapterPosition returns null for rows not laid out, so position must be
        // an option already on screen.
        View option = list.findViewHolderForAdapterPosition(position).itemView;
        option.performClick();
        // The row colour is read as the default colour of its GradientDrawable background; any
        // other drawable type would fail the cast.
        return ((GradientDrawable) option.findViewById(R.id.app_item_answer_bg).getBackground()).getColor().getDefaultColor();
    }

    @Test
    public void rightAnswer_showsResultDialog_levelsUp_andOpensUpgrade() {
        AQHomeActivity home = startHome();
        // Fresh state: level 0, the first question with four options, and 100 levels still to go.
        assertEquals("0", text(home, R.id.app_text_level_number));
        assertEquals("一年有多少个月？", text(home, R.id.app_text_question));
        assertEquals(4, ((RecyclerView) home.findViewById(R.id.app_list_answer)).getAdapter().getItemCount());
        assertEquals("继续闯100关", text(home, R.id.app_text_level));

        assertEquals(0xff8bd48f, pick(home, 2)); // "12个", answer 3: green
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("太棒了", text(dialog, R.id.app_tv_answer_fail_hint));
        assertEquals(View.GONE, dialog.findViewById(R.id.app_im_answer_fail_hint).getVisibility());
        // A right answer hides the fail icon and the reward button, leaving only the praise text.
        assertEquals(View.GONE, dialog.findViewById(R.id.app_tv_receive_rew).getVisibility());

        dialog.findViewById(R.id.app_tv_fail_btn).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(2, UserInfoManager.getInstance().getUserGrade()); // grade 1 needs 1 level
        assertEquals(UpgradeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Level 1 brings the second question, and the levels left drop from 100 to 99.
        assertEquals("1", text(home, R.id.app_text_level_number));
        assertEquals("中国的首都是哪座城市？", text(home, R.id.app_text_question));
        assertEquals("继续闯99关", text(home, R.id.app_text_level));
    }

    @Test
    public void wrongAnswer_showsRightAnswer_andKeepsQuestion() {
        AQHomeActivity home = startHome();
        // Option 0 is a wrong answer, so its row turns red and the dialog names the right one.
        assertEquals(0xffff8a80, pick(home, 0)); // red
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("回答错误", text(dialog, R.id.app_tv_answer_fail_hint));
        assertEquals("正确答案是：12个", text(dialog, R.id.app_tv_answer_content));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.app_im_answer_fail_hint).getVisibility());

        dialog.findViewById(R.id.app_tv_fail_btn).performClick();
        // Closing the dialog changes nothing: level, question and grade stay, and no screen is
        // started.
        assertEquals("0", text(home, R.id.app_text_level_number));
        assertEquals("一年有多少个月？", text(home, R.id.app_text_question));
        assertEquals(1, UserInfoManager.getInstance().getUserGrade());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void doubleBack_exits() {
        AQHomeActivity home = startHome();
        // The first back press only shows the toast; a second one soon after finishes home.
        home.onBackPressed();
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void offlineRedPacket_creditsDouble_thenOpensNewcomer() {
        // Ten minutes offline, written as now minus 600000 ms, comes back in the dialog text as
        // ten minutes.
        SpMmkv.put("app_user_offline_time", System.currentTimeMillis() - 10 * 60 * 1000);
        AQHomeActivity home = startHome();
        OfflineRedPagDialog offline = new OfflineRedPagDialog(home);
        offline.show();
        assertEquals("您离开了10分钟", text(offline, R.id.app_tv_offline_time));

        // The double claim closes the offline dialog and opens a received dialog; the amount shown
        // and the stored balance are both 1.6.
        offline.findViewById(R.id.app_tv_offline_supper).performClick();
        assertFalse(offline.isShowing());
        Dialog received = ShadowDialog.getLatestDialog();
        assertEquals("+1.6元", text(received, R.id.app_dialog_received_money));
        assertEquals("1.6", UserInfoManager.getInstance().getUserMoney());

        received.findViewById(R.id.app_dialog_received_ok).performClick();
        assertFalse(received.isShowing());
        // Confirming the received dialog leads on to NewcomerRedPackageActivity.
        assertEquals(NewcomerRedPackageActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void upgrade_showsPreviousAndNewGrade() {
        // With grade 3 stored, the upgrade screen shows LV2 (3 minus 1) as the previous grade and
        // LV3 as the new one.
        SpMmkv.put("app_user_grade_number", 3);
        UpgradeActivity upgrade = Robolectric.buildActivity(UpgradeActivity.class, new Intent(app, UpgradeActivity.class)).setup().get();
        assertEquals("LV2", text(upgrade, R.id.app_tv_upgrade_cur));
        assertEquals("LV3", text(upgrade, R.id.app_tv_upgrade_next));
        // The close button finishes the upgrade screen.
        upgrade.findViewById(R.id.app_image_close).performClick();
        assertTrue(upgrade.isFinishing());
    }
}
