/*
 * Fills the goods detail screen hosted by CgpGoodsDetailsActivity: an image pager, name, goods
 * number and price, wrapping rows of selectable option chips, hand-size and pattern popups, and a
 * tab pager of three fragments. A caller first runs initHolderView, then passes data through the
 * setters, then runs refreshHolderView for plain goods or refreshChengPingView for goods that come
 * in similar variants. Which option is chosen is held only in each chip's selected flag;
 * getInfoIndex and getInfoTextview read that flag back to turn it into a list index or a variant
 * key. A chip tap either reprices locally from the matching variant (isChengPing) or calls service
 * methods on the activity, and the public getters hand the current choices back to the activity.
 */
package com.solviria.fragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.solviria.R;
import com.solviria.activity.CgpGoodsDetailsActivity;
import com.solviria.bean.CgpGoodsDetailsBean;
import com.solviria.bean.CgpGoodsDetailsMaterialidBean;
import com.solviria.cons.IDiyMessage;
import com.solviria.utils.CgpDensityUtil;
import com.solviria.utils.LogUtlis;
import com.solviria.view.CgpViewPagerView;
import com.solviria.view.SlideDetailsLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain holder object that extends nothing; it owns the bound views and the lists shown in them,
 * and reaches the host activity through the context passed to its constructor.
 */
public class CgpGoodsDetailsContent {
    /**
     * Codes 0 to 5 tell setTextViewData which list supplies a chip's text; TYPE_MAN and TYPE_WOMAN
     * tell the popups which hand-size or pattern list and which target views to use.
     */
    private static final int TYPE_INFO = 0;
    private static final int TYPE_DEPUTYSTONE = 1;
    private static final int TYPE_LUOZUAN = 2;
    private static final int TYPE_CHENGPING_MATERIAL = 3;
    private static final int TYPE_CHENGPING_WEIGHT = 4;
    private static final int TYPE_CHENGPING_SIZE = 5;
    private static final int TYPE_MAN = 6;
    private static final int TYPE_WOMAN = 7;
    @BindView(R.id.goods_details_slidedetails)
    SlideDetailsLayout goodsDetailsSlidedetails;
    @BindView(R.id.goods_details_ll_shuffling_vp)
    LinearLayout goodsDetailsLlShufflingVp;
    @BindView(R.id.goods_details_tv_describe)
    TextView goodsDetailsTvDescribe;
    @BindView(R.id.goods_details_tv_describe_number)
    TextView goodsDetailsTvDescribeNumber;
    @BindView(R.id.goods_details_tv_price)
    public TextView goodsDetailsTvPrice;
    /**
     * Section container whose children are row LinearLayouts of chips; it shows materials for
     * plain goods and the similar_16 values in variant mode.
     */
    @BindView(R.id.goods_details_ll_info_vertical)
    public LinearLayout goodsDetailsLlInfoVertical;
    @BindView(R.id.goods_details_tablayout)
    TabLayout goodsDetailsTablayout;
    @BindView(R.id.goods_details_viewpager)
    ViewPager goodsDetailsViewpager;
    /**
     * Same row structure; it shows deputy stones for plain goods and similar_18 values (gold
     * weight) in variant mode.
     */
    @BindView(R.id.goods_details_ll_deputystone_vertical)
    public LinearLayout goodsDetailsLlDeputystoneVertical;
    /**
     * Same row structure; it shows luozuan entries for plain goods and similar_19 values (size) in
     * variant mode.
     */
    @BindView(R.id.goods_details_ll_luozuan_vertical)
    public LinearLayout goodsDetailsLlLuozuanVertical;
    @BindView(R.id.goods_details_tv_info)
    TextView goodsDetailsTvInfo;
    @BindView(R.id.goods_details_tv_deputystone)
    TextView goodsDetailsTvDeputystone;
    @BindView(R.id.goods_details_tv_luozuan)
    TextView goodsDetailsTvLuozuan;
    @BindView(R.id.goods_details_tv_submitdate)
    TextView goodsDetailsTvSubmitdate;
    @BindView(R.id.goods_details_tv_instructions)
    TextView goodsDetailsTvInstructions;
    @BindView(R.id.goods_details_ll_chengping_configuration)
    LinearLayout goodsDetailsLlChengping;
    @BindView(R.id.item_main)
    LinearLayout itemMainLl;
    @BindView(R.id.item_deputy)
    LinearLayout itemDeputyLl;
    @BindView(R.id.goods_details_framelayout)
    FrameLayout goods_details_framelayout;
    @BindView(R.id.item_stone)
    LinearLayout itemStone;
    @BindView(R.id.item_main_content)
    TextView mainContent;
    @BindView(R.id.item_deputy_content)
    TextView deputyContent;
    @BindView(R.id.item_main_name)
    TextView mainName;
    @BindView(R.id.item_deputy_name)
    TextView deputyName;
    @BindView(R.id.goods_details_tv_lettering_name)
    TextView goodsDetailsTvLetteringName;
    @BindView(R.id.woman_ll_pattern_pulldown)
    LinearLayout womanLlPatternPulldown;
    @BindView(R.id.woman_tv_pattern)
    TextView womanTvPattern;
    @BindView(R.id.woman_ll_size_pulldown)
    LinearLayout womanLlSizePulldown;
    @BindView(R.id.woman_et_lettering)
    public EditText womanEtLettering;
    @BindView(R.id.woman_iv_pattern)
    ImageView womanIvPattern;
    @BindView(R.id.woman_iv_pattern_pulldown)
    ImageView womanIvPatternPulldown;
    @BindView(R.id.woman_iv_size_pulldown)
    ImageButton womanIvSizePulldown;
    @BindView(R.id.goods_details_tv_pattern)
    TextView goodsDetailsEtPattern;
    @BindView(R.id.goods_details_iv_pattern)
    ImageView goodsDetailsIvPattern;

    /**
     * Man hand-size row, hidden by initHolderView; its text view below is the value upPriceData
     * sends as the first hand size.
     */
    @BindView(R.id.goods_details_rl_handsize)
    public RelativeLayout goodsDetailsRlHandsize;
    @BindView(R.id.goods_details_tv_handsize)
    public TextView goodsDetailsEtHandsize;
    @BindView(R.id.goods_details_iv_pattern_pulldown)
    ImageView goodsDetailsIvPatternPulldown;
    @BindView(R.id.goods_details_et_lettering)
    public EditText goodsDetailsEtLettering;
    @BindView(R.id.goods_details_iv_size_pulldown)
    ImageButton goodsDetailsIvSizePulldown;
    @BindView(R.id.goods_details_fl_pattern)
    FrameLayout goodsDetailsFlPattern;
    @BindView(R.id.goods_details_ll_size_pulldown)
    LinearLayout goodsDetailsLlSizePulldown;
    @BindView(R.id.goods_details_ll_pattern_pulldown)
    LinearLayout goodsDetailsLlPatternPulldown;
    @BindView(R.id.goods_details_ll_lettering)
    public LinearLayout goodsDetailsLlLettering;
    @BindView(R.id.woman_tv_size_name)
    TextView womanTvSizeName;

