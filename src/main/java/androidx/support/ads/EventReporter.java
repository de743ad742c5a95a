/*
 * Reports ad lifecycle stages and conversion milestones to the GsManager analytics SDK.
 * AdEventReporter is the entry point: each ad kind has start, success, fail and exposure methods.
 * Each sends a gt_s_ad event through EventLogger.reportAdEvent, with the kind and stage as "from"
 * and "status". Most exposure methods also run the UploadTasks chain. Each upload there is gated
 * by a flag in MMKV, and the flag is set only in the onSuccess callback from EventUploader. A
 * failed or never-answered upload is therefore tried again on the next exposure that passes the
 * other checks. NoopLogger calls have no effect.
 */
package androidx.support.ads;

import com.getui.gs.sdk.GsManager;
import com.github.gm.dy.XInit;
import com.github.gm.sa.interfaces.FinishListener;
import com.github.gm.sa.mmkv.MMKVManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 事件上报
 */
public class EventReporter {

    /**
     * Its body is empty, so every NoopLogger.logEvent call in this file does nothing.
     */
    public static class NoopLogger {
        public static void logEvent(String name) {
        }
    }

    /**
     * 广告事件上报
     */
    public static class AdEventReporter {

        /**
         * The start, success and fail reporters only forward the ad kind and the stage to
         * reportAdEvent. The scene, slot id and error arguments are dropped, and the same holds for
         * every ad kind below.
         */
        public static void reportInterstitialStart(String scene, String slotId) {
            EventLogger.reportAdEvent("interstitial", "start");
            NoopLogger.logEvent("a_r_st_p_s_a");
        }

        public static void reportInterstitialSuccess(String scene, String slotId) {
            EventLogger.reportAdEvent("interstitial", "success");
            NoopLogger.logEvent("a_r_su_p_s_a");
        }

        public static void reportInterstitialFail(String scene, String slotId, String error) {
            EventLogger.reportAdEvent("interstitial", "fail");
            NoopLogger.logEvent("a_r_f_p_s_a");
        }

        /**
         * Order matters here. The once-only and threshold uploads run first. Then accumulateArpu
         * adds this impression's price to the stored total, so the revenue event sent by
         * reportRevenue already includes it. The scene, slot, rit id and network name arguments
         * are not used.
         */
        public static void reportInterstitialExposure(String scene, String slotId, String networkRitId, String adnName, float price) {
            UploadTasks.uploadFirstAdEnd(null);
            UploadTasks.uploadRetentionDay1(null);
            UploadTasks.uploadRetentionDay2(null);
            UploadTasks.uploadSessionAd(null);
            UploadTasks.uploadSessionRevenue(price, null);
            UploadTasks.uploadFirstAdExposure(price, null);
            UploadTasks.accumulateArpu(price);
            UploadTasks.uploadArpu(null);
            EventLogger.reportRevenue();
            EventLogger.reportAdEvent("interstitial", "exposure");
            NoopLogger.logEvent("a_p_s_e");
        }

        public static void reportRewardVideoStart(String scene, String slotId) {
            EventLogger.reportAdEvent("rewardVideo", "start");
            NoopLogger.logEvent("a_r_st_r_v_a");
        }

        public static void reportRewardVideoSuccess(String scene, String slotId) {
            EventLogger.reportAdEvent("rewardVideo", "success");
            NoopLogger.logEvent("a_r_su_r_v_a");
        }

        public static void reportRewardVideoFail(String scene, String slotId, String error) {
            EventLogger.reportAdEvent("rewardVideo", "fail");
            NoopLogger.logEvent("a_r_f_r_v_a");
        }

        public static void reportRewardVideoExposure(String scene, String slotId, String networkRitId, String adnName, float price) {
            UploadTasks.uploadFirstAdEnd(null);
            UploadTasks.uploadRetentionDay1(null);
            UploadTasks.uploadRetentionDay2(null);
            UploadTasks.uploadSessionAd(null);
            UploadTasks.uploadSessionRevenue(price, null);
            UploadTasks.uploadFirstAdExposure(price, null);
            UploadTasks.accumulateArpu(price);
            UploadTasks.uploadArpu(null);
            EventLogger.reportRevenue();
            EventLogger.reportAdEvent("rewardVideo", "exposure");
            NoopLogger.logEvent("a_r_v_e");
        }

