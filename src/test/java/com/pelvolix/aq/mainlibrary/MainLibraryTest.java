/*
 * Exercises mainlibrary helpers through their public calls: the loading dialog and empty view,
 * Glide blur loading, status bar colour, money arithmetic and formatting, relative date text,
 * keyboard toggling and package queries. Tests needing a window build a resumed Activity with
 * Robolectric. Tests whose results arrive as posted messages idle the main looper before checking.
 */
package com.pelvolix.aq.mainlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;


import com.pelvolix.aq.mainlibrary.dialog.NetWorkLoadingDialog;
import com.pelvolix.aq.mainlibrary.utils.BlurBitmapUtil;
import com.pelvolix.aq.mainlibrary.utils.CurrencyUtils;
import com.pelvolix.aq.mainlibrary.utils.GlideImageUtils;
import com.pelvolix.aq.mainlibrary.utils.ImmersionBarUtils;
import com.pelvolix.aq.mainlibrary.utils.KeyboardUtils;
import com.pelvolix.aq.mainlibrary.utils.MobilePhoneUtils;
import com.pelvolix.aq.mainlibrary.utils.RelativeDateFormat;
import com.pelvolix.aq.mainlibrary.view.EmptyView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCloseGuard;

import java.text.SimpleDateFormat;
import java.util.Date;

/** mainlibrary through its public calls. */
@RunWith(RobolectricTestRunner.class)
public class MainLibraryTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void loadingDialog_showsMessage_andReportsDismiss() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NetWorkLoadingDialog loading = new NetWorkLoadingDialog(activity);
        boolean[] dismissed = {false};
        // A one-element array lets the lambda record the call, since a lambda can only capture
        // effectively final locals.
        loading.setDialogDismissListener(() -> dismissed[0] = true);
        loading.show();
        loading.setLoadingMessage("正在加载中...");
        assertEquals("正在加载中...", ((TextView) loading.findViewById(R.id.tv_loading)).getText().toString());
        loading.dismiss();
        // Idling runs any dismissal work posted to the main thread, so the listener has fired
        // before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dismissed[0]);
    }

    @Test
    public void emptyView_showsMessage_andReportsClicks() {
        EmptyView empty = new EmptyView(app);
        empty.setEmptyText("暂无提现记录");
        assertEquals("暂无提现记录", ((TextView) empty.findViewById(R.id.tv_empty_msg)).getText().toString());
        int[] clicks = {0};
        empty.setListener(() -> clicks[0]++);
        empty.findViewById(R.id.ll_empty_view).performClick();
        assertEquals(1, clicks[0]);
    }

    @Test
    public void blurImage_loadsThroughGlideBlurTransformation() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView image = new ImageView(activity);
        activity.setContentView(image);
        // Laying the view out at 320 x 320 gives Glide a target size; Glide waits for a measured
        // size before it loads into a view.
        image.layout(0, 0, 320, 320);
        GlideImageUtils.setBlurImage(activity, R.drawable.main_icon_default_image, image);
        // Polls at most 250 times with 20 ms sleeps, about five seconds, until the image holds a
        // BitmapDrawable.
        for (int i = 0; i < 250 && !(image.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(20); // Glide decodes on its own threads, then posts to the main looper
            shadowOf(Looper.getMainLooper()).idle();
        }
        // BlurBitmapUtil shrinks the 320 px target by 16 before blurring
        assertEquals(20, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        // and releases its RenderScript objects
        BlurBitmapUtil.instance().blurBitmap(activity, Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888), 25f, 320, 320);
        // CloseGuard records objects dropped without being closed; any recorded trace that
        // mentions android.renderscript fails the check.
        for (Throwable open : ShadowCloseGuard.getErrors()) {
            assertFalse(Log.getStackTraceString(open), Log.getStackTraceString(open).contains("android.renderscript"));
        }
    }

    @Test
    public void immersionBar_keepsTheBarColorsItSets() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImmersionBarUtils.transparentStatusBar(activity, true);
        assertEquals(Color.WHITE, activity.getWindow().getStatusBarColor());
    }

    @Test
    public void money_arithmeticAndFormats() {
        // Results follow the inputs' decimals rather than a fixed two places: 1.10 + 2 gives 3.10,
        // 8.8 - 5.0 gives 3.8 and 0.8 × 2 gives 1.6.
        assertEquals("3.10", CurrencyUtils.decimalMoneyAdd("1.10", "2"));
        assertEquals("3.8", CurrencyUtils.decimalMoneySubtract("8.8", "5.0"));
        assertEquals("1.6", CurrencyUtils.decimalMoneyMultiply("0.8", "2"));
        assertEquals("0.25", CurrencyUtils.decimalMoneyDivide("1", "4"));
        // A non-terminating quotient is cut to 16 decimal places instead of throwing, so 1 / 3
        // gives sixteen threes.
        assertEquals("0.3333333333333333", CurrencyUtils.decimalMoneyDivide("1", "3"));
        // Only the ending is fixed, so any text before the grouped and padded 1,234.50 is left
        // unchecked; empty input gives empty output.
        assertTrue(CurrencyUtils.numberFormatMoney("1234.5").endsWith("1,234.50"));
        assertEquals("", CurrencyUtils.numberFormatMoney(""));
        // bigDecimalMoney pads to two places and groups thousands: 12345678 becomes 12,345,678.00.
        assertEquals("12,345,678.00", CurrencyUtils.bigDecimalMoney("12345678"));
    }

    @Test
    public void relativeDates() {
        // A fixed now keeps results independent of the clock. 400 ms ago reads as 1 second, 10
        // minutes in minutes, 50 minutes already as 1 hour, 30 hours as yesterday, and 3 days
        // falls back to the full date and time.
        Date now = new Date(1_700_000_000_000L);
        assertEquals("1秒前", RelativeDateFormat.format(now, new Date(now.getTime() - 400)));
        assertEquals("10分钟前", RelativeDateFormat.format(now, new Date(now.getTime() - 10 * 60_000L)));
        assertEquals("1小时前", RelativeDateFormat.format(now, new Date(now.getTime() - 50 * 60_000L)));
        assertEquals("昨天", RelativeDateFormat.format(now, new Date(now.getTime() - 30 * 3_600_000L)));
        Date old = new Date(now.getTime() - 3 * 86_400_000L);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(old), RelativeDateFormat.format(now, old));
    }

    @Test
    public void keyboard_showAndHide() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditText edit = new EditText(activity);
        activity.setContentView(edit);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Robolectric's InputMethodManager shadow records the soft-input state that showKeyboard
        // and hideKeyboard change.
        KeyboardUtils.showKeyboard(edit);
        assertTrue(shadowOf(imm).isSoftInputVisible());
        KeyboardUtils.hideKeyboard(edit);
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }

    @Test
    public void phoneInfo_channelAndVersion() {
        // checkApkExist is true for the app's own package and false for a name no installed
        // package has.
        assertEquals("official", MobilePhoneUtils.getChannel());
        assertEquals("1.0.0.1", MobilePhoneUtils.getVersionName(app));
        assertEquals(1001, MobilePhoneUtils.getVersionCode(app));
        assertTrue(MobilePhoneUtils.checkApkExist(app, app.getPackageName()));
        assertFalse(MobilePhoneUtils.checkApkExist(app, "com.example.absent"));
    }
}
