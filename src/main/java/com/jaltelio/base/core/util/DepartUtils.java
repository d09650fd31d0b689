/*
 * Classifies six-character department ids into three levels by their trailing zeros. Any id that
 * StringUtils.isEmpty flags, or whose length is not six, gets false from all three checks.
 */
package com.jaltelio.base.core.util;

public class DepartUtils {

    /**
     * 是否是高层级
     * @param departmentId
     * @return
     */
    public static boolean isHighDepart(String departmentId){
        if (StringUtils.isEmpty(departmentId)|| departmentId.length() != 6) {
            return false;
        }
        return departmentId.endsWith("0000");
    }

    /**
     * 是否是中层级
     * @param departmentId
     * @return
     */
    public static boolean isMidDepart(String departmentId){
        if (StringUtils.isEmpty(departmentId)|| departmentId.length() != 6) {
            return false;
        }
        // Example: 110000 is high, 110100 is mid, 110101 is base. For a six-character id, exactly
        // one of the three checks is true.
        return !departmentId.endsWith("0000") && departmentId.endsWith("00");
    }

    /**
     * 是否是基层级
     * @param departmentId
     * @return
     */
    public static boolean isBaseDepart(String departmentId){
        if (StringUtils.isEmpty(departmentId)|| departmentId.length() != 6) {
            return false;
        }
        return  !departmentId.endsWith("00");
    }
}
