/*
 * Seeds local database tables: question-and-answer data from the aq.json asset, the
 * grade-requirement table, and the withdrawal tiers. The QA and grade tables are filled only when
 * empty, so later calls leave existing rows alone. The withdrawal list is deleted and rebuilt on
 * every call, so its isWithdraw flags follow the current SpMmkv values.
 * UserInfoManager.upDataUserGrade sums the grade rows, and the daily tiers use the same 100 and
 * 200 thresholds as its daily level count.
 */
package com.pelvolix.aq.redpag.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.teltezo.mmkv.SpMmkv;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelvolix.aq.redpag.entity.GradeDetailsEntity;
import com.pelvolix.aq.redpag.entity.QAEntity;
import com.pelvolix.aq.redpag.entity.WithdrawAmountEntity;
import com.pelvolix.aq.redpag.manager.GradeDetailsDaoManager;
import com.pelvolix.aq.redpag.manager.QaEntityDaoManager;
import com.pelvolix.aq.redpag.manager.WithdrawEntityDaoManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

/**
 * 初始化问答、等级和提现数据
 */
public class DataUtils {

    /**
     * 读取所有问答数据
     */
    private static String getQaListData(Context context) {
        // Lines are joined without separators, which JSON tolerates. On IOException, such as a
        // missing asset, whatever was read so far is returned, possibly an empty string.
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        // 使用IO流读取json文件内容
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                assetManager.open("aq.json")))) {
            String line;
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * 序列化要保存QA问答列表到数据库
     */
    public static void checkQaData(Context context) {

        try {
            // Seeding runs only when the table has no rows at all; a table holding any rows is
            // left as it is.
            List<QAEntity> qaEntities = QaEntityDaoManager.queryList();

            LogUtils.e("问答数据：", "qaEntities= " + qaEntities.size() + qaEntities.isEmpty());

            if (qaEntities.isEmpty()) {

                String qaListDataStr = getQaListData(context);

                LogUtils.e("问答数据：", "qaListDataStr= " + qaListDataStr);

                if (!TextUtils.isEmpty(qaListDataStr)) {

                    // The TypeToken makes Gson build a List<QAEntity>. Malformed JSON throws and
                    // is dropped by the outer catch, leaving the table empty so the next call
                    // tries again.
                    List<QAEntity> qaEntityList = new Gson().fromJson(qaListDataStr, new TypeToken<List<QAEntity>>() {
                    }.getType());

                    LogUtils.e("问答数据：", "qaEntityList= " + qaEntityList.size());

                    if (!qaEntityList.isEmpty()) {
                        for (QAEntity qaEntity : qaEntityList) {
                            // Entries are inserted one at a time; a failing insert is swallowed
                            // inside QaEntityDaoManager and the loop continues.
                            QaEntityDaoManager.insert(qaEntity);
                        }
                    } else {
                        LogUtils.e("问答数据：", "qaEntityList=空了");
                    }
                } else {

                    LogUtils.e("问答数据：", "qaListDataStr=空了");
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 写入等级
     */
    public static void checkGradeData() {

        // Each seeded row stores nextGrade as current+1 and requiredLevel as the answered-level
        // count for that grade, both as strings.
        List<GradeDetailsEntity> list = GradeDetailsDaoManager.queryList();

        if (list.isEmpty()) {

            // Grades 1 to 4 require 1 to 4 levels respectively.
            for (int i = 1; i < 5; i++) {

                GradeDetailsEntity gradeDetailsEntity = new GradeDetailsEntity();
                gradeDetailsEntity.setCurrentGrade(i);
                gradeDetailsEntity.setNextGrade(i + 1 + "");
                gradeDetailsEntity.setRequiredLevel(i + "");
                GradeDetailsDaoManager.insert(gradeDetailsEntity);
            }

            // Grade 5 requires 6 and grade 6 requires 9, set by hand.
            GradeDetailsEntity gradeDetailsEntity5 = new GradeDetailsEntity();
            gradeDetailsEntity5.setCurrentGrade(5);
            gradeDetailsEntity5.setNextGrade(6 + "");
            gradeDetailsEntity5.setRequiredLevel(6 + "");
            GradeDetailsDaoManager.insert(gradeDetailsEntity5);

            GradeDetailsEntity gradeDetailsEntity6 = new GradeDetailsEntity();
            gradeDetailsEntity6.setCurrentGrade(6);
            gradeDetailsEntity6.setNextGrade(7 + "");
            gradeDetailsEntity6.setRequiredLevel(9 + "");
            GradeDetailsDaoManager.insert(gradeDetailsEntity6);

            // The following loops give pairs of grades a shared requirement: 7–8 need 10, 9–10
            // need 20, 11–12 need 30, 13–14 need 40, 15–16 need 50.
            for (int i = 7; i < 9; i++) {

                GradeDetailsEntity gradeDetailsEntity = new GradeDetailsEntity();
                gradeDetailsEntity.setCurrentGrade(i);
                gradeDetailsEntity.setNextGrade(i + 1 + "");
                gradeDetailsEntity.setRequiredLevel(10 + "");
                GradeDetailsDaoManager.insert(gradeDetailsEntity);
            }

            for (int i = 9; i < 11; i++) {

                GradeDetailsEntity gradeDetailsEntity = new GradeDetailsEntity();
                gradeDetailsEntity.setCurrentGrade(i);
                gradeDetailsEntity.setNextGrade(i + 1 + "");
                gradeDetailsEntity.setRequiredLevel(20 + "");
                GradeDetailsDaoManager.insert(gradeDetailsEntity);
            }

            for (int i = 11; i < 13; i++) {

                GradeDetailsEntity gradeDetailsEntity = new GradeDetailsEntity();
                gradeDetailsEntity.setCurrentGrade(i);
                gradeDetailsEntity.setNextGrade(i + 1 + "");
                gradeDetailsEntity.setRequiredLevel(30 + "");
                GradeDetailsDaoManager.insert(gradeDetailsEntity);
            }

            for (int i = 13; i < 15; i++) {

                GradeDetailsEntity gradeDetailsEntity = new GradeDetailsEntity();
                gradeDetailsEntity.setCurrentGrade(i);
                gradeDetailsEntity.setNextGrade(i + 1 + "");
                gradeDetailsEntity.setRequiredLevel(40 + "");
                GradeDetailsDaoManager.insert(gradeDetailsEntity);
            }

            for (int i = 15; i < 17; i++) {

                GradeDetailsEntity gradeDetailsEntity = new GradeDetailsEntity();
                gradeDetailsEntity.setCurrentGrade(i);
                gradeDetailsEntity.setNextGrade(i + 1 + "");
                gradeDetailsEntity.setRequiredLevel(50 + "");
                GradeDetailsDaoManager.insert(gradeDetailsEntity);
            }

            // Grades 17, 18 and 19 each require 100.
            GradeDetailsEntity gradeDetails17 = new GradeDetailsEntity();
            gradeDetails17.setCurrentGrade(17);
            gradeDetails17.setNextGrade(18 + "");
            gradeDetails17.setRequiredLevel(100 + "");
            GradeDetailsDaoManager.insert(gradeDetails17);

            GradeDetailsEntity gradeDetails18 = new GradeDetailsEntity();
            gradeDetails18.setCurrentGrade(18);
            gradeDetails18.setNextGrade(19 + "");
            gradeDetails18.setRequiredLevel(100 + "");
            GradeDetailsDaoManager.insert(gradeDetails18);

            GradeDetailsEntity gradeDetails19 = new GradeDetailsEntity();
            gradeDetails19.setCurrentGrade(19);
            gradeDetails19.setNextGrade(20 + "");
            gradeDetails19.setRequiredLevel(100 + "");
            GradeDetailsDaoManager.insert(gradeDetails19);

            // Each pass adds ten grades after current: five at 100, then 200, 300, 500, 1000 and
            // 5000. Starting from 19, the first pass writes 20–24 at 100, 25 at 200, 26 at 300, 27
            // at 500, 28 at 1000 and 29 at 5000, leaving current at 29.
            int current = 19;
            int next;

            // Passes end with current at 29, 39, and so on up to 89. Because 89 < 90, one more
            // pass writes 90 to 99, so the table ends at grade 99 with 99 rows.
            while (current < 90) {
                //每5个等级
                for (int i = 1; i < 6; i++) {

                    current += 1;
                    GradeDetailsEntity gradeDetails = new GradeDetailsEntity();
                    gradeDetails.setCurrentGrade(current);
                    gradeDetails.setNextGrade((current + 1) + "");
                    gradeDetails.setRequiredLevel(100 + "");
                    GradeDetailsDaoManager.insert(gradeDetails);
                }
                //第六个等级
                current += 1;
                GradeDetailsEntity gradeDetails = new GradeDetailsEntity();
                gradeDetails.setCurrentGrade(current);
                // next is the grade after the 200 row; the 300, 500, 1000 and 5000 rows are offset
                // from it.
                next = current + 1;
                gradeDetails.setNextGrade(next + "");
                gradeDetails.setRequiredLevel(200 + "");
                GradeDetailsDaoManager.insert(gradeDetails);

                //第7个等级
                GradeDetailsEntity gradeDetails7 = new GradeDetailsEntity();
                gradeDetails7.setCurrentGrade(next);
                gradeDetails7.setNextGrade((next + 1) + "");
                gradeDetails7.setRequiredLevel(300 + "");
                GradeDetailsDaoManager.insert(gradeDetails7);

                //第8个等级
                GradeDetailsEntity gradeDetails8 = new GradeDetailsEntity();
                gradeDetails8.setCurrentGrade(next + 1);
                gradeDetails8.setNextGrade((next + 2) + "");
                gradeDetails8.setRequiredLevel(500 + "");
                GradeDetailsDaoManager.insert(gradeDetails8);

                //第9个等级
                GradeDetailsEntity gradeDetails9 = new GradeDetailsEntity();
                gradeDetails9.setCurrentGrade(next + 2);
                gradeDetails9.setNextGrade((next + 3) + "");
                gradeDetails9.setRequiredLevel(1000 + "");
                GradeDetailsDaoManager.insert(gradeDetails9);

                //第10个等级
                GradeDetailsEntity gradeDetails10 = new GradeDetailsEntity();
                gradeDetails10.setCurrentGrade(next + 3);
                gradeDetails10.setNextGrade((next + 4) + "");
                gradeDetails10.setRequiredLevel(5000 + "");
                GradeDetailsDaoManager.insert(gradeDetails10);

                // next + 3 is the last grade just written, so the next pass starts one above it.
                current = next + 3;
            }
        }
    }

    /**
     * 写入提现金额
     */
    public static void checkWithdrawData() {

        // Clearing first keeps repeated calls from duplicating rows. Rows are then inserted in
        // order, each titled row built with 1 followed by the rows built with 2 that belong under
        // it.
        WithdrawEntityDaoManager.deleteAll();

        WithdrawAmountEntity amountEntity = new WithdrawAmountEntity(1);
        amountEntity.title = "今日提现";
        WithdrawEntityDaoManager.insert(amountEntity);

        WithdrawAmountEntity entity = new WithdrawAmountEntity(2);
        // Type 1 rows are the daily tiers, keyed by withdrawLevel (answered levels today). Their
        // isWithdraw is copied from the same flags UserInfoManager checks before setting the daily
        // cutoff.
        entity.type = 1;
        entity.withdrawLevel = 100;
        entity.amount = "5.0";
        entity.isWithdraw = SpMmkv.getBoolean("app_today_wither_is_50", false);
        WithdrawEntityDaoManager.insert(entity);

        WithdrawAmountEntity entity1 = new WithdrawAmountEntity(2);
        entity1.type = 1;
        entity1.withdrawLevel = 200;
        entity1.amount = "10.0";
        entity1.isWithdraw = SpMmkv.getBoolean("app_today_wither_is_150", false);
        WithdrawEntityDaoManager.insert(entity1);

        WithdrawAmountEntity amountEntity1 = new WithdrawAmountEntity(1);
        amountEntity1.title = "提现金额";
        WithdrawEntityDaoManager.insert(amountEntity1);

        WithdrawAmountEntity entity2 = new WithdrawAmountEntity(2);
        // Type 2 rows are keyed by withdrawGrade instead of a level count. isWithdraw is not
        // assigned here, so it keeps the entity's default.
        entity2.type = 2;
        entity2.withdrawGrade = 15;
        entity2.amount = "30.0";
        WithdrawEntityDaoManager.insert(entity2);

        WithdrawAmountEntity entity3 = new WithdrawAmountEntity(2);
        entity3.type = 2;
        entity3.withdrawGrade = 30;
        entity3.amount = "100";
        WithdrawEntityDaoManager.insert(entity3);

        WithdrawAmountEntity entity4 = new WithdrawAmountEntity(2);
        entity4.type = 2;
        entity4.withdrawGrade = 40;
        entity4.amount = "300";
        WithdrawEntityDaoManager.insert(entity4);

        WithdrawAmountEntity entity5 = new WithdrawAmountEntity(2);
        entity5.type = 2;
        entity5.withdrawGrade = 50;
        entity5.amount = "500";
        WithdrawEntityDaoManager.insert(entity5);

        WithdrawAmountEntity entity6 = new WithdrawAmountEntity(2);
        entity6.type = 2;
        entity6.withdrawGrade = 60;
        entity6.amount = "1000";
        WithdrawEntityDaoManager.insert(entity6);

        WithdrawAmountEntity entity7 = new WithdrawAmountEntity(2);
        entity7.type = 2;
        entity7.withdrawGrade = 100;
        entity7.amount = "2000";
        WithdrawEntityDaoManager.insert(entity7);

    }
}
