package com.pelvolix.aq.redpag.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelvolix.aq.redpag.entity.GradeDetailsEntity;
import com.pelvolix.aq.redpag.entity.QAEntity;
import com.pelvolix.aq.redpag.entity.WithdrawAmountEntity;
import com.pelvolix.aq.redpag.manager.GradeDetailsDaoManager;
import com.pelvolix.aq.redpag.manager.QaEntityDaoManager;
import com.pelvolix.aq.redpag.manager.WithdrawEntityDaoManager;
import com.teltezo.mmkv.SpMmkv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * J1 seeding: the question, grade and withdraw tables filled by DataUtils on agreement.
 */
@RunWith(RobolectricTestRunner.class)
public class DataUtilsTest {

    @Before
    public void setUp() {
        SpMmkv.clear();
    }

    @Test
    public void seedsQuestionsGradesAndWithdrawTiers() {
        DataUtils.checkQaData(RuntimeEnvironment.getApplication());
        DataUtils.checkGradeData();
        DataUtils.checkWithdrawData();

        List<QAEntity> questions = QaEntityDaoManager.queryList();
        assertTrue("questions from aq.json: " + questions.size(), questions.size() >= 20);
        assertEquals("一年有多少个月？", questions.get(0).getQuestion());
        for (QAEntity q : questions) {
            // the 1-based answer must point at one of the options read back through the converter
            assertTrue(q.getQuestion(), q.getAnswer() >= 1 && q.getAnswer() <= q.getOptions().size());
        }

        List<GradeDetailsEntity> grades = GradeDetailsDaoManager.queryList();
        assertEquals(99, grades.size());
        for (int i = 0; i < grades.size(); i++) {
            assertEquals(i + 1, grades.get(i).getCurrentGrade());
        }
        assertEquals("100", grades.get(98).getNextGrade());

        List<WithdrawAmountEntity> tiers = WithdrawEntityDaoManager.queryList();
        int[] itemTypes = {1, 2, 2, 1, 2, 2, 2, 2, 2, 2};
        assertEquals(itemTypes.length, tiers.size());
        for (int i = 0; i < itemTypes.length; i++) {
            assertEquals("row " + i, itemTypes[i], tiers.get(i).getItemType());
        }
        assertEquals("今日提现", tiers.get(0).title);
        assertEquals(100, tiers.get(1).withdrawLevel);
        assertEquals("10.0", tiers.get(2).amount);
        assertEquals(15, tiers.get(4).withdrawGrade);
    }

    @Test
    public void seedingKeepsFilledTablesAndRebuildsTiersFromTheFlags() {
        DataUtils.checkQaData(RuntimeEnvironment.getApplication());
        DataUtils.checkGradeData();
        int questions = QaEntityDaoManager.queryList().size();
        DataUtils.checkQaData(RuntimeEnvironment.getApplication());
        DataUtils.checkGradeData();
        assertEquals(questions, QaEntityDaoManager.queryList().size());
        assertEquals(99, GradeDetailsDaoManager.queryList().size());

        DataUtils.checkWithdrawData();
        assertFalse(WithdrawEntityDaoManager.queryList().get(1).isWithdraw);
        SpMmkv.put("app_today_wither_is_50", true);
        DataUtils.checkWithdrawData();
        List<WithdrawAmountEntity> tiers = WithdrawEntityDaoManager.queryList();
        assertEquals(10, tiers.size());
        assertTrue(tiers.get(1).isWithdraw);
        assertFalse(tiers.get(2).isWithdraw);
    }
}