        public static void reportSplashStart(String scene, String slotId) {
            EventLogger.reportAdEvent("splash", "start");
            NoopLogger.logEvent("a_r_st_s_a");
        }

        public static void reportSplashSuccess(String scene, String slotId) {
            EventLogger.reportAdEvent("splash", "success");
            NoopLogger.logEvent("a_r_su_s_a");
        }

        public static void reportSplashFail(String scene, String slotId, String error) {
            EventLogger.reportAdEvent("splash", "fail");
            NoopLogger.logEvent("a_r_f_s_a");
        }

        public static void reportSplashExposure(String scene, String slotId, String networkRitId, String adnName, float price) {
            UploadTasks.uploadFirstAdEnd(null);
            UploadTasks.uploadRetentionDay1(null);
            UploadTasks.uploadRetentionDay2(null);
            UploadTasks.uploadSessionAd(null);
            UploadTasks.uploadSessionRevenue(price, null);
            UploadTasks.uploadFirstAdExposure(price, null);
            UploadTasks.accumulateArpu(price);
            UploadTasks.uploadArpu(null);
            EventLogger.reportRevenue();
            EventLogger.reportAdEvent("splash", "exposure");
            NoopLogger.logEvent("a_s_e");
        }

        public static void reportTemplateStart(String scene, String slotId) {
            EventLogger.reportAdEvent("template", "start");
            NoopLogger.logEvent("a_r_st_f_a");
        }

        public static void reportTemplateSuccess(String scene, String slotId) {
            EventLogger.reportAdEvent("template", "success");
            NoopLogger.logEvent("a_r_su_f_a");
        }

        public static void reportTemplateFail(String scene, String slotId, String error) {
            EventLogger.reportAdEvent("template", "fail");
            NoopLogger.logEvent("a_r_f_f_a");
        }

        /**
         * Template exposure runs the same uploads but does not add its price to the ARPU total,
         * call uploadArpu or send the revenue event.
         */
        public static void reportTemplateExposure(String scene, String slotId, String networkRitId, String adnName, float price) {
            UploadTasks.uploadFirstAdEnd(null);
            UploadTasks.uploadRetentionDay1(null);
            UploadTasks.uploadRetentionDay2(null);
            UploadTasks.uploadSessionAd(null);
            UploadTasks.uploadSessionRevenue(price, null);
            UploadTasks.uploadFirstAdExposure(price, null);
            EventLogger.reportAdEvent("template", "exposure");
            NoopLogger.logEvent("a_f_a_e");
        }

        public static void reportFullScreenVideoStart(String scene, String slotId) {
            EventLogger.reportAdEvent("fullScreenVideo", "start");
            NoopLogger.logEvent("a_r_st_f_v_a");
        }

        public static void reportFullScreenVideoSuccess(String scene, String slotId) {
            EventLogger.reportAdEvent("fullScreenVideo", "success");
            NoopLogger.logEvent("a_r_su_f_v_a");
        }

        public static void reportFullScreenVideoFail(String scene, String slotId, String error) {
            EventLogger.reportAdEvent("fullScreenVideo", "fail");
            NoopLogger.logEvent("a_r_f_f_v_a");
        }

        public static void reportFullScreenVideoExposure(String scene, String slotId, String networkRitId, String adnName, float price) {
            UploadTasks.uploadFirstAdEnd(null);
            UploadTasks.uploadRetentionDay1(null);
            UploadTasks.uploadRetentionDay2(null);
            UploadTasks.uploadSessionAd(null);
            UploadTasks.uploadSessionRevenue(price, null);
            UploadTasks.uploadFirstAdExposure(price, null);
            UploadTasks.accumulateArpu(price);
            UploadTasks.uploadArpu(null);
            EventLogger.reportRevenue();
            EventLogger.reportAdEvent("fullScreenVideo", "exposure");
            NoopLogger.logEvent("a_f_v_e");
        }

