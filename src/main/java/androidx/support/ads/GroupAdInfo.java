/*
 * Holds four strings for one ad group; each setter stores its value unchanged, with no check.
 */
package androidx.support.ads;

/**
 * The ad group and banner ids of one group.
 */
public class GroupAdInfo {
    /**
     * All four fields stay null until their setters run.
     */
    private String groupAdId;
    private String groupAdName;
    private String bannerAdId;
    private String bannerAdSlotId;

    public void setGroupAdId(String groupAdId) {
        this.groupAdId = groupAdId;
    }

    public void setGroupAdName(String groupAdName) {
        this.groupAdName = groupAdName;
    }

    public void setBannerAdId(String bannerAdId) {
        this.bannerAdId = bannerAdId;
    }

    public void setBannerAdSlotId(String bannerAdSlotId) {
        this.bannerAdSlotId = bannerAdSlotId;
    }
}
