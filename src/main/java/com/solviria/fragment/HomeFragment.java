/*
 * Builds the home screen from five sections: an advert banner, a recommend icon grid, a flash-sale
 * pager, a series grid and a goods recommendation grid, each filled by its own asynchronous
 * request through HomeController. onActivityCreated looks up views in the activity's layout,
 * creates the controller, registers the fragment as its listener and sends all five requests.
 * Replies come back through onModelChanged to mHandler, which routes each action code to its
 * handlerLoad method. Item clicks index the lists those handlers stored (mRecomment, mRQiangGous,
 * mXiLies, mTuiJieData) to open detail screens. Pull to refresh resends four of the requests after
 * one second; the banner is requested only once.
 */
package com.solviria.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.solviria.R;
import com.solviria.activity.CgpGoodsDetailsActivity;
import com.solviria.activity.GeXingDingZhiActivity;
import com.solviria.activity.MainActivity;
import com.solviria.activity.MainActivityFactory;
import com.solviria.activity.MenDianYuYueActivity;
import com.solviria.activity.PiPeiLuoZuanActivity;
import com.solviria.activity.SearchActivity;
import com.solviria.activity.XiLieActivity;
import com.solviria.activity.ZhengShuActivity;
import com.solviria.activity.ZhuBaoShiDai;
import com.solviria.adapter.HomeAdapter;
import com.solviria.adapter.RecommendAdapter;
import com.solviria.adapter.TuiJianAdapter;
import com.solviria.adapter.ZhuTiXiLieAdapter;
import com.solviria.base.BaseFragment;
import com.solviria.bean.RBanner;
import com.solviria.bean.RRecomment;
import com.solviria.bean.RResult;
import com.solviria.bean.RShangPin;
import com.solviria.bean.RTuiJian;
import com.solviria.bean.RZhuTiXiLie;
import com.solviria.bean.UserBean;
import com.solviria.cons.IDiyMessage;
import com.solviria.controller.HomeController;
import com.solviria.db.UserDao;
import com.solviria.listener.CgpViewPagerPositionListenner;
import com.solviria.listener.IModelChangeListener;
import com.solviria.ui.MyGridView;
import com.solviria.utils.ActivityUtils;
import com.solviria.utils.LoginAgainPrompt;
import com.solviria.view.CgpViewPagerView;
import com.solviria.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class HomeFragment extends BaseFragment implements IModelChangeListener, View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener {

    private ScrollView mScroller;
    private MainActivity activity;
    private CgpViewPagerView mVpQianggou;
    private LinearLayout mLlQianggou;
    private TextView mTvQianggouName;
    private HomeController mController;
    private ScrollView scroller;
    private LinearLayout mLlvp;

    private MyGridView mRecommend_gv;
    private RecommendAdapter mRecommendAdapter;
    private ArrayList<RRecomment> mRecomment;

    private String mS;
    private ArrayList<RRecomment> mdata;
    private MyGridView mXilie_gv;
    private ArrayList<RZhuTiXiLie> mXiLies;
    private ZhuTiXiLieAdapter mZhuTiXiLieAdapter;
    private HomeAdapter mAdapter;
    private TextView mTvTuiJian;

    private MyGridView mTuijie_gv;
    private TuiJianAdapter mTuiJianAdapter;
    private ArrayList<RTuiJian> mTuiJieData;
    private String mToHex;

    //  -------------------------- 在主线程里面处理消息并更新UI界面 -------------------------------
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case IDiyMessage.ACTION_BANNER_RESULT:

                    // rBanners is kept because initViewPager hands the bean list to the banner
                    // pager along with the image paths.
                    rBanners = (ArrayList<RBanner>) msg.obj;
                    if (rBanners != null) {
                        handlerLoadAdBanner((ArrayList<RBanner>) msg.obj);
                    }
                    break;

                case IDiyMessage.ACTION_RECOMMEND_RESULT:
                    // mdata is the last reply, an empty one too; the grid and geXingDingZhi keep to
                    // mRecomment, the list the grid shows.
                    mdata = (ArrayList<RRecomment>) msg.obj;
                    if (mdata != null) {
                        handlerLoadRecomment((ArrayList<RRecomment>) msg.obj);
                    }
                    break;
                case IDiyMessage.ACTION_QIANGGOU_RESULT:
                    // The flash-sale reply arrives as a raw RResult with a return code and JSON
                    // data; parsing happens in hanlderLoadQiangGou, not here.
                    RResult result = (RResult) msg.obj;
                    if (result != null) {
                        hanlderLoadQiangGou(result);
                    }
                    break;
                case IDiyMessage.ACTION_XILIE_RESULT:

                    // mXiLies is replaced even by an empty reply, so getXiLie always indexes the
                    // most recent list.
                    mXiLies = (ArrayList<RZhuTiXiLie>) msg.obj;
                    if (mXiLies != null) {
                        handlerLoadZhuTi((ArrayList<RZhuTiXiLie>) msg.obj);
                    }
                    break;
                case IDiyMessage.ACTION_TUIJIAN_RESULT:
                    // getTuiJie reads mTuiJieData, so grid positions index the same list the
                    // adapter was given.
                    mTuiJieData = (ArrayList<RTuiJian>) msg.obj;
                    if (mTuiJieData != null) {
                        handlerLoadTuiJian((ArrayList<RTuiJian>) msg.obj);
                    }
                    break;

            }
        }


    };

    private PullToRefreshView mMPullToRefreshView;
    private Timer mTimer;
    private int mQianGouPosition;
    private ArrayList<RShangPin> mRQiangGous;
    private ArrayList<RBanner> rBanners;
    private SwipeRefreshLayout viewById;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        activity = (MainActivity) getActivity();

        mTvTuiJian = (TextView) view.findViewById(R.id.tv_tuijian);
        return view;
    }

    //添加推荐逻辑
    private void handlerLoadTuiJian(ArrayList<RTuiJian> tuijian) {
        // An empty list hides the section title and empties the grid.
        mTuiJianAdapter.setData(tuijian);
        // The adapter is handed the list and refreshed before the title's visibility is set, so an
        // empty list clears the grid as well as hiding the title.
        mTuiJianAdapter.notifyDataSetChanged();
        if (tuijian.size() != 0) {
            mTvTuiJian.setVisibility(View.VISIBLE);

        } else
            mTvTuiJian.setVisibility(View.GONE);
    }

    private void handlerLoadZhuTi(ArrayList<RZhuTiXiLie> datas) {
        // A null or empty list only hides the series grid; the adapter keeps the data it had,
        // which reappears if a later non-empty reply shows the grid again.
        if (datas != null && datas.size() != 0) {
            mXilie_gv.setVisibility(View.VISIBLE);
            mZhuTiXiLieAdapter.setData(datas);
            mZhuTiXiLieAdapter.notifyDataSetChanged();
        } else
            mXilie_gv.setVisibility(View.GONE);
    }

    /**
     * Return code 100 shows the flash-sale block and parses data as a JSON array of RShangPin; 298
     * sends the user to log in again; 201 hides the block; any other code leaves the screen
     * unchanged.
     */
    public void hanlderLoadQiangGou(RResult result) {

        if (result != null) {
            if (result.getRet() == 100) {
                mLlQianggou.setVisibility(View.VISIBLE);
                mRQiangGous = (ArrayList<RShangPin>) JSON.parseArray(result.getData(), RShangPin.class);

                // With an empty array the block stays visible and its pager keeps what it showed
                // before.
                if (mRQiangGous.size() != 0) {
                    // Only thumbnails go into the image list, while the full beans go through
                    // setRQiangGous, so page i and mRQiangGous.get(i) refer to the same item.
                    List<String> list = new ArrayList<>();
                    for (RShangPin rQiangGou : mRQiangGous)
                        list.add(rQiangGou.getThumb());
                    // These two settings, already made in qianggouInit, are applied again before
                    // every rebuild of the holder view.
                    mVpQianggou.setLunBo(false);
                    mVpQianggou.setQG(true);
                    mVpQianggou.setRQiangGous(mRQiangGous);
                    View view = mVpQianggou.initHolderView();
                    mVpQianggou.refreshHolderView(list);
                    // The holder view replaces the one of an earlier 100 result (pull to refresh).
                    mLlVpQianggou.removeAllViews();
                    mLlVpQianggou.addView(view);
                }
            } else if (result.getRet() == 298) {

                loginAgain();
            } else if (result.getRet() == 201) {
                mLlQianggou.setVisibility(View.GONE);
            }

        }

    }

    private LinearLayout mLlVpQianggou;

    private void handlerLoadRecomment(ArrayList<RRecomment> recomment) {

        // An empty reply keeps the previous grid contents and mRecomment and only shows a network
        // toast, so click positions stay valid.
        if (recomment.size() != 0) {
            mRecomment = recomment;
            mRecommendAdapter.setData(recomment);
            mRecommendAdapter.notifyDataSetChanged();

        } else
            Toast.makeText(getActivity(), "加载当前网络环境存在异常", Toast.LENGTH_SHORT).show();
    }

    private void handlerLoadAdBanner(ArrayList<RBanner> banners) {
        // Image paths are kept in banner order, so banner page i matches rBanners.get(i).
        List<String> vpMapList = new ArrayList<String>();
        for (RBanner banner : banners)
            vpMapList.add(banner.getImages_path());
        initViewPager(vpMapList);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // These views belong to the activity's layout, which is why they are looked up here and
        // not in onCreateView.
        mMPullToRefreshView = (PullToRefreshView) getActivity().findViewById(R.id.main_pull_refresh_view);
        mMPullToRefreshView.setOnHeaderRefreshListener(this);

        // mController exists only from this point; onHeaderRefresh and all four init methods below
        // depend on it.
        mController = new HomeController(getActivity());
        mController.setIModelChangeListener(this);
        scroller = (ScrollView) getActivity().findViewById(R.id.scrollbar);
        mController.sendAsyncMessage(IDiyMessage.ACTION_BANNER);

        mLlvp = (LinearLayout) getActivity().findViewById(R.id.ll_vp);
        // Each init method sends its request before creating its adapter; replies are handled
        // through mHandler on the main thread only after this callback returns, so every adapter
        // exists by the time data arrives.
        recommendGvInit();//推荐功能

        xilieGvInit();//专题系列或品牌推荐

        tuijieGvInit();//商品推荐

        ImageView search_iv = (ImageView) getActivity().findViewById(R.id.search_iv);
        // The search icon and the flash-sale block (set in qianggouInit) share this fragment's
        // onClick, which switches on the view id.
        search_iv.setOnClickListener(this);

        qianggouInit();//限时抢购
    }

    /**
     * 专题系列
     * 注意请求数据的动作应该放在监听器之前
     */
    private void xilieGvInit() {

        //请求
        mController.sendAsyncMessage(IDiyMessage.ACTION_XILIE);
        mXilie_gv = (MyGridView) getActivity().findViewById(R.id.xilie_gv);

        mZhuTiXiLieAdapter = new ZhuTiXiLieAdapter(getActivity());

        mXilie_gv.setAdapter(mZhuTiXiLieAdapter);

        mXilie_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                getXiLie(position);
            }
        });
    }

    /**
     * 限时抢购的初始化
     */
    private void qianggouInit() {

        mController.sendAsyncMessage(IDiyMessage.ACTION_QIANGGOU);

        mLlQianggou = (LinearLayout) getActivity().findViewById(R.id.ll_qianggou);
        mLlQianggou.setOnClickListener(this);
        mLlVpQianggou = (LinearLayout) getActivity().findViewById(R.id.vp_qianggou);
        mTvQianggouName = (TextView) getActivity().findViewById(R.id.tv_qianggou_name);

        //初始化限时抢购
        mVpQianggou = new CgpViewPagerView(getActivity());
        // CENTER_INSIDE keeps whole product pictures visible, unlike the FIT_XY used for the
        // banner.
        mVpQianggou.setIvScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mVpQianggou.setLunBo(false);
        mVpQianggou.setQG(true);
        mVpQianggou.setOnCgpViewPagerPositionListenner(new CgpViewPagerPositionListenner() {
            @Override
            public void onCgpPageSelected(int position) {
                // mQianGouPosition is the page onClick opens when the block is tapped; pages exist
                // only after a 100 reply has filled mRQiangGous, so the get here has data to read.
                mQianGouPosition = position;
                mTvQianggouName.setText(mRQiangGous.get(position).getGoods_name());
            }
        });

    }


    /**
     * 推荐功能模块的初始化
     */
    private void tuijieGvInit() {
        mController.sendAsyncMessage(IDiyMessage.ACTION_TUIJIAN);

        mTuijie_gv = (MyGridView) getActivity().findViewById(R.id.tuijie_gv);
        mTuiJianAdapter = new TuiJianAdapter(getActivity());
        mTuijie_gv.setAdapter(mTuiJianAdapter);

        mTuijie_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                getTuiJie(position);
            }
        });
    }

    /**
     * 推荐图标的初始化
     */
    private void recommendGvInit() {
        mController.sendAsyncMessage(IDiyMessage.ACTION_RECOMMEND);

        mRecommend_gv = (MyGridView) getActivity().findViewById(R.id.recommend_gv);
        mRecommendAdapter = new RecommendAdapter(getActivity());
        mRecommend_gv.setAdapter(mRecommendAdapter);


        mRecommend_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                boolean isEnabled = true;
                // Actions are chosen by the item's name text, so a name that matches none of these
                // cases does nothing on tap.
                switch (mRecomment.get(position).getName()) {
                    case "珠宝试戴":

                        ActivityUtils.startActivity(getActivity(), ZhuBaoShiDai.class, false);

                        break;
                    case "钻石专区":
                        ActivityUtils.startActivity(getActivity(), PiPeiLuoZuanActivity.class, false);
                        break;
                    case "证书查询":
                        ActivityUtils.startActivity(getActivity(), ZhengShuActivity.class, false);
                        break;
                    case "珠宝现货":
                        // Switches the main activity to its fragment at index 1 instead of
                        // starting a new screen.
                        MainActivityFactory.main.showFragmentIndex(1);
                        break;
                    case "门店预约":
                        // checkPermission returns PackageManager.PERMISSION_GRANTED, which is 0,
                        // when the permission is held; any other result keeps the store booking
                        // screen closed and shows a toast.
                        if (getActivity().getPackageManager().checkPermission("android.permission.ACCESS_COARSE_LOCATION", getActivity().getPackageName()) != 0) {
                            isEnabled = false;
                        }
                        if (isEnabled) {
                            ActivityUtils.startActivity(getActivity(), MenDianYuYueActivity.class, false);
                        } else {
                            Toast.makeText(getActivity(), "定位失败，请在手机应用权限管理软件中打开权限。", Toast.LENGTH_SHORT).show();
                        }
                        break;

                    case "珠宝定制":
                        geXingDingZhi(position);
                        break;
                }
            }
        });
    }

    private void getTuiJie(int position) {

        // A null list means no reply has arrived yet, so the tap is ignored.
        if (mTuiJieData != null) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), CgpGoodsDetailsActivity.class);
            intent.putExtra("name", mTuiJieData.get(position).getGoods_name());
            intent.putExtra("goods_id", mTuiJieData.get(position).getGid());
            intent.putExtra("type", mTuiJieData.get(position).getGoods_type());
            getActivity().startActivity(intent);
        }
    }

    /**
     * position comes from the recommend grid and indexes mRecomment, the list the grid shows (an
     * empty reply under action 3 leaves both as they were).
     */
    private void geXingDingZhi(int position) {
        if (mRecomment != null) {

            Intent intent = new Intent();
            //智能推荐传递的参数
            intent.setClass(getActivity(), GeXingDingZhiActivity.class);
            intent.putExtra("name", mRecomment.get(position).getName());
            intent.putExtra("id", mRecomment.get(position).getPosition_id());

            getActivity().startActivity(intent);
        }
    }

    @Override
    public void onModelChanged(int action, Object... values) {
        // Only values[0] is forwarded, so the controller must pass at least one value; the message
        // is handled on the main thread by mHandler.
        mHandler.obtainMessage(action, values[0]).sendToTarget();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_iv:
                ActivityUtils.startActivity(getActivity(), SearchActivity.class, false);
                break;
            case R.id.ll_qianggou:
                getQiangGouXiaangQing(mQianGouPosition);
                break;
        }

    }

    public void getQiangGouXiaangQing(int position) {
        // The size check covers taps before any items exist; position is the last page selected, 0
        // until the user swipes.
        if (mRQiangGous != null && mRQiangGous.size() > 0) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), CgpGoodsDetailsActivity.class);
            intent.putExtra("name", mRQiangGous.get(position).getGoods_name());
            intent.putExtra("goods_id", mRQiangGous.get(position).getGoods_id());
            intent.putExtra("type", mRQiangGous.get(position).getGoods_type());
            getActivity().startActivity(intent);
        }
    }


    public void getXiLie(int position) {
        // position comes from the series grid, which shows mXiLies, so a tap before any reply does
        // nothing.
        if (mXiLies != null) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), XiLieActivity.class);
            intent.putExtra("name", mXiLies.get(position).getSeries_name());
            intent.putExtra("id", mXiLies.get(position).getGoods_series_id());
            getActivity().startActivity(intent);
        }
    }


    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // The four requests go out after a one-second delay, and the header is closed right after
        // sending, not when the replies arrive; the banner is not requested again, so
        // initViewPager does not run twice.
        mMPullToRefreshView.postDelayed(new Runnable() {

            @Override
            public void run() {
                mController.sendAsyncMessage(IDiyMessage.ACTION_RECOMMEND);
                mController.sendAsyncMessage(IDiyMessage.ACTION_QIANGGOU);
                mController.sendAsyncMessage(IDiyMessage.ACTION_XILIE);
                mController.sendAsyncMessage(IDiyMessage.ACTION_TUIJIAN);
                mMPullToRefreshView.onHeaderRefreshComplete();
            }
        }, 1000);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mTimer != null)
            mTimer.cancel();
    }

    private void initViewPager(List<String> list) {
        // An empty banner list adds nothing; a non-empty one adds a new pager view to mLlvp.
        if (list.size() > 0) {
            CgpViewPagerView cgpVp = new CgpViewPagerView(this, rBanners, true);
            cgpVp.setIvScaleType(ImageView.ScaleType.FIT_XY);
            View view = cgpVp.initHolderView();
            cgpVp.refreshHolderView(list);
            mLlvp.addView(view);
        }
    }

    private void loginAgain() {
        // The most recent user's stored login is saved again on a background thread with the same
        // name and password and empty strings for the last two fields, while the login prompt is
        // shown at once on the calling thread without waiting for it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                UserDao userDao = new UserDao(getActivity());

                UserBean bean = userDao.getRecentLoginUser();
                userDao.saveUser(bean.getName(), bean.getPwd(), "", "");
            }
        }).start();
        LoginAgainPrompt.loginAgain(getActivity());
    }

}
