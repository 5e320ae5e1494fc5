/*
 * Binds the views of the goods-details layout to fields of a CgpGoodsDetailsContent, sends clicks
 * on six of them to its onClick, and reverses both in unbind. The constructor finds each view by
 * id in source and writes it straight into the target's fields. For the six clickable views it
 * also keeps the view in a private field of its own. unbind must run once, after the constructor:
 * it nulls the target's fields first, then uses those private fields to detach the listeners,
 * since the target no longer holds the views by then.
 */
package com.solviria.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solviria.R;
import com.solviria.view.SlideDetailsLayout;

/**
 * Implements ButterKnife's Unbinder, so whoever constructs it keeps the instance and calls unbind
 * once to release the target's view references.
 */
public class CgpGoodsDetailsContent_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. unbind sets it to null and treats null as the sign
     * that bindings are already cleared, so a second unbind throws.
     */
    private CgpGoodsDetailsContent target;

    /**
     * Clickable views are kept apart from the target's fields because unbind still needs them to
     * remove listeners after it has nulled the target's copies. The man-hand section has four of
     * these.
     */
    private View sizeNameView;
    private View handsizeView;
    private View sizePulldownView;
    private View patternPulldownView;


    /**
     * The woman-hand section has only two clickable views: the handsize row and the pattern
     * pulldown row.
     */
    private View womanHandsizeView;
    private View womanPatternPulldownView;

    /**
     * Must run on the UI thread. source must contain every id below, from both hand sections and
     * the item rows. The first missing id, or a view of another class, makes Utils throw and stops
     * binding at that view.
     */
    @UiThread
    public CgpGoodsDetailsContent_ViewBinding(final CgpGoodsDetailsContent target, View source) {
        this.target = target;

        // findRequiredViewAsType both finds and casts. The quoted text only feeds the exception
        // message, so a failure names the field that was not found.
        target.goodsDetailsLlLettering = Utils.findRequiredViewAsType(source, R.id.goods_details_ll_lettering, "field 'goodsDetailsLlLettering'", LinearLayout.class);
        //goodsDetailsLlShuffling
        target.goodsDetailsLlShufflingVp = Utils.findRequiredViewAsType(source, R.id.goods_details_ll_shuffling_vp, "field 'goodsDetailsLlShufflingVp'", LinearLayout.class);
        target.goodsDetailsTvDescribe = Utils.findRequiredViewAsType(source, R.id.goods_details_tv_describe, "field 'goodsDetailsTvDescribe'", TextView.class);
        target.goodsDetailsTvDescribeNumber = Utils.findRequiredViewAsType(source, R.id.goods_details_tv_describe_number, "field 'goodsDetailsTvDescribeNumber'", TextView.class);
        target.goodsDetailsTvPrice = Utils.findRequiredViewAsType(source, R.id.goods_details_tv_price, "field 'goodsDetailsTvPrice'", TextView.class);
        //goodsdetailsLlInfo
        target.goodsDetailsLlInfoVertical = Utils.findRequiredViewAsType(source, R.id.goods_details_ll_info_vertical, "field 'goodsDetailsLlInfoVertical'", LinearLayout.class);
        //goodsdetailsLlDeputystone
        target.goodsDetailsLlDeputystoneVertical = Utils.findRequiredViewAsType(source, R.id.goods_details_ll_deputystone_vertical, "field 'goodsDetailsLlDeputystoneVertical'", LinearLayout.class);
        //goodsdetailsLlLuozuan
        target.goodsDetailsLlLuozuanVertical = Utils.findRequiredViewAsType(source, R.id.goods_details_ll_luozuan_vertical, "field 'goodsDetailsLlLuozuanVertical'", LinearLayout.class);
        //goodsdetailsLlHandSize
        View view = Utils.findRequiredView(source, R.id.goods_details_tv_size_name, "field 'goodsDetailsTvHandSizeName' and method 'onClick'");
        // Clickable views take two steps. findRequiredView returns a plain View, which is kept for
        // the listener and for sizeNameView, and castView then types it for the field. The error
        // text also names method 'onClick' because a missing view would break both.
        target.goodsDetailsTvHandSizeName = Utils.castView(view, R.id.goods_details_tv_size_name, "field 'goodsDetailsTvHandSizeName'", TextView.class);
        sizeNameView = view;
        // ButterKnife's DebouncingOnClickListener passes a click on to doClick only when its
        // debounce allows, so a quick second tap can be dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Uses the constructor's final target parameter, not this.target, so clearing
                // this.target alone would not stop clicks; unbind's setOnClickListener(null) does.
                // All six listeners call the same onClick, which has to tell the views apart by
                // p0.
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.goods_details_tv_handsize, "field 'goodsDetailsEtHandsize' and method 'onClick'");
        target.goodsDetailsEtHandsize = Utils.castView(view, R.id.goods_details_tv_handsize, "field 'goodsDetailsEtHandsize'", TextView.class);
        handsizeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The pulldown icon is only bound to a field and gets no listener. The
        // goods_details_ll_size_pulldown view bound next is the one that calls onClick.
        target.goodsDetailsIvSizePulldown = Utils.findRequiredViewAsType(source, R.id.goods_details_iv_size_pulldown, "field 'goodsDetailsIvSizePulldown'", ImageButton.class);
        view = Utils.findRequiredView(source, R.id.goods_details_ll_size_pulldown, "field 'goodsDetailsLlSizePulldown' and method 'onClick'");
        target.goodsDetailsLlSizePulldown = Utils.castView(view, R.id.goods_details_ll_size_pulldown, "field 'goodsDetailsLlSizePulldown'", LinearLayout.class);
        sizePulldownView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        //goodsdetailsLlLettering
        target.goodsDetailsTvLetteringName = Utils.findRequiredViewAsType(source, R.id.goods_details_tv_lettering_name, "field 'goodsDetailsTvLetteringName'", TextView.class);
        target.goodsDetailsEtLettering = Utils.findRequiredViewAsType(source, R.id.goods_details_et_lettering, "field 'goodsDetailsEtLettering'", EditText.class);
        //goodsdetailsLlPattern
        target.goodsDetailsIvPatternPulldown = Utils.findRequiredViewAsType(source, R.id.goods_details_iv_pattern_pulldown, "field 'goodsDetailsIvPatternPulldown'", ImageView.class);
        // Same two-step lookup as the size pulldown: this pattern row gets the listener, while the
        // pattern pulldown icon bound just above does not.
        view = Utils.findRequiredView(source, R.id.goods_details_ll_pattern_pulldown, "field 'goodsDetailsLlPatternPulldown' and method 'onClick'");
        target.goodsDetailsLlPatternPulldown = Utils.castView(view, R.id.goods_details_ll_pattern_pulldown, "field 'goodsDetailsLlPatternPulldown'", LinearLayout.class);
        patternPulldownView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The pattern text, image and frame are bound for display only, with no listeners.
        target.goodsDetailsEtPattern = Utils.findRequiredViewAsType(source, R.id.goods_details_tv_pattern, "field 'goodsDetailsEtPattern'", TextView.class);
        target.goodsDetailsIvPattern = Utils.findRequiredViewAsType(source, R.id.goods_details_iv_pattern, "field 'goodsDetailsIvPattern'", ImageView.class);
        target.goodsDetailsFlPattern = Utils.findRequiredViewAsType(source, R.id.goods_details_fl_pattern, "field 'goodsDetailsFlPattern'", FrameLayout.class);
        target.goodsDetailsTvSubmitdate = Utils.findRequiredViewAsType(source, R.id.goods_details_tv_submitdate, "field 'goodsDetailsTvSubmitdate'", TextView.class);