    @BindView(R.id.goods_details_ll_manhand)
    LinearLayout goodsDetailsLlManhand;
    @BindView(R.id.woman_fl_pattern)
    FrameLayout womanFlPattern;
    @BindView(R.id.goods_details_ll_womanhand)
    LinearLayout goodsDetailsLlWomanhand;
    @BindView(R.id.woman_rl_handsize)
    RelativeLayout womanRlHandsize;
    @BindView(R.id.woman_tv_handsize)
    public TextView womanTvHandsize;
    @BindView(R.id.goods_details_tv_activity_price)
    public TextView goodsDetailsTvActivityPrice;
    @BindView(R.id.woman_tv_lettering_name)
    TextView womanTvLetteringName;
    @BindView(R.id.goods_details_tv_size_name)
    public TextView goodsDetailsTvHandSizeName;
    private Context mContext;
    /**
     * The same object as mContext; the cast in the constructor throws ClassCastException if the
     * context is any other type.
     */
    private CgpGoodsDetailsActivity mCgpGoodsDetailsActivity;
    private List<CgpGoodsDetailsBean.DataBean.AssociateDeputystoneBean> mAssociate_deputystone;
    private List<CgpGoodsDetailsBean.DataBean.AssociateInfoBean> mAssociate_info;
    /**
     * Stays null until setAssociate_luozuan gets a non-empty list; getLuozuanId returns null while
     * it is null.
     */
    private List<CgpGoodsDetailsMaterialidBean.DataBeanX.DataBean> mAssociate_luozuan;
    /**
     * Backs the man pattern popup; initData overwrites it with mData.sd_list, so a list passed to
     * setManSd_list before a refresh is replaced.
     */
    private List<CgpGoodsDetailsBean.DataBean.SdListBean> mManSd_list;
    private List<CgpGoodsDetailsBean.DataBean.SdListBean> mWomanSd_list;
    private List<String> mWebUrls;
    /**
     * Variant option lists, taken from mData by setSimilar with null entries removed;
     * getCpSimilarIndex only reads a section whose list is non-null.
     */
    private List<String> mCpMaterial;
    private List<String> mCpWeight;
    private List<String> mCpSize;
    /**
     * One key per entry of mSimilar, at the same index, made from its attrs with spaces removed,
     * so an indexOf result here is also an index into mSimilar.
     */
    private List<String> mCpSimilar;
    private CgpGoodsDetailsBean.DataBean mData;
    private List<Fragment> mFragments;
    private List<Integer> mManHand;
    private List<Integer> mWomanHand;
    /**
     * Tab titles; their count is the pager's page count, so it has to match the three fragments
     * initTablayout creates.
     */
    private String[] mTitles = {"商品详情", "详情参数", "评价"};
    /**
     * Price last shown in goodsDetailsTvPrice, written by setData and then by upCpPrice when a
     * variant matches.
     */
    public String mPrice;
    /**
     * sd_id of the pattern last picked in the man or woman popup; each stays null until a pattern
     * is picked.
     */
    public String m_man_sd_id;
    public String m_woman_sd_id;
    /**
     * Set to true by setSimilar; from then on chip taps reprice from local variants instead of
     * calling the activity.
     */
    private boolean isChengPing = false;
    private List<CgpGoodsDetailsBean.DataBean.ImagesBean> mImages;
    private List<CgpGoodsDetailsBean.DataBean.SimilarBean> mSimilar;

    public CgpGoodsDetailsContent(Context context) {
        mContext = context;
        mCgpGoodsDetailsActivity = (CgpGoodsDetailsActivity) context;
    }

    /**
     * For a null or empty list only the luozuan label is hidden, and any earlier list and chips
     * are left in place. Otherwise the old rows are removed first because initAutoLL only appends
     * rows to the container.
     */
    public void setAssociate_luozuan(List<CgpGoodsDetailsMaterialidBean.DataBeanX.DataBean> associate_luozuan) {
        if ((associate_luozuan == null) || (associate_luozuan.size() == 0)) {
            goodsDetailsTvLuozuan.setVisibility(View.GONE);
        } else {
            mAssociate_luozuan = associate_luozuan;
            int luozuanSize = mAssociate_luozuan.size();
            goodsDetailsLlLuozuanVertical.removeAllViews();
            initAutoLL(goodsDetailsLlLuozuanVertical, luozuanSize, TYPE_LUOZUAN);

        }
    }

    /**
     * Stores the reference; the man hand-size popup lists it and reads the picked value from it by
     * position.
     */
    public void setManHand(List<Integer> manHand) {
        mManHand = manHand;
    }


    /**
     * Has to be called before either refresh method, since initData, setData and the variant code
     * all read mData.
     */
    public void setData(CgpGoodsDetailsBean.DataBean data) {
        mData = data;
    }


    /**
     * Each of the three fragments built in initTablayout receives this list, so it has to be set
     * before a refresh.
     */
    public void setWebUrls(List<String> webUrls) {
        mWebUrls = webUrls;
    }

