/*
 * Exercises the small helpers. ResourceUtils resolves layouts, view ids and styleable arrays and
 * indices from their names, and the results are compared with the generated R values. The other
 * tests cover DateUtils2's day arithmetic and duration text, SharedPrefsHelper's string storage,
 * and the two ways ActivityFinisher closes an activity.
 */
package androidx.support.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.pelvolix.aq.redpag.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Calendar;

/**
 * ResourceUtils lookups by name, DateUtils2, SharedPrefsHelper and ActivityFinisher.
 */
@RunWith(RobolectricTestRunner.class)
public class AdUtilsTest {

    @Test
    public void resourceUtilsResolvesNamesIncludingStyleableIndices() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(R.layout.native_ad_group, ResourceUtils.getLayoutId(activity, "native_ad_group"));
        // A null context still resolves the view id, and an unknown name gives 0.
        assertEquals(R.id.btn_creative, ResourceUtils.getViewId(null, "btn_creative"));
        assertEquals(0, ResourceUtils.getViewId(activity, "no_such_view"));
        assertTrue(Arrays.equals(R.styleable.RoundImageView, ResourceUtils.getStyleableArray(activity, "RoundImageView")));
        assertEquals(R.styleable.RoundImageView_type, ResourceUtils.getStyleableId(activity, "RoundImageView_type"));
        assertEquals(R.styleable.RoundImageView_radian, ResourceUtils.getStyleableId(activity, "RoundImageView_radian"));
        assertEquals(R.styleable.RoundImageView_round_type, ResourceUtils.getStyleableId(activity, "RoundImageView_round_type"));
        // An unknown index name gives 0, but an unknown styleable array gives null, so callers
        // must check the two results differently.
        assertEquals(0, ResourceUtils.getStyleableId(activity, "RoundImageView_none"));
        assertNull(ResourceUtils.getStyleableArray(activity, "NoSuchView"));
    }

    @Test
    public void dateUtilsDaysAndDurations() {
        Calendar jan31 = Calendar.getInstance();
        jan31.set(2024, Calendar.JANUARY, 31, 10, 30, 0);
        Calendar next = Calendar.getInstance();
        // Jan 31 at 10:30 plus one day is Feb 1 at 10:30: the step rolls over the month end and
        // keeps the hour.
        next.setTimeInMillis(DateUtils2.nextDayMillis(jan31.getTimeInMillis()));
        assertEquals(Calendar.FEBRUARY, next.get(Calendar.MONTH));
        assertEquals(1, next.get(Calendar.DATE));
        assertEquals(10, next.get(Calendar.HOUR_OF_DAY));

        Calendar end = Calendar.getInstance();
        // One millisecond past the end of today must be midnight starting tomorrow; the hour,
        // minute, second and millisecond must sum to 0, so each of them is 0.
        end.setTimeInMillis(DateUtils2.endOfDayMillis() + 1);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.setTimeInMillis(DateUtils2.nextDayMillis(System.currentTimeMillis()));
        assertEquals("the day ends at midnight", tomorrow.get(Calendar.DAY_OF_YEAR), end.get(Calendar.DAY_OF_YEAR));
        assertEquals(0, end.get(Calendar.HOUR_OF_DAY) + end.get(Calendar.MINUTE) + end.get(Calendar.SECOND) + end.get(Calendar.MILLISECOND));

        // 90061 s is 86400 + 3600 + 61, shown as one day, one hour and one minute with the
        // leftover second dropped; 3600 and 0 both still read with one minute.
        assertEquals("1天1小时1分钟", DateUtils2.formatDuration(90061));
        assertEquals("1小时1分钟", DateUtils2.formatDuration(3600));
        assertEquals("1分钟", DateUtils2.formatDuration(0));
        // Only the first 19 characters, the date and the time to the second, are compared with the
        // fields set above.
        assertEquals("2024-01-31 10:30:00", DateUtils2.formatDateTime(jan31.getTimeInMillis()).substring(0, 19));
    }

    @Test
    public void sharedPrefsHelperKeepsStringsAndIgnoresEmptyOnes() {
        SharedPrefsHelper prefs = SharedPrefsHelper.get(RuntimeEnvironment.getApplication());
        prefs.putString("oaid", "abc");
        // An empty value is ignored rather than stored, so "abc" survives; a missing key reads as
        // an empty string, and after clear the stored key reads that way too.
        prefs.putString("oaid", "");
        assertEquals("abc", prefs.getString("oaid"));
        assertEquals("", prefs.getString("missing"));
        prefs.clear();
        assertEquals("", prefs.getString("oaid"));
    }

    @Test
    public void activityFinisherFinishesItsActivity() {
        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        // Both onEvent(1) and onFinish finish the wrapped activity, so each check gets a fresh
        // activity of its own.
        new ActivityFinisher(first).onEvent(1);
        assertTrue(first.isFinishing());

        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        new ActivityFinisher(second).onFinish();
        assertTrue(second.isFinishing());
    }
}