        public static void reportNativeExposure(String scene, String slotId, String networkRitId, String adnName, float price) {
            UploadTasks.uploadFirstAdEnd(null);
            UploadTasks.uploadRetentionDay1(null);
            UploadTasks.uploadRetentionDay2(null);
            UploadTasks.uploadSessionAd(null);
            UploadTasks.uploadSessionRevenue(price, null);
            UploadTasks.uploadFirstAdExposure(price, null);
            UploadTasks.accumulateArpu(price);
            UploadTasks.uploadArpu(null);
            EventLogger.reportRevenue();
            EventLogger.reportAdEvent("native", "exposure");
            NoopLogger.logEvent("a_n_a_e");
        }

        public static void reportNativeStart(String scene, String slotId) {
            EventLogger.reportAdEvent("native", "start");
            NoopLogger.logEvent("a_r_st_n_a");
        }

        public static void reportNativeSuccess(String scene, String slotId) {
            EventLogger.reportAdEvent("native", "success");
            NoopLogger.logEvent("a_r_su_n_a");
        }

        public static void reportNativeFail(String scene, String slotId, String error) {
            EventLogger.reportAdEvent("native", "fail");
            NoopLogger.logEvent("a_r_f_n_a");
        }


        /**
         * scene becomes the "from" field, which the other reporters fill with the ad kind, such
         * as "splash". The remaining arguments are dropped.
         */
        public static void reportAdClick(String scene, String slotId, String networkRitId, String adnName) {
            EventLogger.reportAdEvent(scene, "click");
            NoopLogger.logEvent("a_c_a");
        }

        public static void reportUnionShow() {
            EventLogger.reportAdEvent("union", "show");
            NoopLogger.logEvent("a_s_c_a");
        }
    }

    /**
     * 自定义事件统计
     */
    public static class EventLogger {
        /**
         * Each EventLogger tracking method hands its arguments straight to the GsManager singleton
         * without checks; null handling is left to the SDK.
         */
        public static void trackEvent(String event) {
            GsManager.getInstance().onEvent(event);
        }

        public static void trackEventWithProps(String event, JSONObject props) {
            GsManager.getInstance().onEvent(event, props);
        }

        public static void beginTimedEvent(String eventId) {
            GsManager.getInstance().onBeginEvent(eventId);
        }

        public static void trackBeginEvent(String eventId, JSONObject props) {
            GsManager.getInstance().onBeginEvent(eventId, props);
        }

        public static void trackEvent(String event, JSONObject props, String label) {
            GsManager.getInstance().onEvent(event, props, label);
        }

        public static void trackEndEventWithLabel(String eventId, JSONObject props, String msg) {
            GsManager.getInstance().onEndEvent(eventId, props, msg);
        }

        public static void trackEndEvent(String eventId, JSONObject props) {
            GsManager.getInstance().onEndEvent(eventId, props);
        }

        public static void setProfile(JSONObject profile) {
            GsManager.getInstance().setProfile(profile);
        }

        public static void setProfileWithLabel(JSONObject profile, String label) {
            GsManager.getInstance().setProfile(profile, label);
        }