//goods details详情说明信息
        target.goodsDetailsTvInstructions = Utils.findRequiredViewAsType(source, R.id.goods_details_tv_instructions, "field 'goodsDetailsTvInstructions'", TextView.class);
        target.goodsDetailsTablayout = Utils.findRequiredViewAsType(source, R.id.goods_details_tablayout, "field 'goodsDetailsTablayout'", TabLayout.class);
        // The tab layout and view pager are only bound here; nothing in this class connects them
        // to each other.
        target.goodsDetailsViewpager = Utils.findRequiredViewAsType(source, R.id.goods_details_viewpager, "field 'goodsDetailsViewpager'", ViewPager.class);
// 拖拉控件
        target.goodsDetailsSlidedetails = Utils.findRequiredViewAsType(source, R.id.goods_details_slidedetails, "field 'goodsDetailsSlidedetails'", SlideDetailsLayout.class);
        target.goods_details_framelayout = Utils.findRequiredViewAsType(source, R.id.goods_details_framelayout, "field 'goods_details_framelayout'", FrameLayout.class);
        //goodsDetailsLlChengping
        target.goodsDetailsLlChengping = Utils.findRequiredViewAsType(source, R.id.goods_details_ll_chengping_configuration, "field 'goodsDetailsLlChengping'", LinearLayout.class);
        target.goodsDetailsTvInfo = Utils.findRequiredViewAsType(source, R.id.goods_details_tv_info, "field 'goodsDetailsTvInfo'", TextView.class);
        target.goodsDetailsTvDeputystone = Utils.findRequiredViewAsType(source, R.id.goods_details_tv_deputystone, "field 'goodsDetailsTvDeputystone'", TextView.class);
        target.goodsDetailsTvLuozuan = Utils.findRequiredViewAsType(source, R.id.goods_details_tv_luozuan, "field 'goodsDetailsTvLuozuan'", TextView.class);

        // The man-section handsize row is bound without a listener. In the woman section it is the
        // other way round: the whole womanRlHandsize row below is clickable. In the man section
        // the size name, size text and pulldown row are clickable instead.
        target.goodsDetailsRlHandsize = Utils.findRequiredViewAsType(source, R.id.goods_details_rl_handsize, "field 'goodsDetailsRlHandsize'", RelativeLayout.class);
        target.goodsDetailsTvActivityPrice = Utils.findRequiredViewAsType(source, R.id.goods_details_tv_activity_price, "field 'goodsDetailsTvActivityPrice'", TextView.class);

        // Both hand containers are required lookups, so the layout must include both.
        target.goodsDetailsLlManhand = Utils.findRequiredViewAsType(source, R.id.goods_details_ll_manhand, "field 'goodsDetailsLlManhand'", LinearLayout.class);
        target.goodsDetailsLlWomanhand = Utils.findRequiredViewAsType(source, R.id.goods_details_ll_womanhand, "field 'goodsDetailsLlWomanhand'", LinearLayout.class);

        // None of these four woman size views gets a listener. The woman section's size click is
        // wired only on womanRlHandsize, bound next.
        target.womanTvSizeName = Utils.findRequiredViewAsType(source, R.id.woman_tv_size_name, "field 'womanTvSizeName'", TextView.class);
        target.womanTvHandsize = Utils.findRequiredViewAsType(source, R.id.woman_tv_handsize, "field 'womanTvHandsize'", TextView.class);
        target.womanIvSizePulldown = Utils.findRequiredViewAsType(source, R.id.woman_iv_size_pulldown, "field 'womanIvSizePulldown'", ImageButton.class);
        target.womanLlSizePulldown = Utils.findRequiredViewAsType(source, R.id.woman_ll_size_pulldown, "field 'womanLlSizePulldown'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.woman_rl_handsize, "field 'womanRlHandsize' and method 'onClick'");
        target.womanRlHandsize = Utils.castView(view, R.id.woman_rl_handsize, "field 'womanRlHandsize'", RelativeLayout.class);
        womanHandsizeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.womanTvLetteringName = Utils.findRequiredViewAsType(source, R.id.woman_tv_lettering_name, "field 'womanTvLetteringName'", TextView.class);
        target.womanEtLettering = Utils.findRequiredViewAsType(source, R.id.woman_et_lettering, "field 'womanEtLettering'", EditText.class);
        target.womanTvPattern = Utils.findRequiredViewAsType(source, R.id.woman_tv_pattern, "field 'womanTvPattern'", TextView.class);
        target.womanIvPattern = Utils.findRequiredViewAsType(source, R.id.woman_iv_pattern, "field 'womanIvPattern'", ImageView.class);
        target.womanFlPattern = Utils.findRequiredViewAsType(source, R.id.woman_fl_pattern, "field 'womanFlPattern'", FrameLayout.class);
        target.womanIvPatternPulldown = Utils.findRequiredViewAsType(source, R.id.woman_iv_pattern_pulldown, "field 'womanIvPatternPulldown'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.woman_ll_pattern_pulldown, "field 'womanLlPatternPulldown' and method 'onClick'");
        target.womanLlPatternPulldown = Utils.castView(view, R.id.woman_ll_pattern_pulldown, "field 'womanLlPatternPulldown'", LinearLayout.class);
        womanPatternPulldownView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // The item rows and their name and content texts are bound for display only and end the
        // binding. After this point every target field that unbind clears has been set.
        target.itemMainLl = Utils.findRequiredViewAsType(source, R.id.item_main, "field 'itemMainLl'", LinearLayout.class);
        target.itemDeputyLl = Utils.findRequiredViewAsType(source, R.id.item_deputy, "field 'itemDeputyLl'", LinearLayout.class);
        target.itemStone = Utils.findRequiredViewAsType(source, R.id.item_stone, "field 'itemStone'", LinearLayout.class);
        target.mainContent = Utils.findRequiredViewAsType(source, R.id.item_main_content, "field 'mainContent'", TextView.class);
        target.mainName = Utils.findRequiredViewAsType(source, R.id.item_main_name, "field 'mainName'", TextView.class);
        target.deputyContent = Utils.findRequiredViewAsType(source, R.id.item_deputy_content, "field 'deputyContent'", TextView.class);
        target.deputyName = Utils.findRequiredViewAsType(source, R.id.item_deputy_name, "field 'deputyName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CgpGoodsDetailsContent target = this.target;
        // A repeat call fails fast with IllegalStateException instead of reaching the null views
        // below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field loop so the guard above trips on any later call. The local copy
        // keeps the target reachable for the rest of this method.
        this.target = null;

        // Nulls every field the constructor assigned, in the same grouping, so the target holds no
        // views after unbind. A field added to the constructor needs a matching line here.
        target.goodsDetailsLlLettering = null;
        target.goodsDetailsLlShufflingVp = null;
        target.goodsDetailsTvDescribe = null;
        target.goodsDetailsTvDescribeNumber = null;
        target.goodsDetailsTvPrice = null;
        //goodsDetailsLlInfo
        target.goodsDetailsLlInfoVertical = null;
        target.goodsDetailsLlDeputystoneVertical = null;
        target.goodsDetailsLlLuozuanVertical = null;
        //goodsdetailsLlHandSize
        target.goodsDetailsTvHandSizeName = null;
        target.goodsDetailsEtHandsize = null;
        target.goodsDetailsIvSizePulldown = null;
        target.goodsDetailsLlSizePulldown = null;
        //goodsdetailsLlLettering
        target.goodsDetailsTvLetteringName = null;
        target.goodsDetailsEtLettering = null;
        //goodsdetailsLlPattern
        target.goodsDetailsIvPatternPulldown = null;
        target.goodsDetailsLlPatternPulldown = null;
        target.goodsDetailsEtPattern = null;
        target.goodsDetailsIvPattern = null;
        target.goodsDetailsFlPattern = null;
        target.goodsDetailsTvSubmitdate = null;
        //goods details详情说明信息
        target.goodsDetailsTvInstructions = null;
        target.goodsDetailsTablayout = null;
        target.goodsDetailsViewpager = null;
        // 拖拉控件
        target.goodsDetailsSlidedetails = null;
        target.goods_details_framelayout = null;
        //goodsDetailsLlChengping
        target.goodsDetailsLlChengping = null;
        target.goodsDetailsTvInfo = null;
        target.goodsDetailsTvDeputystone = null;
        target.goodsDetailsTvLuozuan = null;

        target.goodsDetailsRlHandsize = null;
        target.goodsDetailsTvActivityPrice = null;

        target.goodsDetailsLlManhand = null;
        target.goodsDetailsLlWomanhand = null;

        target.womanTvSizeName = null;
        target.womanTvHandsize = null;
        target.womanIvSizePulldown = null;
        target.womanLlSizePulldown = null;
        target.womanRlHandsize = null;
        target.womanTvLetteringName = null;
        target.womanEtLettering = null;
        target.womanTvPattern = null;
        target.womanIvPattern = null;
        target.womanFlPattern = null;
        target.womanIvPatternPulldown = null;
        target.womanLlPatternPulldown = null;

        target.itemMainLl = null;
        target.itemDeputyLl = null;
        target.itemStone = null;
        target.mainContent = null;
        target.mainName = null;
        target.deputyContent = null;
        target.deputyName = null;

        // Listeners are removed through the private copies because the target's fields are already
        // null. These copies are non-null, since the constructor either set all six or threw.
        sizeNameView.setOnClickListener(null);
        sizeNameView = null;
        handsizeView.setOnClickListener(null);
        handsizeView = null;
        sizePulldownView.setOnClickListener(null);
        sizePulldownView = null;
        patternPulldownView.setOnClickListener(null);
        patternPulldownView = null;

        // Same for the two woman-section views. All six listeners set in the constructor are now
        // removed, and nulling the fields leaves this binding holding no views either.
        womanHandsizeView.setOnClickListener(null);
        womanHandsizeView = null;
        womanPatternPulldownView.setOnClickListener(null);
        womanPatternPulldownView = null;
    }
}
