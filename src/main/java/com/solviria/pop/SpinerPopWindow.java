/*
 * Shows stores in a full-width drop-down built from a ListView and a MenDianAdapter. Callers fill
 * it with refreshData, which passes the list and the selected index to the adapter, and receive
 * taps through the listener set with setItemListener.
 */
package com.solviria.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.solviria.adapter.MenDianAdapter;
import com.solviria.bean.RYuYue;

import java.util.List;

/**
 * Drop-down list of stores; tapping one closes the list and tells the item listener its position.
 */
public class SpinerPopWindow extends PopupWindow implements AdapterView.OnItemClickListener {
    private final MenDianAdapter<RYuYue> mAdapter;
    private MenDianAdapter.IOnItemSelectListener mItemListener;

    public SpinerPopWindow(Context context) {
        super(context);
        ListView listView = new ListView(context);
        mAdapter = new MenDianAdapter<>(context);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, so the list receives touches and key events while it is shown.
        setFocusable(true);
        // A background lets outside touches and the back key close the list.
        setBackgroundDrawable(new ColorDrawable(0xffffffff));
    }

    public void setItemListener(MenDianAdapter.IOnItemSelectListener listener) {
        mItemListener = listener;
    }

    public void refreshData(List<RYuYue> list, int selIndex) {
        mAdapter.refreshData(list, selIndex);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Dismissed first, so the popup is already closed when the listener runs. The listener
        // gets only the position, which callers map back to their own list.
        dismiss();
        // With no listener set, a tap just closes the list.
        if (mItemListener != null) {
            mItemListener.onItemClick(position);
        }
    }
}
