/*
 * Converts ad configs, display records, group and slot-id info and server replies between org.json
 * text and their model objects. Parsers read compact keys and set a field only when its key is
 * present, so absent keys leave the model's starting values; they return null when the text is not
 * valid JSON. Writers return "{}" or "[]" on a JSONException. Display records nest a config:
 * adStateToJson embeds adConfigToJson output under "a_o", and parseShowRecord hands that text to
 * parseAdConfig, so the config writer and reader must keep the same keys.
 */
package androidx.support.ads;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdJsonUtils {
    /**
     * A null response gives "{}"; otherwise all six fields are written under the keys parseResult
     * reads. A null string value leaves its key out, because org.json's put removes the key when
     * given null.
     */
    public static String apiResponseToJson(ApiResponse apiResponse) {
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

    /**
     * Reads the four group keys; a missing key leaves its field at whatever GroupAdInfo starts
     * with, and invalid JSON returns null.
     */
    public static GroupAdInfo parseGroupInfo(String json) {
        try {
            JSONObject object = new JSONObject(json);
            GroupAdInfo groupInfo = new GroupAdInfo();
            if (object.has("g_a_i")){
                groupInfo.setGroupAdId(object.optString("g_a_i"));
            }
            if (object.has("g_a_n")){
                groupInfo.setGroupAdName(object.optString("g_a_n"));
            }
            if (object.has("b_a_i")){
                groupInfo.setBannerAdId(object.optString("b_a_i"));
            }
            if (object.has("b_a_s_i")){
                groupInfo.setBannerAdSlotId(object.optString("b_a_s_i"));
            }
            return groupInfo;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The item comes from the nested config text in "a_o". If that text is malformed,
     * parseAdConfig returns null and this record is still returned with no item. lastShowTime is
     * read as a long and showTimes as an int.
     */
    public static AdState parseShowRecord(String json) {
        try {
            JSONObject object = new JSONObject(json);
            AdState state = new AdState();
            if (object.has("a_o")) {
                state.setItem(parseAdConfig(object.optString("a_o")));
            }
            if (object.has("lastShowTime")) {
                state.setShowTime(object.optLong("lastShowTime"));
            }
            if (object.has("showTimes")) {
                state.setShowCount(object.optInt("showTimes"));
            }
            return state;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Invalid outer JSON returns null, not an empty list. Each element is read back as text with
     * optString, which for the objects adStateListToJson writes yields their JSON. An element that
     * fails to parse adds a null entry, so the list keeps one slot per element and callers may
     * meet nulls.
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
     * Maps each short key to one AdDetailInfo setter. optInt and optLong convert numeric strings
     * and truncate fractions, and a present key whose value is not numeric sets 0. h_i_d_t,
     * s_i_d_t, r_i_t and f_ap_t are read as longs while f_ep_t1, f_ep_t, a_u_t and s_a_d_t are
     * read as ints, so only the former keep values beyond int range.
     */
    public static AdDetailInfo parseAdDetail(String json) {
        try {
            JSONObject object = new JSONObject(json);
            AdDetailInfo info = new AdDetailInfo();
            if (object.has("o_a_o")) {
                info.setOpenAdOrder(object.optInt("o_a_o"));
            }
            if (object.has("h_i")) {
                info.setHomeInterstitialType(object.optInt("h_i"));
            }
            if (object.has("h_i_d_t")) {
                info.setHomeInterstitialTime(object.optLong("h_i_d_t"));
            }
            if (object.has("s_i_d_t")) {
                info.setSessionDelayTime(object.optLong("s_i_d_t"));
            }
            if (object.has("a_r_v")) {
                info.setAdRewardVersion(object.optInt("a_r_v"));
            }
            if (object.has("r_i_t")) {
                info.setRewardIntervalTime(object.optLong("r_i_t"));
            }
            if (object.has("ap_i_s")) {
                info.setAppIds(object.optString("ap_i_s"));
            }
            if (object.has("ad_i_s")) {
                info.setAdIds(object.optString("ad_i_s"));
            }
            if (object.has("f_ap_t")) {
                info.setFirstAppTime(object.optLong("f_ap_t"));
            }
            if (object.has("f_ap")) {
                info.setFirstAppFlag(object.optInt("f_ap"));
            }
            if (object.has("f_ep_t1")) {
                info.setFirstEpTime1(object.optInt("f_ep_t1"));
            }
            if (object.has("f_ep_t")) {
                info.setFirstEpTime(object.optInt("f_ep_t"));
            }
            if (object.has("a_u_t")) {
                info.setAdUpdateTime(object.optInt("a_u_t"));
            }
            if (object.has("s_ap")) {
                info.setSplashAdPosition(object.optInt("s_ap"));
            }
            if (object.has("s_a_d_t")) {
                info.setSplashAdDelayTime(object.optInt("s_a_d_t"));
            }
            if (object.has("v")) {
                info.setVersion(object.optInt("v"));
            }
            if (object.has("g_n")) {
                info.setGroupName(object.optString("g_n"));
            }
            if (object.has("h_b")) {
                info.setHomeBanner(object.optInt("h_b"));
            }
            if (object.has("h_b_r")) {
                info.setHomeBannerRate(object.optInt("h_b_r"));
            }
            if (object.has("p_u")) {
                info.setPrivacyUrl(object.optString("p_u"));
            }
            if (object.has("p_v")) {
                info.setPrivacyVersion(object.optInt("p_v"));
            }
            return info;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Parses one ad config using the keys adConfigToJson writes. A missing "adIds" key leaves the
     * list unset, while a key holding something other than an array still sets an empty list.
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
                    // Each element adds one AdConfigItem carrying only adId and subStyle, in array
                    // order.
                    for (int i = 0; i < adIdsJson.length(); i++) {
                        JSONObject adIdJson = adIdsJson.optJSONObject(i);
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
            return item;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Applies the per-item mapping of parseAdConfig to every element of a JSON array, keeping
     * array order; text from adConfigListToJson reads back through here. Invalid outer JSON
     * returns null.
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
     * Counterpart of apiResponseToJson. "data" and "success" go through optBoolean, which yields
     * true only for a boolean true or the string "true" in any case, so any other present value
     * sets false.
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
     * Reads the five slot-id keys into AdIdInfo; absent keys leave their field unset and invalid
     * JSON returns null.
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
     * Writes every AdItem field under the keys parseAdConfigList reads. "adIds" is written only
     * when the item has a list, so a null list reads back as unset while an empty list writes []
     * and reads back empty. A JSONException returns "[]" and discards items already built.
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
     * Single-item form of the same mapping. Its text is what adStateToJson embeds under "a_o", so
     * a key renamed here must be renamed in parseAdConfig too, or stored records lose that field.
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

    /**
     * Each record's text from adStateToJson is reparsed into a JSONObject so the array holds
     * nested objects rather than quoted strings; parseShowRecordList turns each back into text
     * with optString.
     */
    public static String adStateListToJson(List<AdState> list) {
        try {
            JSONArray array = new JSONArray();
            for (int i = 0; i < list.size(); i++) {
                AdState state = list.get(i);
                JSONObject object = new JSONObject(adStateToJson(state));
                array.put(object);
            }
            return array.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "[]";
    }

    /**
     * Time and count are written for every record, so they round-trip even when the item is null.
     */
    public static String adStateToJson(AdState state) {
        try {
            JSONObject object = new JSONObject();
            // The config is stored as a string value, so "a_o" holds escaped JSON text.
            // parseShowRecord reads it back with optString for exactly that reason. A record with no
            // item is written without "a_o" and reads back with no item.
            if (state.getItem() != null) {
                object.put("a_o", adConfigToJson(state.getItem()));
            }
            object.put("lastShowTime", state.getShowTime());
            object.put("showTimes", state.getShowCount());
            return object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "{}";
    }
}
