/*
 * Keeps the player's coin balance, grade, answered-level counters, offline timestamp and daily
 * withdrawal state in SpMmkv key-value storage, reading and rewriting the keys on each call rather
 * than caching them. Coin credits also append a history record through AmountDetailDaoManager.
 * Grade-ups compare the stored answered-level count against thresholds fetched via
 * GradeDetailsDaoManager. Methods share keys: app_user_level_number feeds upDataUserGrade,
 * app_user_offline_time is written by UpDataUserOfflineTime and read by both offline checks, and
 * the app_today_wither_is_50/150 flags drive both the daily threshold and the withdrawal cutoff.
 */
package com.pelvolix.aq.redpag.manager;

import com.teltezo.mmkv.SpMmkv;
import com.pelvolix.aq.mainlibrary.utils.CurrencyUtils;
import com.pelvolix.aq.mainlibrary.utils.DateUtils;
import com.pelvolix.aq.mainlibrary.utils.StringUtils;
import com.pelvolix.aq.redpag.entity.AmountDetailEntity;
import com.pelvolix.aq.redpag.entity.GradeDetailsEntity;
import com.pelvolix.aq.redpag.utils.LogUtils;

import java.util.List;

public class UserInfoManager {

    private static final String TAG = "UserInfoManager";

    /**
     * Created lazily by getInstance and kept for the process lifetime; the class holds no fields
     * of its own besides this, since every value lives in SpMmkv.
     */
    private static UserInfoManager instance;

    /**
     * Creation happens while holding the lock on the class object, so concurrent first calls still
     * get a single instance.
     */
    public static UserInfoManager getInstance() {
        synchronized (UserInfoManager.class) {
            if (instance == null) {
                synchronized (UserInfoManager.class) {
                    if (instance == null) {
                        instance = new UserInfoManager();
                    }
                }
            }
            return instance;
        }
    }

    /**
     * 用户添加金币
     */
    public String addUserMoney(String amount, int type) {

        // The balance is stored as a decimal string and defaults to "0" when never written;
        // CurrencyUtils does the addition on the strings rather than on doubles.
        String userMoney = SpMmkv.getString("app_user_amount_content", "0");

        String newBalance = CurrencyUtils.decimalMoneyAdd(userMoney, amount);

        SpMmkv.put("app_user_amount_content", newBalance);

        // Every credit leaves a history row stamped with the current time. Types 1 to 4 pick the
        // title; any other type leaves the title unset but the row is still inserted.
        AmountDetailEntity amountDetailEntity = new AmountDetailEntity();
        amountDetailEntity.setAmount(amount);
        switch (type) {
            case 1:
                amountDetailEntity.setTitle("新人红包奖励");
                break;
            case 2:
                amountDetailEntity.setTitle("签到奖励");
                break;
            case 3:
                amountDetailEntity.setTitle("答题奖励");
                break;
            case 4:
                amountDetailEntity.setTitle("离线奖励");
                break;
        }
        amountDetailEntity.setTime(DateUtils.getDateTime());
        AmountDetailDaoManager.insertAmount(amountDetailEntity);

        return newBalance;
    }

    /**
     * 用户减去金币
     */
    public String subtractUserMoney(String amount) {

        // Unlike addUserMoney, spending writes no history row.
        String userMoney = SpMmkv.getString("app_user_amount_content", "0");

        /**判断金币数是够够**/
        Double currentMoney = StringUtils.getPrice(userMoney);
        Double loseMoney = StringUtils.getPrice(amount);

        // The check uses the parsed doubles, while the subtraction below works on the original
        // strings.
        if (loseMoney > currentMoney) {

            // This message comes back through the same String return as a balance, so callers must
            // tell it apart from a number; the stored balance is left untouched.
            return "您的金币不足";
        }

        String newBalance = CurrencyUtils.decimalMoneySubtract(userMoney, amount);

        SpMmkv.put("app_user_amount_content", newBalance);

        return newBalance;
    }

    /**
     * 获取用户金币
     */
    public String getUserMoney() {

        return SpMmkv.getString("app_user_amount_content", "0");
    }

    /**
     * 获取用户等级
     */
    public int getUserGrade() {

        // Grades start at 1 when nothing has been stored yet.
        return SpMmkv.getInt("app_user_grade_number", 1);
    }

    /**
     * 升级用户
     *
     * @return true升级成功
     */
    public boolean upDataUserGrade() {

        //用户当前等级
        int userGrade = getUserGrade();
        //已经回答的管卡数
        int userLeveNumber = getUserLeveNumber();

        // Builds the grade numbers "1" up to the current grade, e.g. grade 3 gives {"1","2","3"},
        // so the requirement checked below is cumulative over all grades reached so far.
        String[] grades = new String[userGrade];
        for (int i = 0; i < userGrade; i++) {
            grades[i] = (i + 1) + "";
        }

        List<GradeDetailsEntity> data = GradeDetailsDaoManager.getWhereCurrentGrade(grades);

        LogUtils.e(TAG, "查询等级数据" + data.size());

        // No matching grade rows, e.g. before DataUtils.checkGradeData has seeded the table, means
        // no upgrade.
        if (data.isEmpty()) {
            return false;
        }

        // With the rows DataUtils seeds, at grade 3 the requirements 1, 2 and 3 sum to 6, so six
        // answered levels in total move the user to grade 4. A non-numeric requiredLevel makes
        // Integer.parseInt throw NumberFormatException here.
        int requiredLevelTotal = 0;

        for (GradeDetailsEntity gradeDetailsEntity : data) {
            requiredLevelTotal += Integer.parseInt(gradeDetailsEntity.getRequiredLevel());
        }

        LogUtils.e(TAG, "需要升级的总关卡数===" + requiredLevelTotal);
        LogUtils.e(TAG, "已经回答的管卡数===" + userLeveNumber);

        // Only one grade is added per call, even if the count already covers several more, so
        // climbing further needs repeated calls.
        if (userLeveNumber >= requiredLevelTotal) {

            SpMmkv.put("app_user_grade_number", userGrade + 1);

            return true;
        } else {

            return false;
        }
    }

