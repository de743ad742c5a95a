/*
 * Checks EventReporter against the GsManager event list and MMKVManager values. Ad events carry
 * "from" and "status" props, and interstitial and rewarded exposures add to a stored arpu total.
 * The UploadTasks gates fire once a count threshold or a time window is reached. Conversion
 * uploads answer on the main looper about a second later, so tests idle the looper before checking
 * their result events and flags. Some steps write MMKVManager values directly to move the install
 * time back or reset a flag.
 */
package androidx.support.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.getui.gs.sdk.GsManager;
import com.github.gm.sa.mmkv.MMKVManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * EventReporter sends its events to the analytics service (the GsManager stand-in), adds up
 * arpu and gates the conversion uploads (EventUploader, answered a second later) by thresholds and
 * once-only flags. Settings from ad_config.json: exposure thresholds 3 and 5, arpu interval 1 h.
 */
@RunWith(RobolectricTestRunner.class)
public class EventReporterTest {

    /**
     * Size of the event list at setUp; ids and count look only at the events after it.
     */
    private int mark;

    @Before
    public void setUp() {
        mark = GsManager.getInstance().getEvents().size();
    }

    private List<String> ids() {
        List<GsManager.Event> events = GsManager.getInstance().getEvents();
        List<String> ids = new ArrayList<>();
        for (GsManager.Event e : events.subList(mark, events.size())) {
            ids.add(e.id);
        }
        return ids;
    }

    private int count(String id) {
        int n = 0;
        for (String s : ids()) {
            n += id.equals(s) ? 1 : 0;
        }
        return n;
    }

    private static void uploadsAnswer() {
        // Two seconds of idle time on the main looper covers the one-second delay before uploads
        // answer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void adEventsReachTheAnalyticsServiceAndArpuAddsUp() {
        EventReporter.AdEventReporter.reportSplashFail("launch", "unit", "timeout");
        EventReporter.AdEventReporter.reportAdClick("feed", "unit", "rit", "adn");
        List<GsManager.Event> events = GsManager.getInstance().getEvents();
        assertEquals("splash", events.get(mark).props.optString("from"));
        assertEquals("fail", events.get(mark).props.optString("status"));
        assertEquals("feed", events.get(mark + 1).props.optString("from"));
        assertEquals("click", events.get(mark + 1).props.optString("status"));

        // 20 and 30 give arpu 0.02 and then a running 0.05: each amount over 1000 is added to the
        // total kept under "e_k_ap".
        EventReporter.AdEventReporter.reportInterstitialExposure("home", "unit", "rit", "adn", 20f);
        EventReporter.AdEventReporter.reportRewardVideoExposure("task", "unit", "rit", "adn", 30f);
        // a template exposure adds nothing
        EventReporter.AdEventReporter.reportTemplateExposure("feed", "unit", "rit", "adn", 1000f);
        assertEquals(0.05f, MMKVManager.getFloat("e_k_ap", 0), 1e-6f);
        List<Double> arpu = new ArrayList<>();
        events = GsManager.getInstance().getEvents();
        for (GsManager.Event e : events.subList(mark, events.size())) {
            // Each counted exposure sends one "gt_s_ap" event carrying the running total, not the
            // single amount.
            if ("gt_s_ap".equals(e.id)) {
                arpu.add(e.props.optDouble("arpu"));
            }
        }
        assertEquals(2, arpu.size());
        assertEquals(0.02, arpu.get(0), 1e-6);
        assertEquals(0.05, arpu.get(1), 1e-6);
    }

    @Test
    public void exposureThresholdsReportOnceTheCountIsReachedAndStopAfterTheUpload() {
        for (int i = 0; i < 2; i++) {
            // The day-1 threshold is 3, so two calls report nothing and the third sends
            // "gt_s_m_ep1".
            EventReporter.UploadTasks.uploadRetentionDay1(null);
        }
        assertEquals(0, count("gt_s_m_ep1"));
        EventReporter.UploadTasks.uploadRetentionDay1(null);
        assertEquals(1, count("gt_s_m_ep1"));
        // Once the upload answers, "c_first_exposure1" is recorded and the flag "e_k_f_r_e_ts1" is
        // set, after which further calls send nothing more.
        uploadsAnswer();
        assertEquals(1, count("c_first_exposure1"));
        assertTrue(MMKVManager.getBoolean("e_k_f_r_e_ts1", false));
        EventReporter.UploadTasks.uploadRetentionDay1(null);
        assertEquals(1, count("gt_s_m_ep1"));

        for (int i = 0; i < 4; i++) {
            // The day-2 threshold is 5: four calls are silent and the fifth sends "gt_s_m_ep".
            EventReporter.UploadTasks.uploadRetentionDay2(null);
        }
        assertEquals(0, count("gt_s_m_ep"));
        EventReporter.UploadTasks.uploadRetentionDay2(null);
        assertEquals(1, count("gt_s_m_ep"));
    }

    @Test
    public void onceOnlyReportsAndTheFirstDayWindow() {
        EventReporter.UploadTasks.uploadHistoryInit();
        // Each history report is called twice but sends one event.
        EventReporter.UploadTasks.uploadHistoryInit();
        EventReporter.UploadTasks.uploadHistoryInitTime();
        EventReporter.UploadTasks.uploadHistoryInitTime();
        assertEquals(1, count("gt_s_h_i"));
        assertEquals(1, count("gt_s_h_i_t"));

        // no install time yet: nothing; uploadArpu stores it and waits the interval from it
        EventReporter.UploadTasks.uploadFirstAdEnd(null);
        assertEquals(0, count("gt_s_f_ep"));
        EventReporter.UploadTasks.uploadArpu(null);
        assertTrue(MMKVManager.getLong("e_k_f_i_t", 0) > 0);

        // within the first day after install, the first exposure is reported until its upload answers
        EventReporter.UploadTasks.uploadFirstAdEnd(null);
        assertEquals(1, count("gt_s_f_ep"));
        uploadsAnswer();
        // The first-exposure upload has answered, but arpu waits an hour after install, which has
        // not yet passed.
        assertEquals("arpu waits an hour from install", 0, count("c_arpu"));
        assertEquals(1, count("c_first_exposure"));
        EventReporter.UploadTasks.uploadFirstAdEnd(null);
        // The uploadFirstAdEnd call just before this sent nothing because its upload had already
        // answered. Moving install two hours back lets the next uploadArpu send, and the repeat
        // right after it is held back by the hourly limit.
        MMKVManager.put("e_k_f_i_t", System.currentTimeMillis() - 2 * 60 * 60 * 1000L);
        EventReporter.UploadTasks.uploadArpu(null);
        uploadsAnswer();
        EventReporter.UploadTasks.uploadArpu(null);
        uploadsAnswer();
        assertEquals(1, count("gt_s_f_ep"));
        assertEquals("arpu uploads at most once an hour", 1, count("c_arpu"));

        // a day after install the first-day reports stay quiet
        MMKVManager.put("e_k_f_a_e", false);
        // With "e_k_f_a_e" reset and install 25 hours back, the silence of the two first-day
        // reports is checked against the day window.
        MMKVManager.put("e_k_f_i_t", System.currentTimeMillis() - 25 * 60 * 60 * 1000L);
        EventReporter.UploadTasks.uploadFirstAdEnd(null);
        EventReporter.UploadTasks.uploadFirstAdShow(null);
        assertEquals(1, count("gt_s_f_ep"));
        assertFalse(ids().contains("gt_s_f_at"));
    }
}
