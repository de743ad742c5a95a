/*
 * Walks from the newcomer packet into the daily sign-in by clicking their views, then checks the
 * balance through UserInfoManager and the flags in SpMmkv. Opening the packet credits 8.8, marks
 * it received and leads on to DaySignInActivity. Sign-in allows one claim a day, enforced by
 * app_sign_in_today, and counts days in app_signed_in_days.
 */
package com.pelvolix.aq.redpag.activity.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvolix.aq.redpag.R;
import com.pelvolix.aq.redpag.manager.UserInfoManager;
import com.teltezo.mmkv.SpMmkv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The newcomer red packet and the daily sign-in. */
@RunWith(RobolectricTestRunner.class)
public class NewcomerAndSignInActivityTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Builds any screen with an explicit intent and runs it to resumed; each call makes a new
     * activity.
     */
    private <T extends Activity> T start(Class<T> c) {
        return Robolectric.buildActivity(c, new Intent(app, c)).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void newcomer_open_credits8_8_thenSignIn() {
        NewcomerRedPackageActivity newcomer = start(NewcomerRedPackageActivity.class);
        assertEquals("8.8元", text(newcomer, R.id.app_tv_newcomer_money));

        // Opening hides app_newcomer_div and shows the received dialog with +8.8元, and both the
        // balance and the received flag are stored.
        newcomer.findViewById(R.id.app_image_newcomer_open_red_pag).performClick();
        assertEquals(View.GONE, newcomer.findViewById(R.id.app_newcomer_div).getVisibility());
        Dialog received = ShadowDialog.getLatestDialog();
        assertEquals("+8.8元", ((TextView) received.findViewById(R.id.app_dialog_received_money)).getText().toString());
        assertEquals("8.8", UserInfoManager.getInstance().getUserMoney());
        assertTrue(SpMmkv.getBoolean("app_user_received_newcomer_red_pag", false));

        // Confirming starts DaySignInActivity and finishes the newcomer screen.
        received.findViewById(R.id.app_dialog_received_ok).performClick();
        assertEquals(DaySignInActivity.class.getName(), shadowOf(newcomer).getNextStartedActivity().getComponent().getClassName());
        assertTrue(newcomer.isFinishing());
    }

    @Test
    public void signIn_double_thenSignedToday_nextDayNormal() {
        DaySignInActivity day1 = start(DaySignInActivity.class);
        RecyclerView grid = day1.findViewById(R.id.app_recycler_singin);
        // A first visit shows an eight-item grid and both claim buttons, the double one labelled
        // with a 30-second video.
        assertEquals(8, grid.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, day1.findViewById(R.id.tv_singin_common).getVisibility());
        assertEquals("翻倍领取\n（看30秒视频）", text(day1, R.id.tv_singin_super));

        // Besides crediting the balance, the double claim hides its own button and shows the
        // signed-today label.
        day1.findViewById(R.id.tv_singin_super).performClick();
        assertEquals("1.6", UserInfoManager.getInstance().getUserMoney()); // 0.8 × 2
        assertEquals(View.GONE, day1.findViewById(R.id.tv_singin_super).getVisibility());
        assertEquals(View.VISIBLE, day1.findViewById(R.id.tv_singin_today).getVisibility());
        assertEquals("今日已签到", text(day1, R.id.tv_singin_today));
        shadowOf(Looper.getMainLooper()).idle(); // lays the grid out again after notifyDataSetChanged
        View firstDay = grid.findViewHolderForAdapterPosition(0).itemView;
        // After rebinding, the first cell shows its signed background.
        assertEquals(View.VISIBLE, firstDay.findViewById(R.id.app_item_signed_in_bg).getVisibility());

        // reopened the same day: signed already
        DaySignInActivity again = start(DaySignInActivity.class);
        // A new activity on the same day reads the stored flag and hides the normal claim.
        assertEquals(View.GONE, again.findViewById(R.id.tv_singin_common).getVisibility());
        assertEquals("今日已签到", text(again, R.id.tv_singin_today));

        // the next day (the cold splash clears the flag): day 2's normal reward 1.0
        SpMmkv.put("app_sign_in_today", false);
        DaySignInActivity day2 = start(DaySignInActivity.class);
        // The normal claim adds 1.0 to the 1.6 already held, giving 2.6, and raises the day count
        // to 2.
        day2.findViewById(R.id.tv_singin_common).performClick();
        assertEquals("2.6", UserInfoManager.getInstance().getUserMoney());
        assertEquals(2, SpMmkv.getInt("app_signed_in_days", 0));
    }
}
