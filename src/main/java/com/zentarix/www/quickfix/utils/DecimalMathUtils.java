/*
 * Adds floats through their shortest decimal strings, so the sum is exact in decimal and is
 * rounded back to float only once.
 */
package com.zentarix.www.quickfix.utils;

import java.math.BigDecimal;

/**
 * 精确的小数运算
 */
public class DecimalMathUtils {

    /**
     * 精确加法，例如 0.1 + 0.2 = 0.3
     */
    public static float add(float v1, float v2) {
        BigDecimal b1 = new BigDecimal(Float.toString(v1));
        BigDecimal b2 = new BigDecimal(Float.toString(v2));
        return b1.add(b2).floatValue();
    }
}
