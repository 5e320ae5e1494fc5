/*
 * Builds a tabbed pager of consult pages whose tab titles come from a list fetched through
 * ConsultController. onCreateView inflates the layout, registers the fragment as the controller's
 * model listener and sends the request. The controller answers through onModelChanged, which
 * passes the first value to mHandler, so the pager is built on the handler's thread. loadConsult
 * then makes one ZixunFragment per title and gives both lists to the adapter, which the
 * SmartTabLayout reads for its tabs. updataUi recolours the top bar on its own, apart from this
 * flow.
 */
package com.solviria.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.solviria.R;
import com.solviria.adapter.NewViewPagerAdapter;
import com.solviria.base.BaseFragment;
import com.solviria.bean.FragmentInfo;
import com.solviria.bean.RConsultTitle;
import com.solviria.bean.RTopColor;
import com.solviria.cons.IDiyMessage;
import com.solviria.controller.ConsultController;
import com.solviria.listener.IModelChangeListener;

import java.util.ArrayList;

public class ConsultFragment extends BaseFragment implements IModelChangeListener {

    private boolean isPrepared;
    private LinearLayout mBack;
    private TextView mTextBack;
    private ConsultController mController;
    NewViewPagerAdapter adapter;
    ViewPager pager;
    private ArrayList<Fragment> fragmentsList;
    private ArrayList<FragmentInfo> mClasses;

    // 在主线程里面处理消息并更新UI界面
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case IDiyMessage.ACTION_Consult_RESULT:
                    // mHandler only acts on action 27, which carries the list of consult titles; a
                    // null list, or one arriving after the fragment has left its activity, leaves
                    // the pager untouched.
                    final ArrayList<RConsultTitle> arrayList = (ArrayList<RConsultTitle>) msg.obj;
                    if (arrayList != null && isAdded()) {
                        loadConsult(arrayList);
                    }
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cansult, container, false);
        isPrepared = true;
        initController();
        // The listener is registered before sendAsyncMessage below, so the reply to that request
        // has a receiver.
        mController.setIModelChangeListener(this);
        pager = (ViewPager) view.findViewById(R.id.viewPager);
        FrameLayout tab = (FrameLayout) view.findViewById(R.id.tabs_fl);
        mTextBack = (TextView) view.findViewById(R.id.top_title_tv);
        mBack = (LinearLayout) view.findViewById(R.id.top_back_rl);
        // include_tab is inflated with attachToRoot false and then added by hand, so it takes its
        // layout params from the FrameLayout; the SmartTabLayout looked up next sits inside it.
        tab.addView(inflater.inflate(R.layout.include_tab, tab, false));
        smartTabLayout = (SmartTabLayout) view.findViewById(R.id.viewpagerTab);
        mController.sendAsyncMessage(IDiyMessage.ACTION_Consult);
        return view;
    }
    SmartTabLayout smartTabLayout;
    FrameLayout tab;

    private void loadConsult(ArrayList<RConsultTitle> arrayList) {
        // Each call builds a new page list and a new adapter, so a second reply replaces the pages
        // instead of adding to them; pages match titles by index, e.g. three titles give three
        // ZixunFragments at positions 0, 1 and 2.
        fragmentsList = new ArrayList<>();
        for (int i = 0; i < arrayList.size(); i++) {
            ZixunFragment zixunFragment = new ZixunFragment();
            fragmentsList.add(zixunFragment);
        }

        // getChildFragmentManager is used because the pages are nested inside this fragment.
        adapter = new NewViewPagerAdapter(getChildFragmentManager(), fragmentsList, arrayList);
        pager.setAdapter(adapter);

        pager.setCurrentItem(0);
        // setViewPager comes after setAdapter, so the tab strip reads the titles of the adapter
        // just set.
        smartTabLayout.setViewPager(pager);
    }

    //  ---------------------------- 初始化控制器 ---------------------------------
    private void initController() {
        mController = new ConsultController(getActivity());
    }

    @Override
    public void onModelChanged(int action, Object... values) {
        // Only values[0] is forwarded, so the controller must pass at least one value; the Message
        // is queued to mHandler, which handles it on the looper of the thread that created this
        // fragment.
        mHandler.obtainMessage(action, values[0]).sendToTarget();
    }

    /**
     * Both colour strings must be in a form Color.parseColor accepts, such as "#RRGGBB"; a null
     * bean leaves the bar as it is.
     */
    public void updataUi(RTopColor rTopColor) {
        if (rTopColor != null) {
            mBack.setBackgroundColor(Color.parseColor(rTopColor.getNav_bgcolor()));
            mTextBack.setTextColor(Color.parseColor(rTopColor.getNav_colors()));
        }

    }


}