    /**
     * 获取用户离线时间
     */
    public String getUserOfflineTime() {

        // The bare unit text is returned when no exit time is stored or the gap is one minute or
        // less.
        String time = "分钟";

        long currentTime = DateUtils.getDateTimeLong();

        long userTime = SpMmkv.getLong("app_user_offline_time", 0);

        if (userTime > 0) {
            if (currentTime - userTime > 1000 * 60) {
                // Whole minutes by integer division: a gap of 185000 ms gives 185000/1000/60 = 3,
                // so the result is "3分钟".
                time = (currentTime - userTime) / 1000 / 60 + "分钟";
            }
        }

        return time;
    }

    /**
     * 更新用户退出软件时间
     */
    public void UpDataUserOfflineTime() {

        // getUserOfflineTime and isShowOfflineDialog measure their gaps from this stored value.
        SpMmkv.put("app_user_offline_time", DateUtils.getDateTimeLong());
    }

    /**
     * 是否显示用户离线弹窗
     */
    public boolean isShowOfflineDialog() {

        boolean shouldShow = false;

        long currentTime = DateUtils.getDateTimeLong();

        long userTime = SpMmkv.getLong("app_user_offline_time", 0);
        LogUtils.e("离线", "离线时间==" + userTime);

        if (userTime > 0) {

            LogUtils.e("离线", "离线间隔时间==" + (currentTime - userTime));

            // The gap must exceed 300000 ms, i.e. five minutes; a stored value of 0 never shows
            // the dialog.
            if (currentTime - userTime > 1000 * 60 * 5) {

                shouldShow = true;
            }
        }

        return shouldShow;
    }

    /**
     * 获取用户今日答题的数量
     */
    public int getUserTodayLeveNumber() {

        return SpMmkv.getInt("app_today_user_level_number", 0);
    }

    /**
     * 更新用户今日答题数量
     */
    public void upDataUserTodayLeveNumber() {

        long currentTime = DateUtils.getDateTimeLong();//当前时间

        // This value is the deadline after which today's count resets. It is 0 when unset, so the
        // very first call always resets.
        long answerTime = SpMmkv.getLong("app_user_answer_time", 0);//下次更新的时间

        // Once the deadline passes, the counter restarts at zero and the next deadline comes from
        // DateUtils.getNow23HTimeLong(). The increment below then makes the first answer of the
        // new period count as 1.
        if (currentTime > answerTime) {

            SpMmkv.put("app_today_user_level_number", 0);
            SpMmkv.put("app_user_answer_time", DateUtils.getNow23HTimeLong());
        }

        int num = SpMmkv.getInt("app_today_user_level_number", 0);

        SpMmkv.put("app_today_user_level_number", num + 1);
    }

    /**
     * 获取用户今日门槛数量
     */
    public int getUserTodayWitherLeveNumber() {

        /**判断今日答题有没有大于100题**/

        if (getUserTodayLeveNumber() > 100 || SpMmkv.getBoolean("app_today_wither_is_50", false)) {

            // Both branches read the same key and differ only in the default, so a stored value
            // always wins. With nothing stored, more than 100 answers today or a claimed 50 tier
            // gives 200, otherwise 100. These defaults match the withdrawLevel values DataUtils
            // writes for the two daily tiers.
            return SpMmkv.getInt("app_today_wither_level_number", 200);

        } else {

            return SpMmkv.getInt("app_today_wither_level_number", 100);
        }
    }

    /**
     * 获取用户已经回答的管卡数
     */
    public int getUserLeveNumber() {

        return SpMmkv.getInt("app_user_level_number", 0);
    }

    /**
     * 更新用户关卡数量
     */
    public void upDataUserLeveNumber() {

        // This lifetime count is never reset here; upDataUserGrade compares it with the cumulative
        // requirement.
        int userLeveNumber = SpMmkv.getInt("app_user_level_number", 0);

        SpMmkv.put("app_user_level_number", userLeveNumber + 1);
    }

    /**
     * 判断今日是否还可以提现
     */
    public boolean isTodayWither() {

        // With no cutoff stored this is 0, so withdrawing is allowed.
        long witherTime = SpMmkv.getLong("app_today_wither_is_time", 0);

        long currentTimeMillis = DateUtils.getDateTimeLong();

        if (currentTimeMillis > witherTime) {

            return true;
        }

        return false;
    }

    /**
     * 两档都已提现时记录今日提现截止时间
     */
    public void upDataIsTodayWither() {

        boolean isWither50 = SpMmkv.getBoolean("app_today_wither_is_50", false);
        boolean isWither150 = SpMmkv.getBoolean("app_today_wither_is_150", false);

        // The cutoff is written only after both daily tiers are claimed. Until then isTodayWither
        // depends only on whether the previous cutoff has passed.
        if (isWither50 && isWither150) {

            SpMmkv.put("app_today_wither_is_time", DateUtils.getNow23HTimeLong());
        }
    }

    /**
     * Always returns true.
     */
    public boolean isMarket() {
        return true;
    }
}
