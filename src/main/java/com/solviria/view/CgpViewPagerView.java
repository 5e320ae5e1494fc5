package com.solviria.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.solviria.MyApplication;
import com.solviria.R;
import com.solviria.activity.BannerActivity;
import com.solviria.activity.CgpGoodsDetailsActivity;
import com.solviria.bean.RBanner;
import com.solviria.bean.RShangPin;
import com.solviria.fragment.HomeFragment;
import com.solviria.listener.CgpViewPagerPositionListenner;
import com.solviria.utils.CgpDensityUtil;
import com.solviria.utils.LogUtlis;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives an endlessly looping image pager with indicator dots. Call initHolderView first, which
 * creates the handler and binds the views, then refreshHolderView with the image URLs. The adapter
 * reports Integer.MAX_VALUE pages and maps each position back to an image by modulo. A
 * self-reposting task advances one page every three seconds while the pager is attached to a
 * window. onPageSelected restyles the dots and reports the real index. Depending on the isLunBo
 * and isQG flags, a click opens a banner target or flash-sale goods details.
 */
public class CgpViewPagerView implements ViewPager.OnPageChangeListener {

    /**
     * Filled by the generated binding during initHolderView and null before it.
     */
    @BindView(R.id.item_home_picture_pager)
    public CgpViewPager mItemHomePicturePager;
    @BindView(R.id.item_home_picture_container_indicator)
    LinearLayout mItemHomePictureContainerIndicator;

    private Context mContext;
    private Handler mHandler;
    private List<String> mImages;
    private List<RBanner> mBanners;
    private AutoScrollTask mAutoScrollTask;
    /**
     * When true, a page click opens the banner at the same index in mBanners.
     */
    private boolean isLunBo = true;
    /**
     * When true, a page click opens goods details for the item at the same index in mRQiangGous.
     */
    private boolean isQG = false;
    /**
     * Picks FIT_XY or CENTER_CROP in instantiateItem, but ivScaleType is applied right after and
     * replaces that choice.
     */
    private boolean isHomeLB = false;
    private ImageView.ScaleType ivScaleType = ImageView.ScaleType.FIT_XY;
    private HomeFragment mHomeFragment;
    private ArrayList<RShangPin> mRQiangGous;

    public CgpViewPagerView(Context context) {
        mContext = context;
    }

    /**
     * Takes the context from the fragment's activity, so the fragment must be attached when this
     * runs.
     */
    public CgpViewPagerView(HomeFragment homeFragment, List<RBanner> banner, boolean homeLB) {

        mHomeFragment = homeFragment;
        mBanners = banner;
        mContext = homeFragment.getActivity();
        isHomeLB=homeLB;
    }

    public CgpViewPagerView() {
    }
    public void setIvScaleType(ImageView.ScaleType ivScaleType) {
        this.ivScaleType = ivScaleType;
    }

    public void setRQiangGous(ArrayList<RShangPin> RQiangGous) {
        mRQiangGous = RQiangGous;
    }

    public void setOnCgpViewPagerPositionListenner(CgpViewPagerPositionListenner cgpViewPagerPositionListenner) {
        mCgpViewPagerPositionListenner = cgpViewPagerPositionListenner;
    }

    public boolean isQG() {
        return isQG;
    }

    public void setQG(boolean QG) {
        isQG = QG;
    }

    public boolean isLunBo() {
        return isLunBo;
    }

    public void setLunBo(boolean lunBo) {
        isLunBo = lunBo;
    }

    private CgpViewPagerPositionListenner mCgpViewPagerPositionListenner;

    /**
     * Returns the inflated view for the caller to place. The bound fields are usable only after
     * this call.
     */
    public View initHolderView() {
        // One handler for the instance, so stop() also removes a run posted before a new holder view.
        if (mHandler == null) mHandler = new Handler();
        View holderView = View.inflate(MyApplication.context, R.layout.cgp_goodsdetails_item_vp_pictures, null);
        ButterKnife.bind(this, holderView);
        return holderView;
    }

