/*
 * Shows that a department's level comes from its six-character code: four trailing zeros mean
 * high, two mean middle, and none mean base.
 */
package com.jaltelio.base.core.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DepartUtilsTest {

    @Test
    public void levelsFollowTheTrailingZeros() {
        assertTrue(DepartUtils.isHighDepart("340000"));
        assertFalse(DepartUtils.isMidDepart("340000"));
        assertFalse(DepartUtils.isBaseDepart("340000"));

        assertTrue(DepartUtils.isMidDepart("340100"));
        assertFalse(DepartUtils.isHighDepart("340100"));
        assertFalse(DepartUtils.isBaseDepart("340100"));

        assertTrue(DepartUtils.isBaseDepart("340101"));
        assertFalse(DepartUtils.isMidDepart("340101"));
    }

    @Test
    public void codesNotSixLongHaveNoLevel() {
        // Null, empty, too short and too long codes all answer false to every level check rather
        // than throwing.
        for (String code : new String[] {null, "", "34", "34010100"}) {
            assertFalse(DepartUtils.isHighDepart(code) || DepartUtils.isMidDepart(code) || DepartUtils.isBaseDepart(code));
        }
    }
}
