/*
 * Hosts a five-tab shell whose fragments are all added to one container and switched by hiding all
 * but one. onCreate registers a connectivity receiver, builds a HomeController whose results come
 * back through onModelChanged and are posted to a main-thread Handler, and then requests the color
 * scheme. The color result restyles the footer and the fragments, then always requests the footer
 * images. That second result loads the tab icons and picks the first styled tab: the cart when the
 * launch intent carried shop=3, otherwise home. Tab styling uses the server color when one is
 * loaded, else selected state plus fixed blue and grey text.
 */
package com.solviria.activity;

import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.squareup.picasso.Picasso;
import com.solviria.MyApplication;
import com.solviria.R;
import com.solviria.base.BaseActivity;
import com.solviria.bean.RFootImage;
import com.solviria.bean.RResult;
import com.solviria.bean.RTopColor;
import com.solviria.cons.IDiyMessage;
import com.solviria.controller.HomeController;
import com.solviria.fragment.CategoryFragment;
import com.solviria.fragment.CgpShopCarFragment;
import com.solviria.fragment.ConsultFragment;
import com.solviria.fragment.HomeFragment;
import com.solviria.fragment.MineFragment;
import com.solviria.listener.IModelChangeListener;
import com.solviria.receiver.ConnectionChangeReceiver;
import com.solviria.utils.LogUtlis;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives controller results as IModelChangeListener and clicks on the five tab layouts as
 * OnClickListener.
 */
