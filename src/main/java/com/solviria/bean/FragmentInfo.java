package com.solviria.bean;

/**
 * 资讯页的一个栏目页面
 */
public class FragmentInfo {
}
