/*
 * Plain WebView subclass; the AttributeSet constructor lets layouts inflate it from XML.
 */
package com.solviria.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView for the goods details tabs.
 */
public class CgpGoodsDetailsWebView extends WebView {

    public CgpGoodsDetailsWebView(Context context) {
        super(context);
    }

    public CgpGoodsDetailsWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
