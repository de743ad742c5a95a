/*
 * Robolectric tests that run the settings screen, the feedback form and the web page activity on
 * their real layouts, then check shown texts, the stored sound flag, toasts and the intents each
 * click starts. Every activity is built through start, read through text and clicked through
 * click, which waits first so a click is not dropped as a repeat. The sound check needs SpMmkv to
 * keep its value between two instances of the settings activity. The feedback cases run in order
 * on one activity, and each is judged by the latest toast.
 */
package com.pelvolix.aq.redpag.activity.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.pelvolix.aq.redpag.R;
import com.teltezo.mmkv.SpMmkv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Settings, feedback and the three web pages. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * Set before each test and used both to build intents and to resolve string resources.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    private <T extends Activity> T start(Class<T> c, Intent intent) {
        // setup() takes the activity through create, start, postCreate, resume and visible, so its
        // views exist and can be found by id when this returns.
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    private static String text(Activity a, int id) {
        // Throws a ClassCastException if the id belongs to a view that is not a TextView, and a
        // NullPointerException if the id is not in the layout.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A click after the 500 ms in which BaseUiActivity drops repeated clicks. */
    private static void click(Activity a, int id) throws InterruptedException {
        // This is a real sleep, so each click adds about half a second to the test's run time.
        Thread.sleep(510);
        a.findViewById(id).performClick();
    }

    @Test
    public void settings_version_soundKept_pagesAndFeedbackOpen() throws Exception {
        SettingActivity settings = start(SettingActivity.class, new Intent(app, SettingActivity.class));
        assertEquals("设置", text(settings, R.id.app_tv_base_title));
        // The expected version is a fixed literal, so it must match whatever version string the
        // screen shows.
        assertEquals("1.0.0.1", text(settings, R.id.app_tv_version));
        SwitchCompat sound = settings.findViewById(R.id.app_sound_switch);
        // With nothing written yet, the switch is expected to start with sound on.
        assertTrue(sound.isChecked());
        sound.performClick();
        // The default of true means the check passes only if the click really stored false; a key
        // that was never written would read true.
        assertFalse(SpMmkv.getBoolean("app_is_open_voice", true));
        // A second instance shows that the switch state comes from the stored flag when the screen
        // is created, not from the first activity's views.
        SettingActivity reopened = start(SettingActivity.class, new Intent(app, SettingActivity.class));
        assertFalse(((SwitchCompat) reopened.findViewById(R.id.app_sound_switch)).isChecked());

        click(settings, R.id.app_tv_privacy_protocol);
        // getNextStartedActivity removes the oldest recorded intent, so each check reads the
        // intent from the click just before it; code 2 is the privacy page and code 1 the user
        // agreement, matching the titles in webPages_showTheirTitles.
        assertEquals(2, shadowOf(settings).getNextStartedActivity().getIntExtra("code", 0));
        click(settings, R.id.app_tv_user_protocol);
        assertEquals(1, shadowOf(settings).getNextStartedActivity().getIntExtra("code", 0));
        click(settings, R.id.app_tv_feedback);
        // The feedback link is checked by target class, because it carries no code extra.
        assertEquals(FeedBackActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void feedback_validatesEachField_thenSucceeds() throws Exception {
        FeedBackActivity feedback = start(FeedBackActivity.class, new Intent(app, FeedBackActivity.class));
        assertEquals("问题反馈", text(feedback, R.id.app_tv_base_title));
        // The spinner is expected to offer four problem types.
        assertEquals(4, ((Spinner) feedback.findViewById(R.id.spinner)).getAdapter().getCount());
        TextView problem = feedback.findViewById(R.id.et_problem);
        TextView contact = feedback.findViewById(R.id.et_contact_details);

        // Each row holds the problem text, the contact text and the string id of the expected
        // toast. The cases cover a blank problem (only spaces), a problem of 501 characters, a
        // blank contact, a contact that is not a phone number, and a valid pair. The earlier
        // fields are right in each later row, so every row triggers only the one check it aims at.
        Object[][] steps = {
                {"  ", "", R.string.plz_input_feedback},
                {new String(new char[501]).replace('\0', '题'), "", R.string.size_over_500},
                {"答案有误", " ", R.string.plz_input_contact_details},
                {"答案有误", "abc", R.string.qingshuru_zhengque_lainxi_fangshi},
                {"答案有误", "13800138000", R.string.feedback_success},
        };
        for (Object[] step : steps) {
            problem.setText((String) step[0]);
            contact.setText((String) step[1]);
            click(feedback, R.id.btn_submit);
            // Every row expects a different toast, so a submit that showed no toast would leave
            // the previous text and fail here.
            assertEquals(app.getString((Integer) step[2]), ShadowToast.getTextOfLatestToast());
        }

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline, while both fields still hold the
        // last valid values, so the only check left to fail is the network one.
        shadowOf(cm).setActiveNetworkInfo(null);
        click(feedback, R.id.btn_submit);
        assertEquals(app.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void webPages_showTheirTitles() {
        // Indexed by code - 1: code 1 gives the user agreement title, code 2 the privacy title and
        // code 3 the withdraw rules title.
        String[] titles = {"用户协议", "隐私政策", "提现规则"};
        for (int code = 1; code <= 3; code++) {
            Intent intent = new Intent(app, BaseWebViewActivity.class).putExtra("code", code);
            // A fresh activity is built for each code, because the page reads its code from the
            // starting intent.
            BaseWebViewActivity page = start(BaseWebViewActivity.class, intent);
            assertEquals(titles[code - 1], text(page, R.id.app_tv_base_title));
            WebView web = page.findViewById(R.id.app_web_view);
            // The shadow only records the URL the page asked to load; nothing is fetched, and only
            // the scheme prefix is checked, not the address.
            assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http"));
        }
    }
}
