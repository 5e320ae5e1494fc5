/*
 * Sizes a header above an inner view from vertical finger movement and drives the header through
 * its pull, release, refreshing and reset states. onInterceptTouchEvent and onTouchEvent share
 * mDownY and mDragging: interception only begins once a downward move passes the touch slop while
 * the inner view is scrolled to its top, after which onTouchEvent resizes the header and, on
 * release, either holds it open or collapses it. mRefreshing blocks new pulls until
 * onRefreshComplete() is called, so every onRefresh() must eventually be followed by that call.
 */
package com.solviria.ui.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.solviria.R;
import com.solviria.ui.lib.internal.BaseLoadingLayout;
import com.solviria.ui.lib.internal.SpecialTopLoadingLayout;

/**
 * Vertical layout of a header and a refreshable view. Pulling down while the view is at its top
 * opens the header; letting go once it is open far enough starts a refresh, which lasts until
 * {@link #onRefreshComplete()}. The refreshable view comes from {@link #createRefreshableView} or,
 * when that gives null, is the first child inflated from XML.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Told when a pull is let go far enough. */
    public interface OnRefreshListener {
        void onRefresh();
    }

    /**
     * Always child 0; it starts at height 0 so it is hidden until pulled.
     */
    private final BaseLoadingLayout mHeader;
    /**
     * Header height, in pixels, that counts as far enough; 50dp, so 100px at density 2.
     */
    private final int mThreshold;
    private final int mTouchSlop;
    private T mRefreshableView;
    private OnRefreshListener mListener;
    /**
     * Y of the touch-down, moved down by the slop once a drag starts so the header grows from zero
     * instead of jumping.
     */
    private float mDownY;
    private boolean mDragging;
    /**
     * True from a far-enough release until onRefreshComplete(); while set, isReadyForPull()
     * refuses new pulls.
     */
    private boolean mRefreshing;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mThreshold = (int) (50 * getResources().getDisplayMetrics().density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeader = new SpecialTopLoadingLayout(context, 1, "松开刷新", "松开刷新", "下拉刷新", "下拉刷新", "正在刷新...");
        addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        mRefreshableView = createRefreshableView(context, attrs);
        if (mRefreshableView != null) {
            mRefreshableView.setId(R.id.w_ptr_refreshable);
            addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        }
    }

    /** Builds the inner view, or returns null to use the child given in XML. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * The header is added first in the constructor, so a child inflated from XML sits at index 1.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (mRefreshableView == null && getChildCount() > 1) {
            mRefreshableView = (T) getChildAt(1);
        }
    }

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setOnDownPullRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    /** Ends the refresh and closes the header. */
    public void onRefreshComplete() {
        mRefreshing = false;
        setHeaderHeight(0);
        mHeader.reset();
    }

    /**
     * canScrollVertically(-1) is false only when the inner view cannot scroll further up, that is,
     * it shows its top.
     */
    private boolean isReadyForPull() {
        return !mRefreshing && mRefreshableView != null && !mRefreshableView.canScrollVertically(-1);
    }

    /**
     * A drag starts only on a downward move larger than the slop; upward or small moves leave the
     * inner view its touches. Example: down at 100, slop 16, move to 120 gives 20 > 16, so
     * dragging starts with mDownY set to 116.
     */
    private void startDrag(float y) {
        if (y - mDownY > mTouchSlop && isReadyForPull()) {
            mDragging = true;
            mDownY += mTouchSlop;
        }
    }

    /**
     * Header height lives in its LayoutParams, which the constructor set, so this needs the header
     * to be already added.
     */
    private void setHeaderHeight(int height) {
        mHeader.getLayoutParams().height = height;
        mHeader.requestLayout();
    }

    /**
     * Returning true once mDragging is set takes the rest of the gesture from the inner view and
     * routes it to onTouchEvent.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mDragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !mDragging) {
            startDrag(ev.getY());
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                // Reached when no child consumed the down; the gesture is claimed only if a pull
                // could start from here.
                return isReadyForPull();
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    startDrag(ev.getY());
                }
                if (mDragging) {
                    // Header height is half the finger distance, clamped to 0..3×threshold.
                    // Example: threshold 100px, finger 260px below mDownY gives 130, at least the
                    // threshold, so the header shows release.
                    int height = (int) Math.max(0, Math.min((ev.getY() - mDownY) / 2, 3 * mThreshold));
                    setHeaderHeight(height);
                    if (height >= mThreshold) {
                        mHeader.releaseToRefresh();
                    } else {
                        mHeader.pullToRefresh();
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    // The last height set during the move decides whether this release refreshes.
                    if (mHeader.getLayoutParams().height >= mThreshold) {
                        mRefreshing = true;
                        // The header is held open at exactly the threshold height while the
                        // refresh runs.
                        setHeaderHeight(mThreshold);
                        mHeader.refreshing();
                        if (mListener != null) {
                            mListener.onRefresh();
                        }
                    } else {
                        // A release short of the threshold collapses the header without telling
                        // the listener.
                        onRefreshComplete();
                    }
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
