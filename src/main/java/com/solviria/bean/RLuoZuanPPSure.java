package com.solviria.bean;

/**
 * 确认匹配（加入购物车）的结果；界面只关心它已到达
 */
public class RLuoZuanPPSure {
}
