/*
 * Drives the app's start screens under Robolectric and checks what they open and store. On first
 * run the cold splash seeds the quiz tables and opens the agreement. Agreeing stores the flag and
 * opens home; declining finishes both screens and kills the process. A lifecycle case checks that
 * leaving stores an offline time and that returning opens the hot splash.
 */
package com.pelvolix.aq.redpag;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Process;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.pelvolix.aq.redpag.activity.splash.ColdSplashActivity;
import com.pelvolix.aq.redpag.activity.splash.HotSplashActivity;
import com.pelvolix.aq.redpag.activity.ui.AQHomeActivity;
import com.pelvolix.aq.redpag.activity.ui.AgreementActivity;
import com.pelvolix.aq.redpag.activity.ui.BaseWebViewActivity;
import com.pelvolix.aq.redpag.manager.GradeDetailsDaoManager;
import com.pelvolix.aq.redpag.manager.QaEntityDaoManager;
import com.pelvolix.aq.redpag.manager.WithdrawEntityDaoManager;
import com.pelvolix.aq.redpag.uninstall.DeviceAdminUtil;
import com.teltezo.lifecycle.ActivityLifeCycleCallbacks;
import com.teltezo.lifecycle.ActivityLifeCycleManager;
import com.teltezo.mmkv.SpMmkv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Drains the Application's started-activity queue until an intent for the given screen turns
     * up. Intents for other screens are consumed on the way, and null means the queue ran empty.
     */
    private static Intent nextStarted(Class<? extends Activity> screen) {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName())) {
                return intent;
            }
        }
        return null;
    }

    @Test
    public void firstRunShowsAgreementThenAgreeSeedsTablesAndOpensHome() {
        ActivityController<ColdSplashActivity> cold = Robolectric.buildActivity(ColdSplashActivity.class).setup();
        Intent agreementIntent = nextStarted(AgreementActivity.class);
        assertNotNull(agreementIntent);
        assertFalse(QaEntityDaoManager.queryList().isEmpty());
        assertEquals(99, GradeDetailsDaoManager.queryList().size());
        assertFalse(WithdrawEntityDaoManager.queryList().isEmpty());

        AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class, agreementIntent).setup().get();
        // The splash is paused before the click so it is in the state of a covered activity when
        // the result reaches it.
        cold.pause();
        agreement.findViewById(R.id.btn_confirm).performClick();
        assertTrue(agreement.isFinishing());
        // Robolectric does not pass results between activities, so the agreement's result code is
        // handed to the splash together with the request intent.
        shadowOf(cold.get()).receiveResult(agreementIntent, shadowOf(agreement).getResultCode(), null);

        Intent home = nextStarted(AQHomeActivity.class);
        assertNotNull(home);
        assertTrue(SpMmkv.getBoolean("app_user_have_agreement", false));
        AQHomeActivity aq = Robolectric.buildActivity(AQHomeActivity.class, home).setup().get();
        // Home shows the first seeded question, which ties its screen to the seeding done during
        // the cold start.
        assertEquals(QaEntityDaoManager.queryList().get(0).getQuestion(),
                ((TextView) aq.findViewById(R.id.app_text_question)).getText().toString());
    }

    @Test
    public void declineExitsAndTheLinksOpenTheirPages() {
        ActivityController<ColdSplashActivity> cold = Robolectric.buildActivity(ColdSplashActivity.class).setup();
        AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class, nextStarted(AgreementActivity.class)).setup().get();

        Spanned text = (Spanned) ((TextView) agreement.findViewById(R.id.tv_content)).getText();
        for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
            String link = text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString();
            // Calling onClick on each span runs its handler without touch events. Each one must
            // start BaseWebViewActivity, and the link text serves as the assertion message.
            span.onClick(agreement.findViewById(R.id.tv_content));
            Intent page = nextStarted(BaseWebViewActivity.class);
            assertEquals(link, link.equals("《用户协议》") ? 1 : 2, page.getIntExtra("code", 0));
        }

        agreement.findViewById(R.id.btn_cancel).performClick();
        assertTrue(agreement.isFinishing());
        assertTrue(cold.get().isFinishing());
        assertFalse(SpMmkv.getBoolean("app_user_have_agreement", true));
        // ShadowProcess records killProcess calls, so this checks that declining ends the process.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void leavingStoresOfflineTimeAndComingBackOpensHotSplash() throws Exception {
        // The lifecycle manager registers once per process; Robolectric makes a new Application
        // for each test, so let this test's Application register again.
        Field instance = ActivityLifeCycleManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        ActivityLifeCycleCallbacks.isAppExit = true;
        RuntimeEnvironment.getApplication().onCreate();
        // With the agreement flag set, the cold splash opens home directly instead of the
        // agreement.
        SpMmkv.put("app_user_have_agreement", true);

        ActivityController<ColdSplashActivity> cold = Robolectric.buildActivity(ColdSplashActivity.class).setup();
        ActivityController<AQHomeActivity> home = Robolectric.buildActivity(AQHomeActivity.class, nextStarted(AQHomeActivity.class)).setup();
        // Destroying the splash and stopping home leaves no visible activity, and that move to the
        // background is expected to stamp app_user_offline_time.
        cold.pause().stop().destroy();
        home.pause().stop();
        assertTrue(SpMmkv.getLong("app_user_offline_time", 0) > 0);

        // Waits just over three seconds before restart(); the return after this gap is expected to
        // open the hot splash.
        Thread.sleep(3100);
        home.restart();
        Intent hot = nextStarted(HotSplashActivity.class);
        assertNotNull(hot);
        // Starting an activity from outside an Activity context needs FLAG_ACTIVITY_NEW_TASK, and
        // the test requires that bit.
        assertTrue((hot.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void deviceAdminRequestNamesTheManifestReceiver() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DeviceAdminUtil.getInstance().init(activity);
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, request.getAction());
        ComponentName admin = request.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN);
        // getReceiverInfo throws NameNotFoundException for a component that is not a declared
        // receiver, so passing proves the request names the manifest's receiver.
        assertNotNull(activity.getPackageManager().getReceiverInfo(admin, 0));
    }
}
