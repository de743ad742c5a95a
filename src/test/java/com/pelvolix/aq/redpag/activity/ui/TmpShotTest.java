package com.pelvolix.aq.redpag.activity.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import com.pelvolix.aq.redpag.R;
import com.pelvolix.aq.redpag.utils.DataUtils;
import com.pelvolix.aq.redpag.view.marquee.MarqueeView;
import com.teltezo.mmkv.SpMmkv;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
public class TmpShotTest {
    static void shot(View v, String name) throws Exception {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream("/tmp/shots/" + name + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
    }
    <T extends Activity> T start(Class<T> c, Intent i) {
        T a = Robolectric.buildActivity(c, i == null ? new Intent(RuntimeEnvironment.getApplication(), c) : i).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }
    @Test
    public void t() throws Exception {
        new java.io.File("/tmp/shots").mkdirs();
        DataUtils.checkQaData(RuntimeEnvironment.getApplication());
        DataUtils.checkGradeData();
        DataUtils.checkWithdrawData();
        SpMmkv.put("app_user_amount_content", "8.8");
        SpMmkv.put("app_today_user_level_number", 100);
        AQHomeActivity home = start(AQHomeActivity.class, null);
        MarqueeView<String> mv = home.findViewById(R.id.app_marquee_view);
        mv.setVisibility(View.VISIBLE);
        mv.startWithList(Arrays.asList("first", "second", "third"));
        for (View v : new View[]{home.findViewById(R.id.app_tv_money), home.findViewById(R.id.app_image_redbg), home.findViewById(R.id.app_image_withdraw_btn), home.findViewById(R.id.app_image_signin), home.findViewById(R.id.app_im_volume), home.findViewById(R.id.app_im_gold)}) v.setVisibility(View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idle();
        shot(home.getWindow().getDecorView(), "home");
        System.out.println("MQ0 " + ((android.widget.TextView) mv.getCurrentView()).getText());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        System.out.println("MQ1 " + ((android.widget.TextView) mv.getCurrentView()).getText());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        System.out.println("MQ3 " + ((android.widget.TextView) mv.getCurrentView()).getText());
        androidx.recyclerview.widget.RecyclerView list = home.findViewById(R.id.app_list_answer);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog d = ShadowDialog.getLatestDialog();
        shot(home.getWindow().getDecorView(), "home_wrong");
        shot(d.getWindow().getDecorView(), "dialog_wrong");
        start(WithdrawActivity.class, null); 
        shot(start(WithdrawActivity.class, null).getWindow().getDecorView(), "withdraw");
        shot(start(DaySignInActivity.class, null).getWindow().getDecorView(), "signin");
        shot(start(NewcomerRedPackageActivity.class, null).getWindow().getDecorView(), "newcomer");
        shot(start(SettingActivity.class, null).getWindow().getDecorView(), "settings");
        shot(start(FeedBackActivity.class, null).getWindow().getDecorView(), "feedback");
        shot(start(GradeDetailsActivity.class, null).getWindow().getDecorView(), "grades");
        shot(start(UpgradeActivity.class, null).getWindow().getDecorView(), "upgrade");
        shot(start(AgreementActivity.class, null).getWindow().getDecorView(), "agreement");
        com.pelvolix.aq.redpag.activity.ui.dialog.OfflineRedPagDialog off = new com.pelvolix.aq.redpag.activity.ui.dialog.OfflineRedPagDialog(home);
        off.show(); shadowOf(Looper.getMainLooper()).idle();
        shot(off.getWindow().getDecorView(), "offline");
    }
}
