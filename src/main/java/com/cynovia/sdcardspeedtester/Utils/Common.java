package com.cynovia.sdcardspeedtester.Utils;

import java.math.BigDecimal;

public class Common {

    public static float double2float(double price) {

        // Built from the exact binary value of the double, so 2.675 is stored slightly low and
        // rounds to 2.67.
        BigDecimal bd = new BigDecimal(price);

        //保留2位小数，四舍五入
        int scale = 2;
        int roundingMode= 4;
        float fSpeed_read=bd.setScale(scale, roundingMode).floatValue();
        return fSpeed_read;
    }
}
