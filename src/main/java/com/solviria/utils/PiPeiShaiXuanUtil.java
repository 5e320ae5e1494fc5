/*
 * Maps a Chinese shape name to the English code used for filtering, such as 圆形 to ROUND. A name
 * that is not listed is returned unchanged.
 */
package com.solviria.utils;

/**
 * 匹配进行筛选
 */
public class PiPeiShaiXuanUtil {
    /**
     * The input must be non-null. equals is exact, so 方形祖母绿 matches only its own branch and not
     * 方形, and no English result can match a later Chinese test.
     */
    public static String getShapeName(String shape_name) {
        if (shape_name.equals("圆形")) shape_name = "ROUND";
        if (shape_name.equals("椭圆"))
            shape_name = "OVAL";
        if (shape_name.equals("心形")) shape_name = "HEART";
        if (shape_name.equals("马眼")) shape_name = "MARQUISE";
        if (shape_name.equals("水滴")) shape_name = "PEAR";
        if (shape_name.equals("方形")) shape_name = "PRINCESS";
        if (shape_name.equals("枕形")) shape_name = "CUSHION";
        if (shape_name.equals("梯形")) shape_name = "BAGUETTE";
        if (shape_name.equals("蕾蒂恩")) shape_name = "RADIANT";
        if (shape_name.equals("祖母绿")) shape_name = "EMERALD";
        if (shape_name.equals("方形祖母绿")) shape_name = "SQUARE EMERALD";
        return shape_name;
    }
}