public class MainActivity extends BaseActivity implements IModelChangeListener,
        View.OnClickListener {

    private LinearLayout mMainLl, mCategoryLl, mConsultLl, mShopCarLl, mMineLl,
            mFoot_back;
    private TextView mMainTv, mCategoryTv, mConsultTv, mShopCarTv, mMineTv;
    private ImageView mMainIv, mCategoryIv, mConsultIv, mShopCarIv, mMineIv;
    private HomeFragment mHomeFragment;
    private CategoryFragment mCategoryFragment;
    private ConsultFragment mConsultFragment;
    private CgpShopCarFragment mShopCarFragment;
    private MineFragment mMineFragment;
    private FragmentManager fm;
    /**
     * Array order defines the tab index used everywhere: 0 home, 1 category, 2 consult, 3 shop
     * car, 4 mine.
     */
    private Fragment fragment[];
    private FragmentTransaction ft;
    /**
     * Read only once, in initTopBarChilds, so the home fragment is the one visible first.
     */
    private int countindex = 0;
    private HomeController mController;
    private RResult mData;
    private SharedPreferences.Editor mEdit;
    /**
     * Parsed server color list; only the first entry is ever read, and while it is null or empty
     * changeTabItemStyle falls back to selected-state styling.
     */
    private List<RTopColor> mRTopColors;
    private String MOREN_COLOR = "#999999";//非选中状态字体颜色
    private String BLUE_COLOR = "#00469c";//选中状态字体颜色
    private ConnectionChangeReceiver myReceiver;
    /**
     * Stays 0 unless the launch intent asked for the cart; it is read when the footer images
     * arrive to choose the first tab.
     */
    private int toShopCar;

    public MineFragment getMineFragment() {
        return mMineFragment;
    }

    public CgpShopCarFragment getShopCarFragment() {
        return mShopCarFragment;
    }

    /**
     * home_iv through mine_iv look up the same view ids as mMainIv and its siblings, so Picasso
     * icons and color filters land on the same ImageViews.
     */
    private ImageView home_iv;

    private ImageView category_iv;

    private ImageView consult_iv;

    private ImageView shop_iv;

    private ImageView mine_iv;

    private ArrayList<RFootImage> mFootImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        registerReceiver();
        initController();
        // Publishes this instance through a static field so code outside the activity can reach
        // it.
        MainActivityFactory.main = this;
        initVIew();
        // Sent only after initVIew, because handlerTopColor touches the footer layout and the
        // fragments.
        mController.sendAsyncMessage(IDiyMessage.ACTION_TOPCOLOR);
        // Runs after the request is sent, yet still in time: results are posted to mHandler on the
        // main thread and cannot be handled until onCreate returns.
        initIntent();
        LogUtlis.showLog("应用宝下载地址url http://a.app.qq.com/o/simple.jsp?pkgname="+getPackageName());
    }

    private void initIntent() {
        // A missing extra yields 0; any value other than 3 leaves toShopCar at 0.
        int id = getIntent().getIntExtra("shop", 0);
        if (id == 3) {
            toShopCar = 3;
        }
    }

    private void initController() {
        mController = new HomeController(this);
        mController.setIModelChangeListener(this);
        mController.getPhoneNumber();
    }

    private void initVIew() {
        initTopBarChilds();
        home_iv = (ImageView) findViewById(R.id.frag_home_iv);
        category_iv = (ImageView) findViewById(R.id.frag_category_iv);
        consult_iv = (ImageView) findViewById(R.id.frag_consult_iv);
        shop_iv = (ImageView) findViewById(R.id.frag_shopcar_iv);
        mine_iv = (ImageView) findViewById(R.id.frag_mine_iv);
        mMainTv = (TextView) findViewById(R.id.frag_home);
        mMainIv = (ImageView) findViewById(R.id.frag_home_iv);
        mMainLl = (LinearLayout) findViewById(R.id.frag_home_ll);
        mMainLl.setOnClickListener(this);

        mCategoryTv = (TextView) findViewById(R.id.frag_category);
        mCategoryIv = (ImageView) findViewById(R.id.frag_category_iv);
        mCategoryLl = (LinearLayout) findViewById(R.id.frag_category_ll);
        mCategoryLl.setOnClickListener(this);

        mShopCarTv = (TextView) findViewById(R.id.frag_shopcar);
        mShopCarIv = (ImageView) findViewById(R.id.frag_shopcar_iv);
        mShopCarLl = (LinearLayout) findViewById(R.id.frag_shopcar_ll);
        mShopCarLl.setOnClickListener(this);

        mMineTv = (TextView) findViewById(R.id.frag_mine);
        mMineIv = (ImageView) findViewById(R.id.frag_mine_iv);
        mMineLl = (LinearLayout) findViewById(R.id.frag_mine_ll);
        mMineLl.setOnClickListener(this);

        mConsultTv = (TextView) findViewById(R.id.frag_consult);
        mConsultIv = (ImageView) findViewById(R.id.frag_consult_iv);
        mConsultLl = (LinearLayout) findViewById(R.id.frag_consult_ll);
        mConsultLl.setOnClickListener(this);

        // Footer container whose background takes the server foot_bgcolor.
        mFoot_back = (LinearLayout) findViewById(R.id.foot_ll);

    }

    private void initTopBarChilds() {
        fm = getSupportFragmentManager();
        // This transaction only adds the fragments; showfragment opens its own.
        ft = fm.beginTransaction();
        mHomeFragment = new HomeFragment();
        mCategoryFragment = new CategoryFragment();
        mConsultFragment = new ConsultFragment();
        mShopCarFragment = new CgpShopCarFragment();
        mMineFragment = new MineFragment();
        // All five fragments share the R.id.top_bar container, so visibility alone decides which
        // one is seen.
        ft.add(R.id.top_bar, mHomeFragment, "mHomeFragment");
        ft.add(R.id.top_bar, mCategoryFragment, "mCategoryFragment");
        ft.add(R.id.top_bar, mConsultFragment, "mConsultFragment");
        ft.add(R.id.top_bar, mShopCarFragment, "mShopCarFragment");
        ft.add(R.id.top_bar, mMineFragment, "mMineFragment");
        fragment = new Fragment[]{mHomeFragment, mCategoryFragment,
                mConsultFragment, mShopCarFragment, mMineFragment};
        // commit is queued, and the hide/show transaction from showfragment is queued after it, so
        // the adds run first.
        ft.commit();
        showfragment(countindex);
    }

    /**
     * Hides every fragment, shows the one at index (0–4), and asks the cart fragment to reload its
     * data each time it becomes visible. commitAllowingStateLoss lets this run after the activity
     * state is saved, at the cost of the change being lost on restore.
     */
    public void showfragment(int index) {
        FragmentTransaction ft = fm.beginTransaction();
        if (fragment != null && fragment.length > index) {
            for (int i = 0; i < fragment.length; i++) {
                ft.hide(fragment[i]);
            }
        }
        ft.show(fragment[index]);
        ft.commitAllowingStateLoss();
        if (fragment[index] instanceof CgpShopCarFragment) {
            ((CgpShopCarFragment) fragment[index])
                    .fromDataService(IDiyMessage.ACTION_SHOPCAR_DATA_RESULR);
        }
    }

    /**
     * Switches and restyles in one call; getVisibleFragment maps the index back to its tab layout.
     */
    public void showFragmentIndex(int index) {
        showfragment(index);
        getVisibleFragment(index);
    }

    @Override
    public void onModelChanged(int action, Object... values) {
        // The action becomes msg.what and only the first value becomes msg.obj, so values must
        // hold at least one element; posting moves view work onto the main thread.
        mHandler.obtainMessage(action, values[0]).sendToTarget();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.frag_home_ll:
                showfragment(0);
                changeTabItemStyle(mMainLl);
                break;
            case R.id.frag_category_ll:
                showfragment(1);
                changeTabItemStyle(mCategoryLl);
                break;
            case R.id.frag_consult_ll:
                showfragment(2);
                changeTabItemStyle(mConsultLl);
                break;
            case R.id.frag_shopcar_ll:
                // Same effect as the other cases: show index 3, then style the cart tab.
                showFragmentIndex(3);
                break;
            case R.id.frag_mine_ll:
                showfragment(4);
                changeTabItemStyle(mMineLl);
                break;
            default:
                break;
        }
    }

    /**
     * Wrapped in runOnUiThread so it can be called from any thread; on the main thread the
     * Runnable runs at once.
     */
    public void changeTabItemStyle(final View v) {

        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // A null foot color leaves every tab style unchanged.
                if (topColor() != null) {
                    if (mRTopColors.get(0).getFoot_colors() != null) {
                        // Each icon gets the server foot color when its layout id matches v,
                        // otherwise grey #999999; Color.parseColor throws on a malformed color
                        // string.
                        mMainIv.setColorFilter(v.getId() == R.id.frag_home_ll ? Color
                                .parseColor(mRTopColors.get(0).getFoot_colors())
                                : Color.parseColor(MOREN_COLOR));
                        mMineIv.setColorFilter(v.getId() == R.id.frag_mine_ll ? Color
                                .parseColor(mRTopColors.get(0).getFoot_colors())
                                : Color.parseColor(MOREN_COLOR));
                        mCategoryIv
                                .setColorFilter(v.getId() == R.id.frag_category_ll ? Color
                                        .parseColor(mRTopColors.get(0).getFoot_colors())
                                        : Color.parseColor(MOREN_COLOR));
                        mConsultIv.setColorFilter(v.getId() == R.id.frag_consult_ll ? Color
                                .parseColor(mRTopColors.get(0).getFoot_colors())
                                : Color.parseColor(MOREN_COLOR));
                        mShopCarIv.setColorFilter(v.getId() == R.id.frag_shopcar_ll ? Color
                                .parseColor(mRTopColors.get(0).getFoot_colors())
                                : Color.parseColor(MOREN_COLOR));

                        mMainTv.setTextColor(v.getId() == R.id.frag_home_ll ? Color
                                .parseColor(mRTopColors.get(0).getFoot_colors())
                                : Color.parseColor(MOREN_COLOR));
                        mMineTv.setTextColor(v.getId() == R.id.frag_mine_ll ? Color
                                .parseColor(mRTopColors.get(0).getFoot_colors())
                                : Color.parseColor(MOREN_COLOR));
                        mCategoryTv
                                .setTextColor(v.getId() == R.id.frag_category_ll ? Color
                                        .parseColor(mRTopColors.get(0).getFoot_colors())
                                        : Color.parseColor(MOREN_COLOR));
                        mConsultTv.setTextColor(v.getId() == R.id.frag_consult_ll ? Color
                                .parseColor(mRTopColors.get(0).getFoot_colors())
                                : Color.parseColor(MOREN_COLOR));
                        mShopCarTv.setTextColor(v.getId() == R.id.frag_shopcar_ll ? Color
                                .parseColor(mRTopColors.get(0).getFoot_colors())
                                : Color.parseColor(MOREN_COLOR));
                    }

                } else {
                    // Fallback with no color entry: setSelected lets state-based drawables pick
                    // each icon, and text is blue for the clicked tab and grey for the rest.
                    mMainIv.setSelected(v.getId() == R.id.frag_home_ll);
                    mMineIv.setSelected(v.getId() == R.id.frag_mine_ll);
                    mCategoryIv.setSelected(v.getId() == R.id.frag_category_ll);
                    mConsultIv.setSelected(v.getId() == R.id.frag_consult_ll);
                    mShopCarIv
                            .setSelected(v.getId() == R.id.frag_shopcar_ll);


                    mMainTv.setTextColor(v.getId() == R.id.frag_home_ll ? Color
                            .parseColor(BLUE_COLOR) : Color
                            .parseColor(MOREN_COLOR));
                    mMineTv.setTextColor(v.getId() == R.id.frag_mine_ll ? Color
                            .parseColor(BLUE_COLOR) : Color
                            .parseColor(MOREN_COLOR));
                    mCategoryTv
                            .setTextColor(v.getId() == R.id.frag_category_ll ? Color
                                    .parseColor(BLUE_COLOR) : Color
                                    .parseColor(MOREN_COLOR));
                    mConsultTv.setTextColor(v.getId() == R.id.frag_consult_ll ? Color
                            .parseColor(BLUE_COLOR) : Color
                            .parseColor(MOREN_COLOR));
                    mShopCarTv.setTextColor(v.getId() == R.id.frag_shopcar_ll ? Color
                            .parseColor(BLUE_COLOR) : Color
                            .parseColor(MOREN_COLOR));
                }
            }
        });

    }

    /**
     * Styling only; any index outside 0–4 changes nothing.
     */
    public void getVisibleFragment(int index) {
        switch (index) {
            case 0:
                changeTabItemStyle(mMainLl);
                break;
            case 1:
                changeTabItemStyle(mCategoryLl);
                break;
            case 2:
                changeTabItemStyle(mConsultLl);
                break;
            case 3:
                changeTabItemStyle(mShopCarLl);
                break;
            case 4:
                changeTabItemStyle(mMineLl);
                break;

            default:
                break;
        }
    }

    /**
     * Time of the last back press that showed the exit toast; 0 means none yet.
     */
    private long firstTime = 0;

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Double press to exit: from firstTime 0, a press at 10000 ms differs by over 2000, shows
        // the toast and stores 10000; a press at 11500 (gap 1500) exits; a press at 12500 instead
        // would toast again. Returning true consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            long secondTime = System.currentTimeMillis();
            if (secondTime - firstTime > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                firstTime = secondTime;
            } else {
                System.exit(0);
            }
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    private void registerReceiver() {
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        myReceiver = new ConnectionChangeReceiver();
        // Runs the receiver's handling once at startup with a null intent, so the current
        // connection state is handled and not only later broadcasts.
        myReceiver.onReceive(this, null);
        registerReceiver(myReceiver, filter);
    }

    private void unregisterReceiver() {
        // Paired with the registration in onCreate; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        unregisterReceiver(myReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver();
    }

    /**
     * Null covers not yet loaded, an empty list and a null first entry; callers then read
     * mRTopColors.get(0) directly.
     */
    public RTopColor topColor() {
        // Returns the first color entry or null.
        return mRTopColors != null && !mRTopColors.isEmpty() && mRTopColors.get(0) != null ? mRTopColors.get(0) : null;
    }

    /**
     * 处理服务端返回的配色信息，然后加载底部图标
     *
     * @param result
     */
    private void handlerTopColor(RResult result) {
        // A ret of 100 counts as success; other codes keep the previous color list.
        if (result.getRet() == 100) {
            mRTopColors = JSON.parseArray(result.getData(), RTopColor.class);
            if (topColor() != null) {
                // The four non-home fragments receive the first color entry below.
                mFoot_back.setBackgroundColor(Color.parseColor(mRTopColors.get(0).getFoot_bgcolor()));
                mCategoryFragment.updataUi(mRTopColors.get(0));
                mShopCarFragment.updataUi(mRTopColors.get(0));
                mConsultFragment.updataUi(mRTopColors.get(0));
                mMineFragment.updataUi(mRTopColors.get(0));
                // Navigation colors go into static MyApplication fields for screens created later.
                MyApplication.Nav_bgcolor = mRTopColors.get(0).getNav_bgcolor();
                MyApplication.Nav_colors = mRTopColors.get(0).getNav_colors();
                MyApplication.Ico_chose = mRTopColors.get(0).getIco_chose();

            }
        }
        // Always sent, even on failure, so the footer icons and first tab selection still follow.
        mController.sendAsyncMessage(IDiyMessage.ACTION_FOOTIMAGE);
    }

    private void handlerLoadFootImage(RResult result) {
        // On success the parsed list needs at least one entry, since get(0) on an empty list
        // throws.
        if (result.getRet() == 100) {
            mFootImage = (ArrayList<RFootImage>) JSON.parseArray(result.getData(), RFootImage.class);
            if (mFootImage.get(0) != null) {
                Picasso.with(this).load(mFootImage.get(0).getIco_image_index()).into(home_iv);
                Picasso.with(this).load(mFootImage.get(0).getIco_image_category()).into(category_iv);
                Picasso.with(this).load(mFootImage.get(0).getIco_image_new()).into(consult_iv);
                Picasso.with(this).load(mFootImage.get(0).getIco_image_cart()).into(shop_iv);
                Picasso.with(this).load(mFootImage.get(0).getIco_image_my()).into(mine_iv);
                // The first tab style is applied only here; if this request fails, home stays
                // visible from initTopBarChilds but no tab is styled.
                if (toShopCar == 3) {
                    changeTabItemStyle(mShopCarLl);
                    showfragment(3);
                } else {
                    changeTabItemStyle(mMainLl);
                }

            }
        }

    }

    /**
     * Created while the activity is constructed on the main thread, so it runs on the main looper;
     * cases are keyed by the result action constants.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case IDiyMessage.ACTION_TOPCOLOR_RESULR:
                    // Keeps the latest color response in mData.
                    mData = (RResult) msg.obj;
                    handlerTopColor(mData);
                    break;

                case IDiyMessage.ACTION_FOOTIMAGE_RESULT:
                    handlerLoadFootImage((RResult) msg.obj);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Forwards to the mine fragment so its icon can be refreshed from outside this activity.
     */
    public void noticeMineUpUi() {
        mMineFragment.upNewIcon();
    }

}