    /**
     * mImages must be non-empty, because its size is used as a modulo divisor here, in the adapter
     * and in onPageSelected. Each call adds one dot per image to the indicator container.
     */
    public void refreshHolderView(List<String> pictureUrls) {
        mImages = pictureUrls;
        mItemHomePicturePager.setAdapter(new HomePicturePagerAdapter());
        for (int i = 0; i < mImages.size(); i++) {
            ImageView ivIndicator = new ImageView(MyApplication.context);
            ivIndicator.setImageResource(R.mipmap.cgp_indicator_normal);
            if (i == 0) {
                ivIndicator.setImageResource(R.mipmap.cgp_indicator_selected);
            }
            int width = CgpDensityUtil.dip2px(MyApplication.context, 0);
            int height = CgpDensityUtil.dip2px(MyApplication.context, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
            params.leftMargin = CgpDensityUtil.dip2px(MyApplication.context, 0);
            params.bottomMargin = CgpDensityUtil.dip2px(MyApplication.context, 0);
            mItemHomePictureContainerIndicator.addView(ivIndicator, params);
        }

        // Registered after the dots exist, so onPageSelected can restyle them.
        mItemHomePicturePager.setOnPageChangeListener(this);

        // start in the middle of the virtually endless pager, aligned to the first image
        int curItem = Integer.MAX_VALUE / 2;
        // Example: with 4 images, 1073741823 % 4 is 3, so the start is 1073741820, which maps to
        // image 0 and leaves about a billion pages each way.
        int diff = curItem % mImages.size();
        curItem -= diff;
        mItemHomePicturePager.setCurrentItem(curItem);
        // Auto-scroll runs only when there is more than one image, and only one task is created
        // per instance.
        if (mImages.size() > 1 && mAutoScrollTask == null) {
            mAutoScrollTask = new AutoScrollTask();
            mAutoScrollTask.start();
        }
        // The task runs only while the pager is in a window, so a destroyed screen's pager stops.
        mItemHomePicturePager.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // start() removes any pending run first, so reattaching never schedules a second
                // concurrent run.
                if (mAutoScrollTask != null) mAutoScrollTask.start();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (mAutoScrollTask != null) mAutoScrollTask.stop();
            }
        });
        // The switch has only a default branch and the listener returns false, so touches still
        // reach the ViewPager's own handling.
        mItemHomePicturePager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mImages.size() > 1) {
                    switch (event.getAction()) {
                        default:
                            break;
                    }
                }
                return false;
            }
        });
    }

    /**
     * getCount stays 0 until mImages is set and then reports Integer.MAX_VALUE, so swiping wraps
     * around the images.
     */
    class HomePicturePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mImages != null ? Integer.MAX_VALUE : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Example: position 1073741825 with 4 images gives index 1.
            final int i = position % mImages.size();
            ImageView iv = new ImageView(MyApplication.context);
            if (isHomeLB) {
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
            } else {
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            iv.setScaleType(ivScaleType);
            String big_path = mImages.get(i);
            // Picasso loads the URL in the background and sets the image on iv when it arrives.
            Picasso.with(MyApplication.context).load(big_path).into(iv);
            final int finalPosition = i;
            // mBanners and mRQiangGous must be index-aligned with mImages and at least as long. If
            // both flags are set, one click opens both screens.
            if (isLunBo || isQG) {
                // finalPosition is the image index, not the pager position, so it can index the
                // parallel lists directly.
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isLunBo) {
                            LogUtlis.showLog("测试轮播图被点击了");
                            openBanner(mBanners.get(finalPosition));
                        }
                        if (isQG) {
                            LogUtlis.showLog("测试抢购商品被点击了");
                            openQiangGouGoods(mRQiangGous.get(finalPosition));
                        }
                    }
                });
            }
            // The view is both added and returned as the page key, which is what isViewFromObject
            // compares against.
            container.addView(iv);
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages the ViewPager releases are removed, so only the pages near the current one
            // stay in the container.
            container.removeView((View) object);
        }
    }

    /**
     * A Runnable that reschedules itself on mHandler. Because start() always cancels the pending
     * post first, at most one run per task is queued at a time.
     */
    class AutoScrollTask implements Runnable {

        public void start() {
            stop();
            mHandler.postDelayed(this, 3000);
        }

        public void stop() {
            mHandler.removeCallbacks(this);
        }

        @Override
        public void run() {
            // Moves one page forward with no wrap check, relying on the huge page count.
            int currentItem = mItemHomePicturePager.getCurrentItem();
            currentItem++;
            mItemHomePicturePager.setCurrentItem(currentItem);
            // Reposts itself, so scrolling continues until stop() removes the callback.
            start();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Converts the virtual position to an image index. The dot loop assumes one dot per image,
        // and exactly dot i is shown as selected.
        int i = position % mImages.size();
        if (mCgpViewPagerPositionListenner != null) {
            mCgpViewPagerPositionListenner.onCgpPageSelected(i);
        }
        for (int k = 0; k < mItemHomePictureContainerIndicator.getChildCount(); k++) {
            ((ImageView) mItemHomePictureContainerIndicator.getChildAt(k)).setImageResource(k == i ? R.mipmap.cgp_indicator_selected : R.mipmap.cgp_indicator_normal);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * 打开商品详情或者轮播图链接页面
     */
    private void openBanner(RBanner rBanner) {
        // url_type "1" opens goods details: a null goods_type shows a toast, and the screen opens
        // only when url_id and goods_type are both non-empty. Any other url_type opens
        // BannerActivity with the URL as "name", and only if the URL is non-empty.
        Intent intent = new Intent();
        LogUtlis.showLog("测试" + rBanner.getGoods_type());

        if (rBanner.getUrl_type().equals("1")) {
            if (rBanner.getGoods_type() == null) {
                Toast.makeText(mContext, "没有该商品！", Toast.LENGTH_SHORT).show();
            } else if (!rBanner.getUrl_id().isEmpty() && !rBanner.getGoods_type().isEmpty()) {
                intent.putExtra("goods_id", rBanner.getUrl_id());
                intent.putExtra("type", rBanner.getGoods_type());
                intent.setClass(mContext, CgpGoodsDetailsActivity.class);
                mContext.startActivity(intent);
            }
        } else {
            intent.setClass(mContext, BannerActivity.class);
            if (!rBanner.getUrl().equals("")) {
                intent.putExtra("name", rBanner.getUrl());
                mContext.startActivity(intent);
            }
        }
    }

    /**
     * 打开商品详情
     */
    private void openQiangGouGoods(RShangPin shangPin) {
        // Opens details unconditionally, passing the goods name, id and type from the item.
        Intent intent = new Intent();
        intent.setClass(mContext, CgpGoodsDetailsActivity.class);
        intent.putExtra("name", shangPin.getGoods_name());
        intent.putExtra("goods_id", shangPin.getGoods_id());
        intent.putExtra("type", shangPin.getGoods_type());
        mContext.startActivity(intent);
    }
}
