/*
 * A mutable holder for one server reply, with a getter and a setter for each field and no checks.
 */
package androidx.support.ads;

/**
 * A server answer: code, message, a boolean result and the campaign it belongs to.
 */
public class ApiResponse {
    private int code;
    private String message;
    /**
     * data and success are separate booleans; nothing here ties them to each other or to code.
     */
    private boolean data;
    private boolean success;
    /**
     * aidName and campaignName stay null until their setters run.
     */
    private String aidName;
    private String campaignName;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean getData() {
        return data;
    }

    public void setData(boolean data) {
        this.data = data;
    }

    public boolean getSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getAidName() {
        return aidName;
    }

    public void setAidName(String aidName) {
        this.aidName = aidName;
    }

    public String getCampaignName() {
        return campaignName;
    }

    public void setCampaignName(String campaignName) {
        this.campaignName = campaignName;
    }
}
