/*
 * Rounds a double to two decimal places, halves going up, and returns it as a float.
 */
package com.cynovia.sdcardspeedtester.Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class Common {

    public static float double2float(double value) {

        BigDecimal bd = new BigDecimal(value);

        //保留2位小数，四舍五入
        return bd.setScale(2, RoundingMode.HALF_UP).floatValue();
    }
}
