/*
 * Binds MenDianAdapter to String items; its constructor only passes the context up.
 */
package com.solviria.adapter;

import android.content.Context;

/**
 * 门店信息列表的适配器
 */

public class NormalSpinerAdapter extends MenDianAdapter<String> {

    public NormalSpinerAdapter(Context context) {
        super(context);
    }

}
