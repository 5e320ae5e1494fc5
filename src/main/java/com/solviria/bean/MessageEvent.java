/*
 * Bundles boolean refresh flags with a province, city and county selection; fields not set stay
 * false or null.
 */
package com.solviria.bean;

import com.solviria.ui.addressxuanze.City;
import com.solviria.ui.addressxuanze.County;
import com.solviria.ui.addressxuanze.Province;

public class MessageEvent {
    public boolean refreshShopCar;//刷新购物车；

    public Province province;//省
    public City city;//市
    public County county;//区县
    public boolean isFinish;//是否完成选择
    public boolean refreshTouXiang;
}
