package com.solviria.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Two full-height pages one above the other. Dragging up once the first page can scroll no
 * further slides the second one in; dragging down once the second page is at its top slides back.
 * A drag past a fifth of the height completes the slide, a shorter one springs back.
 */
public class SlideDetailsLayout extends ViewGroup {
    private final int mTouchSlop;
    private float mDownY;
    private int mStartScroll;
    private boolean mDragging;
    private boolean mOpen;

    public SlideDetailsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        measureChildren(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(0, i * height, r - l, (i + 1) * height);
        }
        if (changed) {
            scrollTo(0, mOpen ? height : 0);
        }
    }

    /** Whether the view under the finger, or one inside it, can still scroll in that direction. */
    private static boolean canScroll(View v, int direction, MotionEvent ev) {
        Rect rect = new Rect();
        if (v == null || !v.getGlobalVisibleRect(rect) || !rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
            return false;
        }
        if (v.canScrollVertically(direction)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (canScroll(((ViewGroup) v).getChildAt(i), direction, ev)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void startDrag(float y) {
        mDragging = true;
        mDownY = y;
        mStartScroll = getScrollY();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mDragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !mDragging && getChildCount() > 1) {
            float dy = ev.getY() - mDownY;
            if (!mOpen && dy < -mTouchSlop && !canScroll(getChildAt(0), 1, ev)
                    || mOpen && dy > mTouchSlop && !canScroll(getChildAt(1), -1, ev)) {
                startDrag(ev.getY());
            }
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startDrag(ev.getY());
                return getChildCount() > 1;
            case MotionEvent.ACTION_MOVE:
                if (mDragging) {
                    int scroll = (int) (mStartScroll - (ev.getY() - mDownY));
                    scrollTo(0, Math.max(0, Math.min(scroll, getHeight())));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    mOpen = mOpen ? getScrollY() > getHeight() * 4 / 5 : getScrollY() > getHeight() / 5;
                    ObjectAnimator.ofInt(this, "scrollY", mOpen ? getHeight() : 0).setDuration(250).start();
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
