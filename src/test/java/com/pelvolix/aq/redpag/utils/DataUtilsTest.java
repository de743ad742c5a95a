/*
 * Checks that seeding leaves already filled question and grade tables as they are, and that the
 * withdraw tiers are rebuilt from the stored flags on every call.
 */
package com.pelvolix.aq.redpag.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
 * Seeding: the question, grade and withdraw tables filled by DataUtils on agreement.
 */
@RunWith(RobolectricTestRunner.class)
public class DataUtilsTest {

    @Before
    public void setUp() {
        // Clearing the store leaves every tier flag unset.
        SpMmkv.clear();
    }

    @Test
    public void seedingKeepsFilledTablesAndRebuildsTiersFromTheFlags() {
        DataUtils.checkQaData(RuntimeEnvironment.getApplication());
        DataUtils.checkGradeData();
        int questions = QaEntityDaoManager.queryList().size();
        DataUtils.checkQaData(RuntimeEnvironment.getApplication());
        DataUtils.checkGradeData();
        // A second seeding adds no rows to filled tables.
        assertEquals(questions, QaEntityDaoManager.queryList().size());
        // The grade table holds 99 rows.
        assertEquals(99, GradeDetailsDaoManager.queryList().size());

        DataUtils.checkWithdrawData();
        assertFalse(WithdrawEntityDaoManager.queryList().get(1).isWithdraw);
        SpMmkv.put("app_today_wither_is_50", true);
        DataUtils.checkWithdrawData();
        List<WithdrawAmountEntity> tiers = WithdrawEntityDaoManager.queryList();
        // Still 10 rows after a second call, so the tiers are replaced, not appended; only the
        // tier at index 1 follows the flag that was set.
        assertEquals(10, tiers.size());
        assertTrue(tiers.get(1).isWithdraw);
        assertFalse(tiers.get(2).isWithdraw);
    }
}
