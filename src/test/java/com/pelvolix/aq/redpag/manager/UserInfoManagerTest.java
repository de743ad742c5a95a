/*
 * Tests of UserInfoManager's rules for levels, grades, today's count, the balance and the two
 * daily withdraw tiers. SpMmkv is cleared before each test, and the tests then write stored values
 * with SpMmkv.put directly, expecting the shared manager to read them on its next call. The grade
 * rule checked here is that reaching grade g + 1 needs the sum of the levels required by grades 1
 * to g. Withdrawals go through subtractUserMoney, while the tier flags are set by hand, as the
 * withdraw screen would set them.
 */
package com.pelvolix.aq.redpag.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelvolix.aq.mainlibrary.utils.DateUtils;
import com.pelvolix.aq.redpag.entity.WithdrawAmountEntity;
import com.pelvolix.aq.redpag.utils.DataUtils;
import com.teltezo.mmkv.SpMmkv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The data rules of the quiz, the sign-in credit and the withdrawal.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInfoManagerTest {

    private UserInfoManager user;

    @Before
    public void setUp() {
        // The store is cleared before the instance is fetched, so every count starts from its
        // default.
        SpMmkv.clear();
        user = UserInfoManager.getInstance();
    }

    @Test
    public void quizMovesOnByLevelAndGradeNeedsTheSumOfRequiredLevels() {
        DataUtils.checkQaData(RuntimeEnvironment.getApplication());
        DataUtils.checkGradeData();
        // The level number indexes the question list and starts at 0, so the first question is
        // current.
        assertEquals(QaEntityDaoManager.queryList().get(0).getQuestion(),
                QaEntityDaoManager.queryList().get(user.getUserLeveNumber()).getQuestion());

        // With no levels done, the first step of one level is not yet reached.
        assertFalse(user.upDataUserGrade());
        user.upDataUserLeveNumber();
        assertEquals(QaEntityDaoManager.queryList().get(1).getQuestion(),
                QaEntityDaoManager.queryList().get(user.getUserLeveNumber()).getQuestion());
        // One level meets grade 1's need of 1, so the grade moves to 2 and the call reports true.
        assertTrue(user.upDataUserGrade());
        assertEquals(2, user.getUserGrade());

        // grade 2 needs 1 + 2 levels in all
        user.upDataUserLeveNumber();
        assertFalse(user.upDataUserGrade());
        user.upDataUserLeveNumber();
        assertTrue(user.upDataUserGrade());
        assertEquals(3, user.getUserGrade());

        // grade 5 needs 1 + 2 + 3 + 4 + 6 = 16
        SpMmkv.put("app_user_grade_number", 5);
        SpMmkv.put("app_user_level_number", 15);
        // 15 is one short of 16, so the grade stays at 5; at exactly 16 it moves to 6.
        assertFalse(user.upDataUserGrade());
        SpMmkv.put("app_user_level_number", 16);
        assertTrue(user.upDataUserGrade());
        assertEquals(6, user.getUserGrade());
    }

    @Test
    public void todaysCountResetsAfterTheStoredResetPoint() {
        SpMmkv.put("app_today_user_level_number", 5);
        // The reset point is stored one day before today's 23:00 point, so it has already passed.
        SpMmkv.put("app_user_answer_time", DateUtils.getNow23HTimeLong() - 24 * 60 * 60 * 1000L);

        user.upDataUserTodayLeveNumber();
        // The count 5 is reset to 0 and then raised to 1, and today's point is stored as the new
        // reset point.
        assertEquals(1, user.getUserTodayLeveNumber());
        assertEquals(DateUtils.getNow23HTimeLong(), SpMmkv.getLong("app_user_answer_time", 0));

        user.upDataUserTodayLeveNumber();
        // The stored point is now current, so the count goes up without a reset.
        assertEquals(2, user.getUserTodayLeveNumber());
    }

    @Test
    public void balanceTooSmallLeavesItUnchanged() {
        user.addUserMoney("4.9", 3);

        // When the balance is too small, the call returns a message in place of the new balance.
        assertEquals("您的金币不足", user.subtractUserMoney("5.0"));
        assertEquals("4.9", user.getUserMoney());
    }

    @Test
    public void bothDailyTiersWithdrawOnceADay() {
        DataUtils.checkWithdrawData();
        List<WithdrawAmountEntity> tiers = WithdrawEntityDaoManager.queryList();
        user.addUserMoney("20", 3);
        // No tier has been taken yet, so a withdraw is still possible today.
        assertTrue(user.isTodayWither());

        SpMmkv.put("app_today_wither_is_50", true);
        // 20 minus the first daily tier gives 15.0; on success the call returns the new balance as
        // a string.
        assertEquals("15.0", user.subtractUserMoney(tiers.get(1).amount));
        user.upDataIsTodayWither();
        // upDataIsTodayWither recomputes the state from the flags and stays true while either tier
        // flag is unset.
        assertTrue("the second tier is still open today", user.isTodayWither());

        SpMmkv.put("app_today_wither_is_150", true);
        // 15 minus the second tier gives 5.0, and with both flags set the day is closed.
        assertEquals("5.0", user.subtractUserMoney(tiers.get(2).amount));
        user.upDataIsTodayWither();
        assertFalse(user.isTodayWither());

        DataUtils.checkWithdrawData();
        tiers = WithdrawEntityDaoManager.queryList();
        // Reseeding rebuilds both tiers as withdrawn from the stored flags.
        assertTrue(tiers.get(1).isWithdraw && tiers.get(2).isWithdraw);
    }
}
