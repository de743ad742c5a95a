package androidx.support.ads;

/**
 * 激励视频广告交互监听器
 */
public interface RewardAdInteractionListener {
    /**
     * 广告展示
     */
    void onRewardedAdShow();
    
    /**
     * 广告点击
     */
    void onRewardClick();
    
    /**
     * 广告关闭
     */
    void onAdClosed();
    
    /**
     * 视频播放完成
     */
    void onVideoComplete();
    
    /**
     * 视频播放错误
     */
    void onVideoError();
    
    /**
     * 奖励校验回调
     */
    void onRewardVerify();
}
