package androidx.support.ads;

import java.util.Calendar;

/**
 * The show record of one ad item: when it was last shown and how often today. Persisted by
 * AdJsonUtils under the keys "a_o", "lastShowTime" and "showTimes".
 */
public class AdState {
    private AdItem item;
    private long showTime;
    private int showCount;

    public AdItem getItem() {
        return item;
    }

    public void setItem(AdItem item) {
        this.item = item;
    }

    public long getShowTime() {
        return showTime;
    }

    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }

    public int getShowCount() {
        return showCount;
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }

    /**
     * A record expires once the day of its last show is over, so its count starts again from zero.
     */
    public boolean isExpired(long now) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(showTime);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return now > calendar.getTimeInMillis();
    }
}
