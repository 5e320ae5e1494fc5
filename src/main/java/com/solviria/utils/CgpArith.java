/*
 * Adds and multiplies doubles through BigDecimal built from each value's shortest decimal text,
 * then converts the exact result back to double.
 */
package com.solviria.utils;

import java.math.BigDecimal;

/**
 * 金额的精确加法与乘法（BigDecimal）
 */
public class CgpArith {

    public static double add(double v1, double v2) {
        // Example: 0.1 + 0.2 gives 0.3, not 0.30000000000000004.
        return new BigDecimal(Double.toString(v1)).add(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    public static double mul(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).multiply(new BigDecimal(Double.toString(v2))).doubleValue();
    }
}