    /**
     * The list must be non-null because size() is called on it; INVISIBLE keeps the pulldown's
     * space in the layout, unlike GONE.
     */
    public void setManSd_list(List<CgpGoodsDetailsBean.DataBean.SdListBean> sdListBeanX) {
        mManSd_list = sdListBeanX;
        if (mManSd_list.size() == 0) {
            goodsDetailsLlPatternPulldown.setVisibility(View.INVISIBLE);
        } else {
            goodsDetailsLlPatternPulldown.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same rule as the man list; initData does not touch this one, so it keeps whatever is passed
     * here.
     */
    public void setWomanSd_list(List<CgpGoodsDetailsBean.DataBean.SdListBean> womanSd_list) {
        mWomanSd_list = womanSd_list;
        if (mWomanSd_list.size() == 0) {
            womanLlPatternPulldown.setVisibility(View.INVISIBLE);
        } else {
            womanLlPatternPulldown.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Copies the lists out of mData and hides empty sections; it only hides, so showing a section
     * again is left to setSimilar.
     */
    private void initData() {
        mManSd_list = mData.sd_list;
        mAssociate_info = mData.associate_info;
        mAssociate_deputystone = mData.associate_deputystone;
        mImages = mData.images;
        mSimilar = mData.similar;
        if ((mManSd_list == null) || (mManSd_list.size() == 0)) {
            goodsDetailsLlPatternPulldown.setVisibility(View.INVISIBLE);
        }
        if ((mAssociate_info == null) || (mAssociate_info.size() == 0)) {
            goodsDetailsTvInfo.setVisibility(View.GONE);
            goodsDetailsLlInfoVertical.setVisibility(View.GONE);
        }
        if ((mAssociate_deputystone == null) || (mAssociate_deputystone.size() == 0)) {
            goodsDetailsTvDeputystone.setVisibility(View.GONE);
            goodsDetailsLlDeputystoneVertical.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates with no parent, so the caller attaches the returned view. Both lettering fields get
     * a watcher that caps their text at 10 characters.
     */
    public View initHolderView() {
        View inflate = View.inflate(mContext, R.layout.cgp_goodsdetails_content, null);
        ButterKnife.bind(this, inflate);
        goodsDetailsRlHandsize.setVisibility(View.GONE);
        womanEtLettering.addTextChangedListener(new MyTextWatcher(womanEtLettering));
        goodsDetailsEtLettering.addTextChangedListener(new MyTextWatcher(goodsDetailsEtLettering));
        return inflate;
    }

    /**
     * initData has to come first because setAssociate and initViewPager read the lists it copies
     * out of mData.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void refreshHolderView() {
        initData();
        setAssociate();
        initViewPager();
        setData();
        initTablayout();
    }

    /**
     * Hides the configuration block; it does nothing else.
     */
    public void initChengPingView() {
        goodsDetailsLlChengping.setVisibility(View.GONE);

    }

    /**
     * setSimilar builds the chips before setMainDeputyStone and the price code run, and upCpPrice
     * runs after setData so a matching variant's price replaces the base price that setData shows.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void refreshChengPingView() {
        initData();
        setSimilar();
        setMainDeputyStone();
        initViewPager();
        initTablayout();
        setData();
        upCpPrice();
    }

    /**
     * Joins the trimmed, non-blank attr_value of _$22 to _$25 with "/" for the main stone line,
     * and _$26 to _$28 for the deputy line. A slash is added only when the next attribute is
     * present and non-blank, so a gap drops it: _$22 "A", _$23 null, _$24 "C" gives "AC", while
     * "A" and "B" in _$22 and _$23 give "A/B". attributes must be non-null, as must attr_value of
     * any attribute that is present.
     */
    private void setMainDeputyStone() {
        CgpGoodsDetailsBean.DataBean.AttributesBean attributes = mData.attributes;
        String mainStone = "";
        String deputyStone = "";
        CgpGoodsDetailsBean.DataBean.AttributesBean._$22Bean bean22 = attributes._$22;
        CgpGoodsDetailsBean.DataBean.AttributesBean._$23Bean bean23 = attributes._$23;
        CgpGoodsDetailsBean.DataBean.AttributesBean._$24Bean bean24 = attributes._$24;
        CgpGoodsDetailsBean.DataBean.AttributesBean._$25Bean bean25 = attributes._$25;
        CgpGoodsDetailsBean.DataBean.AttributesBean._$26Bean bean26 = attributes._$26;
        CgpGoodsDetailsBean.DataBean.AttributesBean._$27Bean bean27 = attributes._$27;
        CgpGoodsDetailsBean.DataBean.AttributesBean._$28Bean bean28 = attributes._$28;
        // When all four main attributes are missing the main row is hidden; otherwise the stone
        // block is shown and the row is still hidden later if every value was blank.
        if ((bean22 == null) && (bean23 == null) && (bean24 == null) && (bean25 == null)) {
            itemMainLl.setVisibility(View.GONE);
        } else {
            itemStone.setVisibility(View.VISIBLE);
            if (bean22 != null) {
                if (bean22.attr_value.trim().length() > 0) {
                    mainStone += bean22.attr_value.trim();
                    if ((bean23 != null) && (bean23.attr_value.trim().length() > 0)) {
                        mainStone += "/";
                    }
                }

            }
            if (bean23 != null) {

                if (bean23.attr_value.trim().length() > 0) {
                    mainStone += bean23.attr_value.trim();
                    if ((bean24 != null) && (bean24.attr_value.trim().length() > 0)) {
                        mainStone += "/";
                    }
                }
            }
            if (bean24 != null) {

                if (bean24.attr_value.trim().length() > 0) {
                    mainStone += bean24.attr_value.trim();
                    if ((bean25 != null) && (bean25.attr_value.trim().length() > 0)) {
                        mainStone += "/";
                    }
                }
            }
            if (bean25 != null) {

                if (bean25.attr_value.trim().length() > 0) {
                    mainStone += bean25.attr_value.trim();
                }
            }

            if (mainStone.length() == 0) {
                itemMainLl.setVisibility(View.GONE);
            } else {
                mainContent.setText(mainStone);
                mainName.setText("主石：");
            }
        }

        // Deputy stone line, built by the same rule from three attributes.
        if ((bean26 == null) && (bean27 == null) && (bean28 == null)) {
            itemDeputyLl.setVisibility(View.GONE);
        } else {
            itemStone.setVisibility(View.VISIBLE);
            if (bean26 != null) {
                if (bean26.attr_value.trim().length() > 0) {
                    deputyStone += bean26.attr_value.trim();
                    if ((bean27 != null) && (bean27.attr_value.trim().length() > 0)) {
                        deputyStone += "/";
                    }
                }

            }
            if (bean27 != null) {

                if (bean27.attr_value.trim().length() > 0) {
                    deputyStone += bean27.attr_value.trim();
                    if ((bean28 != null) && (bean28.attr_value.trim().length() > 0)) {
                        deputyStone += "/";
                    }
                }
            }

            if (bean28 != null) {
                if (bean28.attr_value.trim().length() > 0) {
                    deputyStone += bean28.attr_value.trim();
                }
            }
            if (deputyStone.length() == 0) {
                itemDeputyLl.setVisibility(View.GONE);

            } else {
                deputyContent.setText(deputyStone);
                deputyName.setText("副石：");
            }
        }
    }

    /**
     * Reuses the three option sections for variants, shows them again after initData may have
     * hidden them, relabels them as material, gold weight and size, and hides the submit date.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void setSimilar() {
        goodsDetailsTvInfo.setVisibility(View.VISIBLE);
        goodsDetailsLlInfoVertical.setVisibility(View.VISIBLE);
        goodsDetailsTvDeputystone.setVisibility(View.VISIBLE);
        goodsDetailsLlDeputystoneVertical.setVisibility(View.VISIBLE);
        goodsDetailsTvLuozuan.setVisibility(View.VISIBLE);
        goodsDetailsLlLuozuanVertical.setVisibility(View.VISIBLE);
        goodsDetailsTvInfo.setText("材质：");
        goodsDetailsTvDeputystone.setText("金重：");
        goodsDetailsTvLuozuan.setText("尺寸：");
        goodsDetailsTvSubmitdate.setVisibility(View.GONE);
        isChengPing = true;
        // mSimilar must be non-null here; an empty list gives no keys, and every lookup then
        // returns -1.
        int chengpingSize = mSimilar.size();
        mCpMaterial = mData.similar_16;
        mCpWeight = mData.similar_18;
        mCpSize = mData.similar_19;
        // Spaces are removed from the keys because getCpSimilarIndex removes them from the
        // selected chip texts before concatenating them.
        mCpSimilar = new ArrayList<>();

        for (int i = 0; i < chengpingSize; i++) {
            mCpSimilar.add(mSimilar.get(i).attrs.replace(" ", ""));
        }
        // deleteEmpty works on the same list objects that mData holds, so mData's lists lose their
        // null entries too. A section left empty or null is hidden together with its label.
        if (mCpMaterial != null) {
            deleteEmpty(mCpMaterial);
            if (mCpMaterial.size() > 0) {
                initAutoLL(goodsDetailsLlInfoVertical, mCpMaterial.size(), TYPE_CHENGPING_MATERIAL);

            } else {
                goodsDetailsLlInfoVertical.setVisibility(View.GONE);
                goodsDetailsTvInfo.setVisibility(View.GONE);
            }
        } else {
            goodsDetailsLlInfoVertical.setVisibility(View.GONE);
            goodsDetailsTvInfo.setVisibility(View.GONE);
        }
        if (mCpWeight != null) {
            deleteEmpty(mCpWeight);
            if (mCpWeight.size() > 0) {
                initAutoLL(goodsDetailsLlDeputystoneVertical, mCpWeight.size(), TYPE_CHENGPING_WEIGHT);
            } else {
                goodsDetailsLlDeputystoneVertical.setVisibility(View.GONE);
                goodsDetailsTvDeputystone.setVisibility(View.GONE);
            }
        } else {
            goodsDetailsLlDeputystoneVertical.setVisibility(View.GONE);
            goodsDetailsTvDeputystone.setVisibility(View.GONE);
        }
        if (mCpSize != null) {
            deleteEmpty(mCpSize);
            if (mCpSize.size() > 0) {
                initAutoLL(goodsDetailsLlLuozuanVertical, mCpSize.size(), TYPE_CHENGPING_SIZE);
            } else {
                goodsDetailsLlLuozuanVertical.setVisibility(View.GONE);
                goodsDetailsTvLuozuan.setVisibility(View.GONE);
            }
        } else {
            goodsDetailsLlLuozuanVertical.setVisibility(View.GONE);
            goodsDetailsTvLuozuan.setVisibility(View.GONE);
        }
    }

    // 移除列表中的 null 项
    private void deleteEmpty(List<String> list) {
        // After a removal the index steps back so the item that moved into slot i is checked too;
        // [a, null, null, b] becomes [a, b].
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) == null) {
                list.remove(i);
                i--;
            }
        }

    }

    /**
     * The three man hand-size targets share one popup; the woman hand-size popup opens only after
     * showTowHand has supplied a list.
     */
    @OnClick({R.id.goods_details_tv_size_name, R.id.goods_details_tv_handsize, R.id.goods_details_ll_size_pulldown, R.id.goods_details_ll_pattern_pulldown, R.id.woman_rl_handsize, R.id.woman_ll_pattern_pulldown})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.goods_details_tv_size_name:
            case R.id.goods_details_tv_handsize:
            case R.id.goods_details_ll_size_pulldown:
                showHandSizePpWind(goodsDetailsEtHandsize, mManHand, TYPE_MAN);
                break;
            case R.id.goods_details_ll_pattern_pulldown:
                showPicturePpWind(goodsDetailsLlPatternPulldown, mManSd_list, TYPE_MAN);
                break;
            case R.id.woman_rl_handsize:
                if (mWomanHand != null) {
                    showHandSizePpWind(womanTvHandsize, mWomanHand, TYPE_WOMAN);
                }
                break;
            case R.id.woman_ll_pattern_pulldown:
                showPicturePpWind(womanLlPatternPulldown, mWomanSd_list, TYPE_WOMAN);
                break;
        }

    }


    /**
     * Appends a new pager view, so each refresh adds another one; when mImages has no entries
     * nothing is added. mImages must be non-null.
     */
    private void initViewPager() {
        List<String> vpMapLise = new ArrayList<>();
        for (CgpGoodsDetailsBean.DataBean.ImagesBean image : mImages) {
            vpMapLise.add(image.big_path);
        }

        if (vpMapLise.size() > 0) {
            CgpViewPagerView cgpVp = new CgpViewPagerView();
            cgpVp.setIvScaleType(ImageView.ScaleType.FIT_XY);
            View view = cgpVp.initHolderView();
            cgpVp.refreshHolderView(vpMapLise);
            cgpVp.setQG(false);
            cgpVp.setLunBo(false);
            goodsDetailsLlShufflingVp.addView(view);
        }
    }


    /**
     * setFlags replaces all paint flags with strike-through plus anti-alias on the second price
     * view, which upCpPrice later fills with the market price.
     */
    private void setData() {
        goodsDetailsTvActivityPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        String activity_status = mData.activity_status;
        String goods_sn = mData.goods_sn;
        String goods_name = mData.goods_name;
        // Any non-null activity_status picks activity_price; only a null status falls back to
        // goods_price.
        if (activity_status != null) {
            mPrice = mData.activity_price;
        } else {
            mPrice = mData.goods_price;
        }
        goodsDetailsTvDescribe.setText(goods_name);
        goodsDetailsTvDescribeNumber.setText("商品编号：" + goods_sn);
        goodsDetailsTvPrice.setText("￥" + mPrice);

    }

    /**
     * Builds new fragments on each call and installs them through the activity's fragment manager.
     */
    private void initTablayout() {
        mFragments = new ArrayList<>();
        mFragments.add(new CgpWebFragmentGoodsContent(mContext, mWebUrls));
        mFragments.add(new CgpWebFragmentGoodsSku(mContext, mWebUrls));
        mFragments.add(new CgpWebFragmentGoodsComment(mContext, mWebUrls));
        FragmentManager supportFragmentManager = mCgpGoodsDetailsActivity.getCgpSupportFragmentManager();
        goodsDetailsViewpager.setAdapter(new FragmentPagerAdapter(supportFragmentManager) {
            @Override
            public Fragment getItem(int position) {
                // position runs from 0 to mTitles.length - 1, so each title needs a fragment at
                // the same index.
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mTitles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTitles[position];
            }
        });
        // A limit of 3 keeps all three pages alive once created instead of rebuilding them when
        // the user swipes away.
        goodsDetailsViewpager.setOffscreenPageLimit(3);
        // Runs after setAdapter so the tabs take their text from getPageTitle.
        goodsDetailsTablayout.setupWithViewPager(goodsDetailsViewpager);
    }

    /**
     * Both lists come from initData and must be non-null here, since size() is called on them.
     */
    private void setAssociate() {
        int infoSize = mAssociate_info.size();
        int deputystoneSize = mAssociate_deputystone.size();
        initAutoLL(goodsDetailsLlInfoVertical, infoSize, TYPE_INFO);
        initAutoLL(goodsDetailsLlDeputystoneVertical, deputystoneSize, TYPE_DEPUTYSTONE);

    }

    // 按屏幕宽度把选项 TextView 自动换行排列到若干行 LinearLayout 中
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void initAutoLL(LinearLayout linearLayout, int size, int type) {
        // Each row may use the screen width less 30dp, and elseWidth is what is left in the
        // current row. Each chip is measured at its natural width with measure(0, 0) and then
        // falls into one of three cases. A chip wider than a whole row goes alone into a fresh
        // row. A chip too wide for the space left ends the row and is retried. Any other chip is
        // added and reduces elseWidth by its width plus 10dp.
        int tv_padding15 = (int) dipToPx(15);
        int tv_padding5 = (int) dipToPx(5);
        LinearLayout rowLL = new LinearLayout(mContext);
        LinearLayout.LayoutParams rowLP = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        float rowMargin = dipToPx(10);
        rowLP.setMargins(0, (int) rowMargin, 0, (int) rowMargin);
        rowLL.setLayoutParams(rowLP);
        // Set when the current row is finished, so the next pass adds it to the container before
        // starting a new one.
        boolean isNewLayout = false;
        float maxWidth = getScreenWidth() - dipToPx(30);
        float elseWidth = maxWidth;
        LinearLayout.LayoutParams textViewLP = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        textViewLP.setMargins((int) dipToPx(15), 0, 0, 0);


        // With size 0 the loop does not run and only one empty row is added below.
        for (int i = 0; i < size; i++) {
            if (isNewLayout) {
                linearLayout.addView(rowLL);
                rowLL = new LinearLayout(mContext);
                rowLP.setMargins(0, (int) rowMargin, 0, 0);
                rowLL.setLayoutParams(rowLP);
                isNewLayout = false;
            }
            TextView textView = (TextView) View.inflate(mContext, R.layout.activity_item_cgp_goodsdetails_textview, null);
            textView.setPadding(tv_padding15, tv_padding5, tv_padding15, tv_padding5);
            textView.setLayoutParams(textViewLP);
            textView.setBackground(mContext.getResources().getDrawable(R.drawable.cgp_goodsdetails_associate));
            setTextViewData(textView, type, i);
            setTextViewClick(textView);
            textView.measure(0, 0);
            // The tag keeps the chip's index in its source list, which pipeiDefaultLuoZuan
            // compares against.
            textView.setTag(i);
            // The first chip of each section starts selected, so every section begins with index 0
            // chosen.
            if (i == 0) {
                textView.setSelected(true);
            } else {
                textView.setSelected(false);
            }
            // The old row is added and the wide chip goes alone into a new row; isNewLayout makes
            // the next pass add that row, so no other chip shares it.
            if (maxWidth < textView.getMeasuredWidth()) {
                linearLayout.addView(rowLL);
                rowLL = new LinearLayout(mContext);
                rowLL.setLayoutParams(rowLP);
                rowLL.addView(textView);
                isNewLayout = true;
            } else if (elseWidth < textView.getMeasuredWidth()) {
                isNewLayout = true;
                i--;
                elseWidth = maxWidth;
            } else {
                elseWidth -= textView.getMeasuredWidth() + dipToPx(10);
                if (rowLL.getChildCount() == 0) {
                    rowLL.addView(textView);
                } else {
                    textView.setLayoutParams(textViewLP);
                    rowLL.addView(textView);
                }
            }
        }
        // The current row is not attached by the loop itself, so adding it here places the last
        // row; removeView first keeps it from being attached twice.
        linearLayout.removeView(rowLL);
        linearLayout.addView(rowLL);
    }


    /**
     * A chip sits in a row and the row in a section container, so the container's id tells which
     * section was tapped.
     */
    private void setTextViewClick(TextView tv) {
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                LinearLayout linearLayout = (LinearLayout) v.getParent();
                LinearLayout parent = (LinearLayout) linearLayout.getParent();
                switch (parent.getId()) {
                    case R.id.goods_details_ll_info_vertical:
                        int info_index = linearLayout.indexOfChild(v);
                        // textviewSelected has to run before getInfoIndex or upCpPrice, since both
                        // read the selected flags it sets.
                        textviewSelected(linearLayout, parent, info_index);
                        if (isChengPing) {
                            upCpPrice();
                        } else {
                            // The index counts across all rows, not just the tapped row, so it can
                            // index mAssociate_info directly.
                            int infoIndex = getInfoIndex(parent);
                            String material_id = mAssociate_info.get(infoIndex).material_id;
                            mCgpGoodsDetailsActivity.serviceMaterialId(material_id, IDiyMessage.ACTION_GOODSDETAILS_DATA_MATERIAL);
                            // The hand-size request is sent only when the activity's isShowHand
                            // flag is set.
                            if (mCgpGoodsDetailsActivity.isShowHand) {
                                mCgpGoodsDetailsActivity.serviceHand(material_id, IDiyMessage.ACTION_GOODSDETAILS_DATA_HAND);
                            }
                        }
                        break;
                    case R.id.goods_details_ll_deputystone_vertical:
                        int depu_index = linearLayout.indexOfChild(v);
                        textviewSelected(linearLayout, parent, depu_index);
                        if (isChengPing) {
                            upCpPrice();
                        } else {
                            upPriceData(mCgpGoodsDetailsActivity.isShowTowHand);
                        }
                        break;
                    case R.id.goods_details_ll_luozuan_vertical:
                        int luo_index = linearLayout.indexOfChild(v);
                        textviewSelected(linearLayout, parent, luo_index);
                        if (isChengPing) {
                            upCpPrice();
                        } else {
                            upPriceData(mCgpGoodsDetailsActivity.isShowTowHand);

                        }
                        break;
                }
            }
        });

    }


    /**
     * When no variant matches, or mSimilar is null or empty, the current price text and mPrice are
     * left unchanged.
     */
    public void upCpPrice() {
        int similarIndex = getCpSimilarIndex();
        if ((mSimilar != null) && (mSimilar.size() > 0)) {
            if (similarIndex != -1) {
                CgpGoodsDetailsBean.DataBean.SimilarBean similarBean = mSimilar.get(similarIndex);
                String marketPrice = similarBean.marketPrice;
                String price;
                // Same rule as setData: any non-null activity_status picks the activity price. The
                // market price goes into the strike-through view.
                if (similarBean.activity_status != null) {
                    price = similarBean.activity_price;
                } else {
                    price = similarBean.goods_price;
                }
                mPrice = price;
                goodsDetailsTvPrice.setText("￥" + price);
                goodsDetailsTvActivityPrice.setText(marketPrice);
            }
        }
    }

    /**
     * This builds the key for the chosen variant. The selected material, weight and size texts are
     * concatenated with spaces removed. That key is looked up in mCpSimilar, whose attrs also had
     * spaces removed. For example, selections "A", "B" and "C" must match an attrs entry equal to
     * "ABC". The result is -1 when there is no match. mCpSimilar must already be built; it may be
     * empty (a product with no variants), and the result is then -1.
     */
    public int getCpSimilarIndex() {
        String material = "";
        String weight = "";
        String size = "";
        if (mCpMaterial != null) {
            TextView infoTextview = getInfoTextview(goodsDetailsLlInfoVertical);
            if (infoTextview != null) {
                material = infoTextview.getText().toString().trim().replace(" ", "");
            }
        }
        if (mCpWeight != null) {
            TextView infoTextview = getInfoTextview(goodsDetailsLlDeputystoneVertical);
            if (infoTextview != null) {
                weight = infoTextview.getText().toString().trim().replace(" ", "");
            }
        }
        if (mCpSize != null) {
            TextView infoTextview = getInfoTextview(goodsDetailsLlLuozuanVertical);
            if (infoTextview != null) {
                size = infoTextview.getText().toString().trim().replace(" ", "");
            }
        }
        // The key order is material, weight, size; a section with a null list or no selected chip
        // adds an empty string.
        String key = material + weight + size;
        LogUtlis.showLog(mCpSimilar + "测试" + key);
        // indexOf compares with equals, so if two variants have the same key the first one wins.
        return mCpSimilar.indexOf(key);
    }

    /**
     * Selects the tapped chip in its row and clears every chip in the section's other rows, so at
     * most one chip in the section is selected.
     */
    private void textviewSelected(LinearLayout linearLayout, LinearLayout parent, int indexOfChild) {
        int i;

        for (i = 0; i < linearLayout.getChildCount(); i++) {
            if (i == indexOfChild) {
                linearLayout.getChildAt(i).setSelected(true);
            } else
                linearLayout.getChildAt(i).setSelected(false);
        }
        int now_index = parent.indexOfChild(linearLayout);
        int parentChildCount = parent.getChildCount();
        for (i = 0; i < parentChildCount; i++) {
            if (i != now_index) {
                LinearLayout otherRow = (LinearLayout) parent.getChildAt(i);
                for (int j = 0; j < otherRow.getChildCount(); j++) {
                    otherRow.getChildAt(j).setSelected(false);
                }
            }
        }

    }

    /**
     * Matches on the tag set by initAutoLL, so the chip is found whatever row it wrapped into; an
     * index with no chip leaves the section with nothing selected.
     */
    public void pipeiDefaultLuoZuan(int index) {
        for (int i = 0; i < goodsDetailsLlLuozuanVertical.getChildCount(); i++) {
            LinearLayout linearLayout = (LinearLayout) goodsDetailsLlLuozuanVertical.getChildAt(i);
            for (int j = 0; j < linearLayout.getChildCount(); j++) {
                TextView childAt = (TextView) linearLayout.getChildAt(j);
                LogUtlis.showLog("666666=======" + childAt.getTag());
                if (index == (int) childAt.getTag()) {
                    childAt.setSelected(true);
                } else {
                    childAt.setSelected(false);
                }
            }
        }
    }

    private void setTextViewData(TextView tv, int type, int i) {
        switch (type) {
            case TYPE_INFO:
                tv.setText(mAssociate_info.get(i).material_name);
                break;
            case TYPE_DEPUTYSTONE:
                tv.setText(mAssociate_deputystone.get(i).deputystone_name);
                break;
            case TYPE_LUOZUAN:
                CgpGoodsDetailsMaterialidBean.DataBeanX.DataBean associateLuozuanBean = mAssociate_luozuan.get(i);
                // An empty weights_name shows the shape alone; otherwise shape and weight are
                // joined and "ct" is appended, so "X" and "0.30" give "X0.30ct". weights_name must
                // be non-null.
                if (associateLuozuanBean.weights_name.length() == 0) {
                    tv.setText(associateLuozuanBean.shape_name);
                } else {
                    tv.setText(associateLuozuanBean.shape_name + associateLuozuanBean.weights_name + "ct");
                }
                break;
            case TYPE_CHENGPING_MATERIAL:
                tv.setText(mCpMaterial.get(i));
                break;
            case TYPE_CHENGPING_WEIGHT:
                tv.setText(mCpWeight.get(i));
                break;
            case TYPE_CHENGPING_SIZE:
                tv.setText(mCpSize.get(i));
                break;
        }
    }

    /**
     * Caps an EditText at 10 characters by removing the character just before the cursor when the
     * text grows past that.
     */
    class MyTextWatcher implements TextWatcher {
        private int editStart;
        private int editEnd;
        private CharSequence temp;
        private final EditText mEt;

        MyTextWatcher(EditText et) {
            mEt = et;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Keeps the new text so afterTextChanged can check its length.
            temp = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            LogUtlis.showLog("测试afterTextChanged" + s);
            editStart = mEt.getSelectionStart();
            editEnd = mEt.getSelectionEnd();
            if (temp.length() > 10) {
                Toast.makeText(mContext, "已超出最大字符数！", Toast.LENGTH_SHORT)
                        .show();
                // The character just before the cursor is the one typed last, so deleting it
                // undoes that character. setText then runs this watcher again, and that pass makes
                // no change once the text is back to 10 characters or fewer.
                s.delete(editStart - 1, editEnd);
                int tempSelection = editStart;
                mEt.setText(s);
                mEt.setSelection(tempSelection);
            }
        }
    }

    /**
     * The popup lists the given sizes, but a tap reads mManHand or mWomanHand by position; onClick
     * passes those same lists in, so the positions line up.
     */
    private void showHandSizePpWind(final TextView handsizeview, List<Integer> hand, final int type) {
        LogUtlis.showLog("测试我点击手寸了下拉选择框");
        View popupView = mCgpGoodsDetailsActivity.getLayoutInflater().inflate(R.layout.cgp_handsize_popupwindow, null);

        ListView lsvMore = (ListView) popupView.findViewById(R.id.lsvMore);

        ArrayAdapter<Integer> arrayAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, hand);

        lsvMore.setAdapter(arrayAdapter);
        // 创建一个PopuWidow对象
        final PopupWindow window = new PopupWindow(popupView,
                CgpDensityUtil.dip2px(mContext, 100),
                CgpDensityUtil.dip2px(mContext, 150));
        // 设置pop窗口的背景色
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
        // Focusable and outside-touchable with a background drawable set, so a tap outside the
        // popup closes it; it opens just below the anchor view.
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.update();
        window.showAsDropDown(handsizeview);
        lsvMore.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (type) {
                    case TYPE_MAN:
                        handsizeview.setText(mManHand.get(position) + "");
                        // The price is fetched again only when price_model is "1"; price_model
                        // must be non-null.
                        if (mData.price_model.equals("1")) {
                            upPriceData(mCgpGoodsDetailsActivity.isShowTowHand);
                        }
                        break;
                    case TYPE_WOMAN:
                        handsizeview.setText(mWomanHand.get(position) + "");
                        if (mData.price_model.equals("1")) {
                            upPriceData(mCgpGoodsDetailsActivity.isShowTowHand);
                        }
                        break;
                }

                window.dismiss();
            }
        });
    }

    /**
     * Shows the patterns as 25dp images in a four-column grid inside a 130 by 100dp popup anchored
     * under the pulldown.
     */
    private void showPicturePpWind(final LinearLayout llPatternPulldown, final List<CgpGoodsDetailsBean.DataBean.SdListBean> sdListBeen, final int type) {
        LogUtlis.showLog("测试我点击图片了下拉选择框");
        View picturePpwind = mCgpGoodsDetailsActivity.getLayoutInflater().inflate(R.layout.cgp_picture_popupwindow, null);
        RecyclerView recyclerView = (RecyclerView) picturePpwind.findViewById(R.id.picture_ppwind_recyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        recyclerView.addItemDecoration(new SpaceItemDecoration(CgpDensityUtil.dip2px(mContext, 10)));
        // 创建一个PopuWidow对象
        final PopupWindow window = new PopupWindow(picturePpwind,
                CgpDensityUtil.dip2px(mContext, 130),
                CgpDensityUtil.dip2px(mContext, 100));
        // 设置pop窗口的背景色
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.update();
        window.showAsDropDown(llPatternPulldown);
        recyclerView.setAdapter(new RecyclerView.Adapter() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                ImageView iv = new ImageView(mContext);
                RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(
                        CgpDensityUtil.dip2px(mContext, 25),
                        CgpDensityUtil.dip2px(mContext, 25)
                );
                iv.setLayoutParams(lp);
                return new MyPictureHolder(iv);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                MyPictureHolder myHolder = (MyPictureHolder) holder;
                myHolder.setData(position);
            }

            @Override
            public int getItemCount() {
                return sdListBeen.size();
            }

            // The click listener is set once per holder and reads the position stored by setData,
            // so a recycled holder acts on the item it is bound to at the moment.
            class MyPictureHolder extends RecyclerView.ViewHolder {
                private ImageView iv;
                private int position;

                public MyPictureHolder(View itemView) {
                    super(itemView);
                    iv = (ImageView) itemView;
                    iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (type) {
                                case TYPE_MAN:
                                    goodsDetailsEtPattern.setTextColor(Color.WHITE);
                                    // Under 10 characters, any "*" is removed and one is appended,
                                    // so the pattern mark still fits in the watcher's 10-character
                                    // cap. At 10 or more the toast is shown and no pattern is set.
                                    String lettering = goodsDetailsEtLettering.getText().toString();
                                    if (lettering.length() < 10) {
                                        m_man_sd_id = sdListBeen.get(position).sd_id;
                                        lettering = lettering.replace("*", "");
                                        lettering += "*";
                                        goodsDetailsEtLettering.setText(lettering);
                                        Picasso.with(mContext)
                                                .load(mManSd_list.get(position).images_path)
                                                .into(goodsDetailsIvPattern);
                                    } else {
                                        Toast.makeText(mContext, "已超出最大字符数！", Toast.LENGTH_SHORT).show();
                                    }
                                    window.dismiss();
                                    break;
                                case TYPE_WOMAN:
                                    womanTvPattern.setTextColor(Color.WHITE);
                                    // The woman branch has no length check before it appends "*".
                                    m_woman_sd_id = sdListBeen.get(position).sd_id;
                                    String womanLettering = womanEtLettering.getText().toString();
                                    womanLettering = womanLettering.replace("*", "");
                                    womanLettering += "*";
                                    womanEtLettering.setText(womanLettering);
                                    Picasso.with(mContext)
                                            .load(mWomanSd_list.get(position).images_path)
                                            .into(womanIvPattern);
                                    window.dismiss();
                                    break;
                            }
                        }
                    });
                }

                /**
                 * Records the position for the click listener before it loads the image.
                 */
                public void setData(int position) {
                    this.position = position;
                    switch (type) {
                        case TYPE_MAN:
                            Picasso.with(mContext)
                                    .load(mManSd_list.get(position).images_path)
                                    .into(iv);
                            break;
                        case TYPE_WOMAN:
                            Picasso.with(mContext)
                                    .load(mWomanSd_list.get(position).images_path)
                                    .into(iv);
                            break;
                    }
                }
            }
        });
    }

    /**
     * Both branches send the man hand size and the three section indices; only the two-hand case
     * also sends the woman size, otherwise hand1 stays null.
     */
    public void upPriceData(boolean isShowTowHand) {
        String hand;
        String hand1 = null;
        int infoIndex;
        int deputystoneIndex;
        int luozuanIndex;
        if (isShowTowHand) {
            hand = goodsDetailsEtHandsize.getText().toString();
            hand1 = womanTvHandsize.getText().toString();
            infoIndex = getInfoIndex(goodsDetailsLlInfoVertical);
            deputystoneIndex = getInfoIndex(goodsDetailsLlDeputystoneVertical);
            luozuanIndex = getInfoIndex(goodsDetailsLlLuozuanVertical);

        } else {
            hand = goodsDetailsEtHandsize.getText().toString();
            infoIndex = getInfoIndex(goodsDetailsLlInfoVertical);
            deputystoneIndex = getInfoIndex(goodsDetailsLlDeputystoneVertical);
            luozuanIndex = getInfoIndex(goodsDetailsLlLuozuanVertical);
            LogUtlis.showLog(infoIndex + "测试遍历得到的数据数量" + deputystoneIndex + mAssociate_info.size());
        }
        // With no deputy stones an empty id is sent. mAssociate_info and mAssociate_luozuan must
        // hold an entry at the selected indices.
        String gad_id = "";
        if (mAssociate_deputystone.size() > 0) {
            gad_id = mAssociate_deputystone.get(deputystoneIndex).gad_id;
        }
        mCgpGoodsDetailsActivity.servicePrice(hand, hand1,
                mAssociate_info.get(infoIndex).material_id,
                gad_id,
                mAssociate_luozuan.get(luozuanIndex).gal_id, IDiyMessage.ACTION_GOODSDETAILS_DATA_PRICE);
    }

    /**
     * Converts dp to pixels with the display density; 15dp at a density of 2 gives 30.0.
     */
    private float dipToPx(int dipValue) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, mCgpGoodsDetailsActivity.getResources().getDisplayMetrics());
    }

    private float getScreenWidth() {
        return mCgpGoodsDetailsActivity.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Returns the first selected chip, scanning the rows in order, or null when no chip is
     * selected.
     */
    private TextView getInfoTextview(LinearLayout linearLayout) {
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            LinearLayout childAt = (LinearLayout) linearLayout.getChildAt(i);
            for (int j = 0; j < childAt.getChildCount(); j++) {
                TextView textView = (TextView) childAt.getChildAt(j);
                if (textView.isSelected()) {
                    return textView;
                }
            }
        }
        return null;
    }

    // 计算选中项在所有行中的整体下标
    private int getInfoIndex(LinearLayout linearLayout) {
        int number = 0;
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            LinearLayout childAt = (LinearLayout) linearLayout.getChildAt(i);
            if (i != 0) {
                LinearLayout previousRow = (LinearLayout) linearLayout.getChildAt(i - 1);
                number += previousRow.getChildCount();
            }
            for (int j = 0; j < childAt.getChildCount(); j++) {
                TextView textView = (TextView) childAt.getChildAt(j);
                if (textView.isSelected()) {
                    number += childAt.indexOfChild(textView);
                    LogUtlis.showLog("测试" + number);
                    return number;
                }
            }
        }
        return number;
    }

    /**
     * Material id of the selected chip; mAssociate_info must be non-null and hold that index.
     */
    public String getInfoId() {
        int infoIndex = getInfoIndex(goodsDetailsLlInfoVertical);
        return mAssociate_info.get(infoIndex).material_id;

    }

    /**
     * Returns an empty id when there are no deputy stones; mAssociate_deputystone must be
     * non-null.
     */
    public String getDeputystoneId() {
        int deputystoneIndex = getInfoIndex(goodsDetailsLlDeputystoneVertical);
        String gad_id;
        if (mAssociate_deputystone.size() > 0) {
            gad_id = mAssociate_deputystone.get(deputystoneIndex).gad_id;
        } else {
            gad_id = "";
        }
        return gad_id;
    }
    /**
     * Falls back to the first variant's sku_sn when nothing matches, so mSimilar must hold at
     * least one entry.
     */
    public  String  getChengPingSn(){
        int similarIndex = getCpSimilarIndex();

        String skusn = mSimilar.get(0).sku_sn;
        if (similarIndex != -1) {
            skusn = mSimilar.get(similarIndex).sku_sn;
        }
        return skusn;
    }

    /** The variant of the chosen material, weight and size; the first one, as getChengPingSn, when none matches. */
    public CgpGoodsDetailsBean.DataBean.SimilarBean getChengPingSimilar() {
        int similarIndex = getCpSimilarIndex();
        return mSimilar.get(similarIndex == -1 ? 0 : similarIndex);
    }

    /**
     * Returns null while no luozuan list has been set.
     */
    public String getLuozuanId() {
        int luozuanIndex = getInfoIndex(goodsDetailsLlLuozuanVertical);
        String gal_id;
        if (mAssociate_luozuan != null) {
            gal_id = mAssociate_luozuan.get(luozuanIndex).gal_id;
        } else {
            gal_id = null;
        }
        return gal_id;

    }

    /**
     * Shows the woman section and renames the man fields to man hand size and man lettering. An
     * empty woman list hides the woman hand-size row but keeps her lettering field; both lists
     * must be non-null.
     */
    public void showTowHand(List<Integer> manHand, List<Integer> womanHand) {
        mManHand = manHand;
        mWomanHand = womanHand;
        goodsDetailsLlWomanhand.setVisibility(View.VISIBLE);
        goodsDetailsTvHandSizeName.setText("男手寸：");
        goodsDetailsTvLetteringName.setText("男刻字：");
        if (womanHand.size() == 0) {
            womanRlHandsize.setVisibility(View.GONE);
            womanTvLetteringName.setText("女刻字：");
        } else {
            womanTvSizeName.setText("女手寸：");
            womanTvLetteringName.setText("女刻字：");
        }
    }

    /**
     * Gives every item after the first four, so every grid row after the first, a top gap; no side
     * offsets are set.
     */
    class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            if (parent.getChildAdapterPosition(view) > 3) {
                outRect.top = space;
            }
        }
    }

}