        public static void reportInteraction(String adName) {
            try {
                // If building the JSON throws JSONException, the stack trace is printed and no
                // event is sent; the same holds for each report method below.
                JSONObject object = new JSONObject();
                object.put("from", adName);
                trackEventWithProps("gt_s_it", object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        public static void reportAdStart(String adName) {
            try {
                JSONObject object = new JSONObject();
                object.put("from", adName);
                trackEventWithProps("gt_s_at", object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        public static void reportAdPlayStart(String adName) {
            try {
                JSONObject object = new JSONObject();
                object.put("from", adName);
                trackEventWithProps("gt_s_a_p_st", object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        public static void reportAdPlayStop(String adName) {
            try {
                JSONObject object = new JSONObject();
                object.put("from", adName);
                trackEventWithProps("gt_s_a_p_ss", object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        public static void reportAdStatus(String adName, String status) {
            try {
                JSONObject object = new JSONObject();
                object.put("from", adName);
                object.put("status", status);
                // reportAdStatus opens a timed event and reportAdEndStatus closes one, using two
                // different event ids, gt_s_a_a_st and gt_s_a_a_ed.
                trackBeginEvent("gt_s_a_a_st", object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        public static void reportAdEndStatus(String adName, String status) {
            try {
                JSONObject object = new JSONObject();
                object.put("from", adName);
                object.put("status", status);
                trackEndEvent("gt_s_a_a_ed", object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        public static void reportAdEvent(String adName, String status) {
            try {
                JSONObject object = new JSONObject();
                object.put("from", adName);
                object.put("status", status);
                trackEventWithProps("gt_s_ad", object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        public static void reportRevenue() {
            // Sends the running total kept under e_k_ap, not a single impression's price. The
            // total is 0 until accumulateArpu first writes it.
            float arpu = MMKVManager.getFloat("e_k_ap", 0);
            try {
                JSONObject object = new JSONObject();
                object.put("arpu", arpu);
                trackEventWithProps("gt_s_ap", object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 广告事件上报任务
     */
    public static class UploadTasks {

        /**
         * Returns true to skip. Type 1 skips when its configured limit is 0 or below. Otherwise
         * types 1 and 6 add this impression's revenue (cpm divided by 1000) to a stored per-type
         * total. They skip while the limit is still above that total, so the upload goes ahead
         * only once accumulated revenue reaches the limit. Any other type always skips.
         */
        private static boolean shouldSkipUpload(int adType, float newCpm) {
            switch (adType) {
                case 1:
                    float rateLimit1 = AdConfig.getInstance().getRateLimit1();
                    if (rateLimit1 <= 0) {
                        return true;
                    }
                    // Example: stored 0.4, cpm 200 gives 0.4 + 0.2 = 0.6. With limit 0.5, 0.5 >
                    // 0.6 is false, so the upload is not skipped. The new total is saved before
                    // the comparison, on every call that gets this far.
                    float total1 = MMKVManager.getFloat("e_k_a1_t_p", 0f) + (newCpm / 1000f);
                    MMKVManager.put("e_k_a1_t_p", total1);
                    return rateLimit1 > total1;
                case 6:
                    float rateLimit6 = AdConfig.getInstance().getRateLimit6();
                    float total6 = MMKVManager.getFloat("e_k_a6_t_p", 0f) + (newCpm / 1000f);
                    MMKVManager.put("e_k_a6_t_p", total6);
                    return rateLimit6 > total6;
                default:
                    return true;
            }
        }


        /**
         * 历史用户上报
         */
        public static void uploadHistoryInit() {
            // Sends gt_s_h_i at most once; the flag is set right after the event call, not on any
            // upload result. Any exception is swallowed and leaves the flag unset.
            try {
                boolean uploaded = MMKVManager.getBoolean("e_k_h_i", false);
                if (uploaded) {
                    return;
                }
                String trackingKey = XInit.getInstance().getTrackingKey();
                // When the tracking key fails the config check, nothing is sent and the flag stays
                // unset, so a later call tries again.
                if (ConfigChecker.isConfigInvalid(trackingKey)) {
                    return;
                }

                // 打点
                NoopLogger.logEvent("e_i_h");
                EventLogger.trackEvent("gt_s_h_i");
                MMKVManager.put("e_k_h_i", true);
            } catch (Exception ignored) {
            }
        }

        /**
         * 历史用户打点（只上报一次）
         */
        public static void uploadHistoryInitTime() {
            try {
                // Once-only like uploadHistoryInit, but with no config check before sending
                // gt_s_h_i_t.
                boolean uploaded = MMKVManager.getBoolean("e_k_h_i_t", false);
                if (uploaded) {
                    return;
                }
                NoopLogger.logEvent("e_i_h_t");
                EventLogger.trackEvent("gt_s_h_i_t");
                MMKVManager.put("e_k_h_i_t", true);
            } catch (Exception ignored) {
            }
        }

        /**
         * 首次激活上报
         */
        public static void uploadFirstAdExposure(float cpm, final FinishListener callback) {
            try {
                // e_k_a_m is set only when EventUploader reports success, so a failed upload
                // leaves it false. The next exposure that clears the time and revenue checks
                // repeats it, including the gt_s_m_et event.
                boolean uploaded = MMKVManager.getBoolean("e_k_a_m", false);
                if (uploaded) {
                    return;
                }
                int adType = AdConfig.getInstance().getAdType();
                long installedAt = TimeUtils2.getInstallTimeMillis(AppHolder.getContext());

                // 类型 6 额外加上延迟时长
                long gracePeriod = 0;
                if (adType == 6) {
                    gracePeriod = AdConfig.getInstance().getDelayMillis();
                }
                boolean gracePeriodOver = DateUtils2.currentTimeMillis() > installedAt + gracePeriod;
                if (gracePeriodOver) {
                    return;
                }

                // 频率控制
                boolean shouldSkip = shouldSkipUpload(adType, cpm);
                if (shouldSkip) {
                    return;
                }

                NoopLogger.logEvent("e_m_e_r_p_i_t");
                EventLogger.trackEvent("gt_s_m_et");

                // The callback given by the caller is optional; every exposure reporter here
                // passes null, so only the flag update happens on success.
                EventUploader.getInstance().delayMoreEvent(new FinishListener() {
                    @Override
                    public void onSuccess(String message) {
                        MMKVManager.put("e_k_a_m", true);
                        if (callback != null) {
                            callback.onSuccess(message);
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        if (callback != null) {
                            callback.onFailure(message);
                        }
                    }
                });
            } catch (Exception ignored) {
            }
        }

        /**
         * 首次广告曝光上报
         */
        public static void uploadFirstAdShow(final FinishListener callback) {
            try {
                boolean isSuccess = MMKVManager.getBoolean("e_k_f_a", false);
                if (isSuccess) {
                    return;
                }
                // e_k_f_i_t is 0 until something stores it; uploadArpu in this file stores the
                // current time there when it is missing. Without it this upload is skipped.
                long installedAt = MMKVManager.getLong("e_k_f_i_t", 0);
                if (installedAt <= 0) {
                    return;
                }
                // Allowed only before the moment DateUtils2.nextDayMillis derives from the install
                // time. At or after that moment the upload never runs again.
                long dayAfterInstall = DateUtils2.nextDayMillis(installedAt);
                boolean passed = dayAfterInstall <= DateUtils2.currentTimeMillis();
                if (passed) {
                    return;
                }

                NoopLogger.logEvent("e_f_a");
                EventLogger.trackEvent("gt_s_f_at");
                EventUploader.getInstance().delayFirstActive(new FinishListener() {
                    @Override
                    public void onSuccess(String message) {
                        MMKVManager.put("e_k_f_a", true);
                        if (callback != null) {
                            callback.onSuccess(message);
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        if (callback != null) {
                            callback.onFailure(message);
                        }
                    }
                });
            } catch (Exception ignored) {
            }
        }

        /**
         * 首次广告展示上报
         */
        public static void uploadFirstAdEnd(final FinishListener callback) {
            try {
                // Same window and once-only rule as uploadFirstAdShow, with its own flag e_k_f_a_e
                // and the delayFirstExposure upload.
                boolean isSuccess = MMKVManager.getBoolean("e_k_f_a_e", false);
                if (isSuccess) {
                    return;
                }
                long installedAt = MMKVManager.getLong("e_k_f_i_t", 0);
                if (installedAt <= 0) {
                    return;
                }
                long dayAfterInstall = DateUtils2.nextDayMillis(installedAt);
                boolean passed = dayAfterInstall <= DateUtils2.currentTimeMillis();
                if (passed) {
                    return;
                }

                NoopLogger.logEvent("e_f_a_e");
                EventLogger.trackEvent("gt_s_f_ep");
                EventUploader.getInstance().delayFirstExposure(new FinishListener() {
                    @Override
                    public void onSuccess(String message) {
                        MMKVManager.put("e_k_f_a_e", true);
                        if (callback != null) {
                            callback.onSuccess(message);
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        if (callback != null) {
                            callback.onFailure(message);
                        }
                    }
                });
            } catch (Exception ignored) {
            }
        }

        /**
         * 次日留存闭环
         */
        public static void uploadRetentionDay1(final FinishListener callback) {
            try {
                boolean isSuccess = MMKVManager.getBoolean("e_k_f_r_e_ts1", false);
                if (isSuccess) {
                    return;
                }

                // A threshold of 0 or below disables this milestone; no count is kept then.
                int expLimit = AdConfig.getInstance().getExposureThreshold1();
                if (expLimit <= 0) {
                    return;
                }
                // Stored count plus this exposure. Example, threshold 3: the first two calls store
                // 1 and 2 and return. The third computes 3 and uploads without storing it, so if
                // that upload fails, each later call computes 3 again and retries.
                int expCount = MMKVManager.getInt("e_k_f_e_ts1", 0) + 1;
                if (expCount < expLimit) {
                    MMKVManager.put("e_k_f_e_ts1", expCount);
                    return;
                }

                NoopLogger.logEvent("e_f_e_r_t1");
                EventLogger.trackEvent("gt_s_m_ep1");
                EventUploader.getInstance().delayFirstExposure1(new FinishListener() {
                    @Override
                    public void onSuccess(String message) {
                        MMKVManager.put("e_k_f_r_e_ts1", true);
                        if (callback != null) {
                            callback.onSuccess(message);
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        if (callback != null) {
                            callback.onFailure(message);
                        }
                    }
                });
            } catch (Exception ignored) {
            }
        }

        public static void uploadRetentionDay2(final FinishListener callback) {
            try {
                boolean isSuccess = MMKVManager.getBoolean("e_k_f_r_e_ts2", false);
                if (isSuccess) {
                    return;
                }
                // Same counting as uploadRetentionDay1, with the separate keys e_k_f_e_ts2 and
                // e_k_f_r_e_ts2, the gt_s_m_ep event and the delayMoreExposure upload.
                int timesThreshold = AdConfig.getInstance().getExposureThreshold2();
                if (timesThreshold <= 0) {
                    return;
                }
                int expCount = MMKVManager.getInt("e_k_f_e_ts2", 0) + 1;
                if (expCount < timesThreshold) {
                    MMKVManager.put("e_k_f_e_ts2", expCount);
                    return;
                }

                NoopLogger.logEvent("e_f_e_r_t2");
                EventLogger.trackEvent("gt_s_m_ep");
                EventUploader.getInstance().delayMoreExposure(new FinishListener() {
                    @Override
                    public void onSuccess(String message) {
                        MMKVManager.put("e_k_f_r_e_ts2", true);
                        if (callback != null) {
                            callback.onSuccess(message);
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        if (callback != null) {
                            callback.onFailure(message);
                        }
                    }
                });
            } catch (Exception ignored) {
            }
        }

        /**
         * 二次激活上报
         */
        public static void uploadSessionAd(final FinishListener callback) {
            try {
                boolean isSuccess = MMKVManager.getBoolean("e_k_s_a", false);
                if (isSuccess) {
                    return;
                }
                // e_k_s_i_t is read here but not written in this file. A start time in the future
                // blocks the upload, as does being past the derived next-day moment.
                long launchedAt = MMKVManager.getLong("e_k_s_i_t", 0);
                boolean isFuture = launchedAt > DateUtils2.currentTimeMillis();
                if (isFuture) {
                    return;
                }
                long dayAfterLaunch = DateUtils2.nextDayMillis(launchedAt);
                boolean dayPassed = dayAfterLaunch <= DateUtils2.currentTimeMillis();
                if (dayPassed) {
                    return;
                }

                // Unlike the other milestone uploads, no GsManager event is tracked here, only the
                // EventUploader call.
                NoopLogger.logEvent("e_s_a");
                EventUploader.getInstance().delaySecondActive(new FinishListener() {
                    @Override
                    public void onSuccess(String message) {
                        MMKVManager.put("e_k_s_a", true);
                        if (callback != null) {
                            callback.onSuccess(message);
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        if (callback != null) {
                            callback.onFailure(message);
                        }
                    }
                });
            } catch (Exception ignored) {
            }
        }

        /**
         * 二次有效广告收益上报
         */
        public static void uploadSessionRevenue(float cpm, final FinishListener callback) {
            try {
                boolean isSuccess = MMKVManager.getBoolean("e_k_s_r_e_p", false);
                if (isSuccess) {
                    return;
                }

                long launchedAt = MMKVManager.getLong("e_k_s_i_t", 0);
                boolean isFuture = launchedAt > DateUtils2.currentTimeMillis();
                if (isFuture) {
                    return;
                }
                long dayAfterLaunch = DateUtils2.nextDayMillis(launchedAt);
                // This uses < where uploadSessionAd uses <=, so exactly at the next-day moment
                // this upload may still run while that one may not.
                boolean dayPassed = dayAfterLaunch < DateUtils2.currentTimeMillis();
                if (dayPassed) {
                    return;
                }
                // Always uses the type-1 revenue limit and total, whatever type AdConfig reports.
                boolean shouldSkip = shouldSkipUpload(1, cpm);
                if (shouldSkip) {
                    return;
                }

                NoopLogger.logEvent("e_s_e_r_p");
                EventUploader.getInstance().delaySecondReach(new FinishListener() {
                    @Override
                    public void onSuccess(String message) {
                        MMKVManager.put("e_k_s_r_e_p", true);
                        if (callback != null) {
                            callback.onSuccess(message);
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        if (callback != null) {
                            callback.onFailure(message);
                        }
                    }
                });
            } catch (Exception ignored) {
            }
        }

        /**
         * 累加 arpu
         */
        public static void accumulateArpu(float cpm) {
            float arpu = MMKVManager.getFloat("e_k_ap", 0);
            // cpm is revenue per thousand impressions, so one impression adds cpm / 1000. Example:
            // cpm 12.5 adds 0.0125 to the stored float total.
            arpu += (cpm / 1000);
            MMKVManager.put("e_k_ap", arpu);
        }


        /**
         * arpu 触发上报
         */
        public static void uploadArpu(final FinishListener callback) {
            // Unlike the other uploads, this has no try block, so exceptions from MMKV, AdConfig
            // or EventUploader reach the caller.
            long lastUploadAt = MMKVManager.getLong("e_k_ap_t");
            long installAt = MMKVManager.getLong("e_k_f_i_t", 0);
            // With no stored install time, now is saved as the install time. With a positive
            // interval, this call then returns at the interval check.
            if (installAt <= 0) {
                installAt = System.currentTimeMillis();
                MMKVManager.put("e_k_f_i_t", installAt);
            }
            long intervalStart;
            if (lastUploadAt <= 0) {
                intervalStart = installAt;
            } else {
                intervalStart = lastUploadAt;
            }
            int intervalMs = AdConfig.getInstance().getSessionIntervalMs();
            // Uploads only once the configured interval has passed since the last successful
            // upload, or since install if there has been none. Example: interval 3600000 and last
            // success at T: calls before T + 3600000 return early.
            if (System.currentTimeMillis() < intervalStart + intervalMs) {
                return;
            }

            EventUploader.getInstance().delayArpu(new FinishListener() {
                @Override
                public void onSuccess(String message) {
                    // The last-upload time moves only on success, so after a failure every next
                    // exposure tries again until one succeeds.
                    MMKVManager.put("e_k_ap_t", System.currentTimeMillis());
                    if (callback != null) {
                        callback.onSuccess(message);
                    }
                }

                @Override
                public void onFailure(String message) {
                    if (callback != null) {
                        callback.onFailure(message);
                    }
                }
            });
        }

    }
}
