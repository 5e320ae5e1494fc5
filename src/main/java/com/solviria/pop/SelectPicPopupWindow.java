package com.solviria.pop;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.solviria.R;

/**
 * Bottom popup offering "take a photo" (btn_take_photo) and "pick from the gallery"
 * (btn_pick_photo), both handed to the caller's click listener; cancel closes it.
 */
public class SelectPicPopupWindow extends PopupWindow {

    public SelectPicPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.w_select_pic_popup, null);
        view.findViewById(R.id.btn_take_photo).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.btn_pick_photo).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.w_btn_cancel).setOnClickListener(v -> dismiss());
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // A background lets outside touches and the back key close the popup.
        setBackgroundDrawable(new ColorDrawable(0xffffffff));
    }
}
