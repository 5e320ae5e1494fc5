/*
 * Shows two ChanpinFragment pages, product and brand, in a ViewPager, with a tab for each page and
 * a search entry above them. initUi runs from onActivityCreated and finds its views through the
 * host activity. Tab clicks move the pager, and onPageSelected keeps the brand tab's selected flag
 * in step with the page, whether it changed by click or by swipe. updataUi recolours the series
 * bar from a colour string.
 */
package com.solviria.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solviria.R;
import com.solviria.activity.SearchActivity;
import com.solviria.adapter.CategoryAdapter;
import com.solviria.base.BaseFragment;
import com.solviria.bean.RTopColor;
import com.solviria.utils.ActivityUtils;

import java.util.ArrayList;

public class CategoryFragment extends BaseFragment implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private Context mContext;
    private ViewPager feilei_vp;
    private SwipeRefreshLayout refresh;
    private TextView mPinpai_tv;
    private int screenWidth;// 屏幕宽度
    private LinearLayout mXilie_ll;
    private int currentIndex;// 当前页卡索引
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_category, null, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are looked up by id on the host activity, so this waits until the fragment's view
        // has been created.
        initUi();
    }

    private void initUi() {
        mPinpai_tv = (TextView) getActivity().findViewById(R.id.pinpai_tv);
        mXilie_ll = (LinearLayout) getActivity().findViewById(R.id.xilie_ll);
        feilei_vp = (ViewPager) getActivity().findViewById(R.id.feilei_vp);
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(ChanpinFragment.newInstance(ChanpinFragment.TYPE_CHANPIN));
        fragments.add(ChanpinFragment.newInstance(ChanpinFragment.TYPE_PINPAI));
        // Page 0 is the product list and page 1 the brand list; onClick and onPageSelected both
        // rely on this order.
        CategoryAdapter categoryAdapter = new CategoryAdapter(getFragmentManager(), fragments);
        feilei_vp.setAdapter(categoryAdapter);
        feilei_vp.setCurrentItem(0);// 设置view pager的页面为0
        // Only the brand tab's selected flag is toggled, and clearing it is how page 0 is marked.
        mPinpai_tv.setSelected(false);
        feilei_vp.setOnPageChangeListener(this);
        RelativeLayout search_ll = (RelativeLayout) getActivity().findViewById(R.id.search_ll);
        search_ll.setOnClickListener(this);
        mPinpai_tv.setOnClickListener(this);
        getActivity().findViewById(R.id.chanpin_tv).setOnClickListener(this);
    }

    /**
     * 重置导航文字的选中状态
     */
    private void resetTextView() {
        mPinpai_tv.setSelected(false);
    }

    @Override
    public void onClick(View v) {
        // setCurrentItem also fires onPageSelected when the page actually changes, and that sets
        // the same selected state again.
        switch (v.getId()) {
            case R.id.pinpai_tv://品牌
                feilei_vp.setCurrentItem(1);
                mPinpai_tv.setSelected(true);
                break;
            case R.id.search_ll://搜索
                ActivityUtils.startActivity(getActivity(), SearchActivity.class, false);
                break;
            case R.id.chanpin_tv://产品
                feilei_vp.setCurrentItem(0);
                mPinpai_tv.setSelected(false);
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Clears the flag and then sets it by position; swiping to page 1 clears it and then sets
        // it true, and any position other than 0 or 1 leaves it cleared.
        resetTextView();
        switch (position) {
            case 0:
                mPinpai_tv.setSelected(false);
                break;
            case 1:
                mPinpai_tv.setSelected(true);
                break;
        }
        currentIndex = position;
    }


    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public void updataUi(RTopColor rTopColor) {
        // Color.parseColor accepts strings such as "#FF0000" and throws IllegalArgumentException
        // on unknown formats; mXilie_ll is only set in initUi, so this must not run before
        // onActivityCreated.
        mXilie_ll.setBackgroundColor(Color.parseColor(rTopColor.getNav_bgcolor()));
    }

}
