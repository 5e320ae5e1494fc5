/*
 * Binds the shopping-cart fragment's views by id to the fields of a CgpShopCarFragment, sends
 * clicks on four of them to its onClick, and undoes both in unbind. The four clickable views are
 * also kept in this class's own fields. unbind nulls the target's fields first and then needs
 * these copies to detach the listeners.
 */
package com.solviria.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.solviria.R;

public class CgpShopCarFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind, which treats null as already cleared and throws
     * on a repeat call.
     */
    private CgpShopCarFragment target;

    private View shopcarTextEditView;
    private View shopcarEmptyBtOpenhomeView;
    private View shopcarLlCheckboxSelectView;
    private View shopcarBtSettlementView;

    /**
     * Must run on the UI thread. Every id must exist in source with the expected class, or Utils
     * throws and binding stops at that view.
     */
    @UiThread
    public CgpShopCarFragment_ViewBinding(final CgpShopCarFragment target, View source) {
        this.target = target;

        target.topTitleTv = Utils.findRequiredViewAsType(source, R.id.top_title_tv, "field 'topTitleTv'", TextView.class);
        // The plain View from findRequiredView serves the listener and shopcarTextEditView;
        // castView then types it for the field.
        View view = Utils.findRequiredView(source, R.id.shopcar_text_edit, "field 'shopcarTextEdit' and method 'onClick'");
        target.shopcarTextEdit = Utils.castView(view, R.id.shopcar_text_edit, "field 'shopcarTextEdit'", TextView.class);
        shopcarTextEditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Calls the constructor's captured target, so clicks keep reaching the fragment
                // until unbind removes this listener. All four views share onClick and must be
                // told apart by p0.
                target.onClick(p0);
            }
        });
        target.shopcarToolbar = Utils.findRequiredViewAsType(source, R.id.shopcar_toolbar, "field 'shopcarToolbar'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.shopcar_empty_bt_openhome, "field 'shopcarEmptyBtOpenhome' and method 'onClick'");
        target.shopcarEmptyBtOpenhome = Utils.castView(view, R.id.shopcar_empty_bt_openhome, "field 'shopcarEmptyBtOpenhome'", Button.class);
        shopcarEmptyBtOpenhomeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.shopcarEmpty = Utils.findRequiredViewAsType(source, R.id.shopcar_empty, "field 'shopcarEmpty'", LinearLayout.class);
        target.shopcarListview = Utils.findRequiredViewAsType(source, R.id.shopcar_listview, "field 'shopcarListview'", SwipeMenuListView.class);
        // The checkbox is bound without a listener. The shopcar_ll_checkbox_select view bound
        // below is the one that calls onClick.
        target.shopcarCheckboxSelect = Utils.findRequiredViewAsType(source, R.id.shopcar_checkbox_select, "field 'shopcarCheckboxSelect'", CheckBox.class);
        target.shopcarTextQx = Utils.findRequiredViewAsType(source, R.id.shopcar_text_qx, "field 'shopcarTextQx'", TextView.class);
        view = Utils.findRequiredView(source, R.id.shopcar_ll_checkbox_select, "field 'shopcarLlCheckboxSelect' and method 'onClick'");
        target.shopcarLlCheckboxSelect = Utils.castView(view, R.id.shopcar_ll_checkbox_select, "field 'shopcarLlCheckboxSelect'", LinearLayout.class);
        shopcarLlCheckboxSelectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.shopcarTextMoneyq = Utils.findRequiredViewAsType(source, R.id.shopcar_text_moneyq, "field 'shopcarTextMoneyq'", TextView.class);
        view = Utils.findRequiredView(source, R.id.shopcar_bt_settlement, "field 'shopcarBtSettlement' and method 'onClick'");
        target.shopcarBtSettlement = Utils.castView(view, R.id.shopcar_bt_settlement, "field 'shopcarBtSettlement'", Button.class);
        shopcarBtSettlementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.shopcarRlBottomButton = Utils.findRequiredViewAsType(source, R.id.shopcar_rl_bottom_button, "field 'shopcarRlBottomButton'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CgpShopCarFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        // All twelve fields the constructor set are nulled, so the fragment holds no views
        // afterwards.
        target.topTitleTv = null;
        target.shopcarTextEdit = null;
        target.shopcarToolbar = null;
        target.shopcarEmptyBtOpenhome = null;
        target.shopcarEmpty = null;
        target.shopcarListview = null;
        target.shopcarCheckboxSelect = null;
        target.shopcarTextQx = null;
        target.shopcarLlCheckboxSelect = null;
        target.shopcarTextMoneyq = null;
        target.shopcarBtSettlement = null;
        target.shopcarRlBottomButton = null;
        // Listeners are detached through the kept views because the target fields are already
        // null. Each kept view is non-null, since the constructor sets all four or throws.
        shopcarTextEditView.setOnClickListener(null);
        shopcarTextEditView = null;
        shopcarEmptyBtOpenhomeView.setOnClickListener(null);
        shopcarEmptyBtOpenhomeView = null;
        shopcarLlCheckboxSelectView.setOnClickListener(null);
        shopcarLlCheckboxSelectView = null;
        shopcarBtSettlementView.setOnClickListener(null);
        shopcarBtSettlementView = null;
    }
}
