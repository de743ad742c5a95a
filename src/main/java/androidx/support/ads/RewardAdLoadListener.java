package androidx.support.ads;

/**
 * 激励视频广告加载监听器
 */
public interface RewardAdLoadListener {
    /**
     * 广告物料加载成功
     */
    void onRewardVideoCached();
    
    /**
     * 广告物料加载失败
     */
    void onRewardVideoLoadFail(String error);
}
