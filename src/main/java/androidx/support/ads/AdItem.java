/*
 * A mutable configuration record for one ad placement. ItemCache hands out lists of these parsed
 * from ad_config.json, and AdState pairs one with its show record. Values are stored as given,
 * with no validation.
 */
package androidx.support.ads;

import java.util.List;

/**
 * One ad setting: its ad id and type, the show chance in percent (rate), the daily show cap (times)
 * and the cooldown between shows in milliseconds (intervalTime).
 */
public class AdItem {
    /**
     * adId names a single ad, while adIds below holds alternative id and sub-style pairs; nothing
     * here keeps the two in step.
     */
    private String adId;
    private String type;
    private String style;
    private String subStyle;
    /**
     * Nothing here limits the percentage to 0 to 100.
     */
    private int rate;
    private int times;
    /**
     * An int of milliseconds caps the cooldown at 2,147,483,647 ms, about 24.8 days;
     * requestIntervalTime is a long and has no such limit.
     */
    private int intervalTime;
    private int continuous;
    private long requestIntervalTime;
    /**
     * The list is stored by reference, so a change to it after setAdIds also changes this item; it
     * is null until set.
     */
    private List<AdConfigItem> adIds;
    private int priority;

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getSubStyle() {
        return subStyle;
    }

    public void setSubStyle(String subStyle) {
        this.subStyle = subStyle;
    }

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public int getIntervalTime() {
        return intervalTime;
    }

    public void setIntervalTime(int intervalTime) {
        this.intervalTime = intervalTime;
    }

    public int getContinuous() {
        return continuous;
    }

    public void setContinuous(int continuous) {
        this.continuous = continuous;
    }

    public long getRequestIntervalTime() {
        return requestIntervalTime;
    }

    public void setRequestIntervalTime(long requestIntervalTime) {
        this.requestIntervalTime = requestIntervalTime;
    }

    public List<AdConfigItem> getAdIds() {
        return adIds;
    }

    public void setAdIds(List<AdConfigItem> adIds) {
        this.adIds = adIds;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * One entry of adIds: an alternative ad id paired with its own sub-style.
     */
    public static class AdConfigItem {
        private String adId;
        private String subStyle;

        public String getAdId() {
            return adId;
        }

        public void setAdId(String adId) {
            this.adId = adId;
        }

        public String getSubStyle() {
            return subStyle;
        }

        public void setSubStyle(String subStyle) {
            this.subStyle = subStyle;
        }
    }
}
