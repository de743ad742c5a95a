package androidx.support.ads;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Converts ad models to and from short-keyed JSON. Parse methods return null on malformed input;
 * serializers fall back to "{}" or "[]".
 */
public class AdJsonUtils {
    public static String apiResponseToJson(ApiResponse apiResponse) {
        // A null response serializes as an empty object rather than throwing.
        if (apiResponse == null) return "{}";
        try {
            JSONObject json = new JSONObject();
            json.put("code", apiResponse.getCode());
            json.put("message", apiResponse.getMessage());
            json.put("data", apiResponse.getData());
            json.put("success", apiResponse.getSuccess());
            json.put("aidName", apiResponse.getAidName());
            json.put("campaignName", apiResponse.getCampaignName());
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "{}";
    }

    public static GroupAdInfo parseGroupInfo(String json) {
        try {
            JSONObject item = new JSONObject(json);
            GroupAdInfo groupInfo = new GroupAdInfo();
            // A key absent from the JSON leaves that field at the model's default, because has()
            // guards every setter.
            if (item.has("g_a_i")){
                groupInfo.setGroupAdId(item.optString("g_a_i"));
            }
            if (item.has("g_a_n")){
                groupInfo.setGroupAdName(item.optString("g_a_n"));
            }
            if (item.has("b_a_i")){
                groupInfo.setBannerAdId(item.optString("b_a_i"));
            }
            if (item.has("b_a_s_i")){
                groupInfo.setBannerAdSlotId(item.optString("b_a_s_i"));
            }
            return groupInfo;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The nested config under "a_o" arrives as JSON text in a string value, the form adStateToJson
     * writes.
     */
    public static AdState parseShowRecord(String json) {
        try {
            JSONObject object = new JSONObject(json);
            AdState adShowRecord = new AdState();
            if (object.has("a_o")) {
                // If that text fails to parse, the ad item is set to null while the record itself
                // is still returned.
                adShowRecord.setItem(parseAdConfig(object.optString("a_o")));
            }
            if (object.has("lastShowTime")) {
                adShowRecord.setShowTime(object.optLong("lastShowTime"));
            }
            if (object.has("showTimes")) {
                adShowRecord.setShowCount(object.optInt("showTimes"));
            }
            return adShowRecord;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Each element is read back as its JSON text, so nested objects written by adStateListToJson
     * parse here. A malformed element adds a null entry instead of failing the whole list.
     */
    public static List<AdState> parseShowRecordList(String json) {
        try {
            JSONArray array = new JSONArray(json);
            List<AdState> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                String data = array.optString(i);
                list.add(parseShowRecord(data));
            }
            return list;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Keys are abbreviated. opt* coerces a mismatched type where it can and otherwise yields 0 or
     * "" instead of throwing.
     */
    public static AdDetailInfo parseAdDetail(String json) {
        try {
            JSONObject object = new JSONObject(json);
            AdDetailInfo info = new AdDetailInfo();
            if (object.has("o_a_o")) {
                int order = object.optInt("o_a_o");
                info.setOpenAdOrder(order);
            }
            if (object.has("h_i")) {
                int interstitial = object.optInt("h_i");
                info.setHomeInterstitialType(interstitial);
            }
            if (object.has("h_i_d_t")) {
                long delayTime = object.optLong("h_i_d_t");
                info.setHomeInterstitialTime(delayTime);
            }
            if (object.has("s_i_d_t")) {
                long delayTime = object.optLong("s_i_d_t");
                info.setSessionDelayTime(delayTime);
            }
            if (object.has("a_r_v")) {
                int rewardVersion = object.optInt("a_r_v");
                info.setAdRewardVersion(rewardVersion);
            }
            if (object.has("r_i_t")) {
                long rewardIntervalTime = object.optLong("r_i_t");
                info.setRewardIntervalTime(rewardIntervalTime);
            }
            if (object.has("ap_i_s")) {
                String appIds = object.optString("ap_i_s");
                info.setAppIds(appIds);
            }
            if (object.has("ad_i_s")) {
                String adIds = object.optString("ad_i_s");
                info.setAdIds(adIds);
            }
            if (object.has("f_ap_t")) {
                long firstAppTime = object.optLong("f_ap_t");
                info.setFirstAppTime(firstAppTime);
            }
            if (object.has("f_ap")) {
                int isFirstApp = object.optInt("f_ap");
                info.setFirstAppFlag(isFirstApp);
            }
            // "f_ep_t1" and "f_ep_t" are distinct keys that feed distinct fields.
            if (object.has("f_ep_t1")) {
                int firstEpTime = object.optInt("f_ep_t1");
                info.setFirstEpTime1(firstEpTime);
            }
            if (object.has("f_ep_t")) {
                int firstEpTime = object.optInt("f_ep_t");
                info.setFirstEpTime(firstEpTime);
            }
            if (object.has("a_u_t")) {
                int adUpdateTime = object.optInt("a_u_t");
                info.setAdUpdateTime(adUpdateTime);
            }
            if (object.has("s_ap")) {
                int splashPosition = object.optInt("s_ap");
                info.setSplashAdPosition(splashPosition);
            }
            if (object.has("s_a_d_t")) {
                long splashAdDelayTime = object.optInt("s_a_d_t");
                info.setSplashAdDelayTime(splashAdDelayTime);
            }
            if (object.has("v")) {
                int version = object.optInt("v");
                info.setVersion(version);
            }
            if (object.has("g_n")) {
                String groupName = object.optString("g_n");
                info.setGroupName(groupName);
            }
            if (object.has("h_b")) {
                int homeBanner = object.optInt("h_b");
                info.setHomeBanner(homeBanner);
            }
            if (object.has("h_b_r")) {
                int homeBannerRate = object.optInt("h_b_r");
                info.setHomeBannerRate(homeBannerRate);
            }
            if (object.has("p_u")) {
                String privacyUrl = object.optString("p_u");
                info.setPrivacyUrl(privacyUrl);
            }
            if (object.has("p_v")) {
                int privacyVersion = object.optInt("p_v");
                info.setPrivacyVersion(privacyVersion);
            }
            return info;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Parses one config. If "adIds" is present but is not an array, adIds becomes an empty list
     * rather than staying unset.
     */
    public static AdItem parseAdConfig(String json) {
        try {
            JSONObject object = new JSONObject(json);
            AdItem item = new AdItem();
            if (object.has("adId")) {
                item.setAdId(object.optString("adId"));
            }
            if (object.has("type")) {
                item.setType(object.optString("type"));
            }
            if (object.has("style")) {
                item.setStyle(object.optString("style"));
            }
            if (object.has("subStyle")) {
                item.setSubStyle(object.optString("subStyle"));
            }
            if (object.has("rate")) {
                item.setRate(object.optInt("rate"));
            }
            if (object.has("times")) {
                item.setTimes(object.optInt("times"));
            }
            if (object.has("intervalTime")) {
                item.setIntervalTime(object.optInt("intervalTime"));
            }
            if (object.has("isContinuous")) {
                item.setContinuous(object.optInt("isContinuous"));
            }
            if (object.has("requestIntervalTime")) {
                item.setRequestIntervalTime(object.optLong("requestIntervalTime"));
            }
            if (object.has("adIds")) {
                JSONArray adIdsJson = object.optJSONArray("adIds");
                List<AdItem.AdConfigItem> adIds = new ArrayList<>();
                if (adIdsJson != null) {
                    for (int i = 0; i < adIdsJson.length(); i++) {
                        JSONObject adIdJson = adIdsJson.optJSONObject(i);
                        AdItem.AdConfigItem adConfigItem = new AdItem.AdConfigItem();
                        if (adIdJson.has("adId")) {
                            adConfigItem.setAdId(adIdJson.optString("adId"));
                        }
                        if (adIdJson.has("subStyle")) {
                            adConfigItem.setSubStyle(adIdJson.optString("subStyle"));
                        }
                        // Every array slot produces an entry, even one that carried neither key.
                        adIds.add(adConfigItem);
                    }
                }
                item.setAdIds(adIds);
            }
            return item;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Uses the same field mapping as parseAdConfig, applied to each object of an array. Fields
     * added to one need adding to the other, or they stop round-tripping.
     */
    public static List<AdItem> parseAdConfigList(String json) {
        try {
            JSONArray array = new JSONArray(json);
            List<AdItem> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                AdItem item = new AdItem();
                if (object.has("adId")) {
                    item.setAdId(object.optString("adId"));
                }
                if (object.has("type")) {
                    item.setType(object.optString("type"));
                }
                if (object.has("style")) {
                    item.setStyle(object.optString("style"));
                }
                if (object.has("subStyle")) {
                    item.setSubStyle(object.optString("subStyle"));
                }
                if (object.has("rate")) {
                    item.setRate(object.optInt("rate"));
                }
                if (object.has("times")) {
                    item.setTimes(object.optInt("times"));
                }
                if (object.has("intervalTime")) {
                    item.setIntervalTime(object.optInt("intervalTime"));
                }
                if (object.has("isContinuous")) {
                    item.setContinuous(object.optInt("isContinuous"));
                }
                if (object.has("requestIntervalTime")) {
                    item.setRequestIntervalTime(object.optLong("requestIntervalTime"));
                }
                if (object.has("adIds")) {
                    JSONArray adIdsJson = object.optJSONArray("adIds");
                    List<AdItem.AdConfigItem> adIds = new ArrayList<>();
                    if (adIdsJson != null) {
                        for (int j = 0; j < adIdsJson.length(); j++) {
                            JSONObject adIdJson = adIdsJson.optJSONObject(j);
                            AdItem.AdConfigItem adConfigItem = new AdItem.AdConfigItem();
                            if (adIdJson.has("adId")) {
                                adConfigItem.setAdId(adIdJson.optString("adId"));
                            }
                            if (adIdJson.has("subStyle")) {
                                adConfigItem.setSubStyle(adIdJson.optString("subStyle"));
                            }
                            adIds.add(adConfigItem);
                        }
                    }
                    item.setAdIds(adIds);
                }
                list.add(item);
            }
            return list;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * "data" is read as a boolean. optBoolean also accepts the strings "true" and "false" and
     * otherwise yields false.
     */
    public static ApiResponse parseResult(String json) {
        try {
            JSONObject object = new JSONObject(json);
            ApiResponse apiResponse = new ApiResponse();
            if (object.has("code")) {
                apiResponse.setCode(object.optInt("code"));
            }
            if (object.has("message")) {
                apiResponse.setMessage(object.optString("message"));
            }
            if (object.has("data")) {
                apiResponse.setData(object.optBoolean("data"));
            }
            if (object.has("success")) {
                apiResponse.setSuccess(object.optBoolean("success"));
            }
            if (object.has("aidName")) {
                apiResponse.setAidName(object.optString("aidName"));
            }
            if (object.has("campaignName")) {
                apiResponse.setCampaignName(object.optString("campaignName"));
            }
            return apiResponse;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Every id is read as a string. An absent key leaves that id at the model's default.
     */
    public static AdIdInfo parseAdIdInfo(String json) {
        try {
            JSONObject object = new JSONObject(json);
            AdIdInfo info = new AdIdInfo();
            if (object.has("s_a_i")) {
                info.setSplashAdId(object.optString("s_a_i"));
            }
            if (object.has("i_a_i")) {
                info.setInterstitialAdId(object.optString("i_a_i"));
            }
            if (object.has("f_s_v_a_i")) {
                info.setFullScreenVideoAdId(object.optString("f_s_v_a_i"));
            }
            if (object.has("r_v_a_i")) {
                info.setRewardVideoAdId(object.optString("r_v_a_i"));
            }
            if (object.has("n_a_i")) {
                info.setNativeAdId(object.optString("n_a_i"));
            }
            return info;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Written keys mirror parseAdConfigList, so this output reads back through it. "adIds" is left
     * out when null, and reading it back then leaves the field unset.
     */
    public static String adConfigListToJson(List<AdItem> list) {
        try {
            JSONArray array = new JSONArray();
            for (int i = 0; i < list.size(); i++) {
                AdItem item = list.get(i);
                JSONObject object = new JSONObject();
                object.put("adId", item.getAdId());
                object.put("type", item.getType());
                object.put("style", item.getStyle());
                object.put("subStyle", item.getSubStyle());
                object.put("rate", item.getRate());
                object.put("times", item.getTimes());
                object.put("intervalTime", item.getIntervalTime());
                object.put("isContinuous", item.getContinuous());
                object.put("requestIntervalTime", item.getRequestIntervalTime());
                if (item.getAdIds() != null) {
                    JSONArray adIdsJson = new JSONArray();
                    for (int j = 0; j < item.getAdIds().size(); j++) {
                        JSONObject adIdJson = new JSONObject();
                        AdItem.AdConfigItem adConfigItem = item.getAdIds().get(j);
                        adIdJson.put("adId", adConfigItem.getAdId());
                        adIdJson.put("subStyle", adConfigItem.getSubStyle());
                        adIdsJson.put(adIdJson);
                    }
                    object.put("adIds", adIdsJson);
                }
                array.put(object);
            }
            return array.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "[]";
    }

    /**
     * Single-object counterpart of adConfigListToJson. Its text is what adStateToJson nests under
     * "a_o".
     */
    public static String adConfigToJson(AdItem item) {
        try {
            JSONObject object = new JSONObject();
            object.put("adId", item.getAdId());
            object.put("type", item.getType());
            object.put("style", item.getStyle());
            object.put("subStyle", item.getSubStyle());
            object.put("rate", item.getRate());
            object.put("times", item.getTimes());
            object.put("intervalTime", item.getIntervalTime());
            object.put("isContinuous", item.getContinuous());
            object.put("requestIntervalTime", item.getRequestIntervalTime());
            if (item.getAdIds() != null) {
                JSONArray adIdsJson = new JSONArray();
                for (int j = 0; j < item.getAdIds().size(); j++) {
                    JSONObject adIdJson = new JSONObject();
                    AdItem.AdConfigItem adConfigItem = item.getAdIds().get(j);
                    adIdJson.put("adId", adConfigItem.getAdId());
                    adIdJson.put("subStyle", adConfigItem.getSubStyle());
                    adIdsJson.put(adIdJson);
                }
                object.put("adIds", adIdsJson);
            }
            return object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "{}";
    }

    public static String adStateListToJson(List<AdState> list) {
        try {
            JSONArray array = new JSONArray();
            for (int i = 0; i < list.size(); i++) {
                AdState item = list.get(i);
                // Each state is turned into text and then reparsed, so the array holds objects
                // rather than quoted strings.
                JSONObject object = new JSONObject(adStateToJson(item));
                array.put(object);
            }
            return array.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "[]";
    }

    public static String adStateToJson(AdState item) {
        try {
            JSONObject object = new JSONObject();
            // The config is stored as a string value, so "a_o" holds escaped JSON text.
            // parseShowRecord reads it back with optString for exactly that reason. A record with no
            // item is written without "a_o" and reads back with no item.
            if (item.getItem() != null) {
                object.put("a_o", adConfigToJson(item.getItem()));
            }
            object.put("lastShowTime", item.getShowTime());
            object.put("showTimes", item.getShowCount());
            return object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "{}";
    }
}
