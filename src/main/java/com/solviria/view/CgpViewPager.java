/*
 * ViewPager that compares horizontal and vertical travel since the last touch-down on each move.
 * When the gesture is mostly horizontal it asks its parent not to intercept, so an enclosing
 * scrolling container keeps vertical drags while the pager keeps side swipes.
 */
package com.solviria.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自定义的viewpager 横向滑动时禁止父控件拦截触摸事件
 */
public class CgpViewPager extends ViewPager {
    public CgpViewPager(Context context) {
        super(context);
    }

    public CgpViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
	private float mDownX;
	private float mDownY;
	
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return super.onInterceptTouchEvent(ev);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getRawX();
			mDownY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float moveX = ev.getRawX();
			float moveY = ev.getRawY();

			int diffX = (int) (moveX - mDownX + 0.5f);
			int diffY = (int) (moveY - mDownY + 0.5f);
			// Example: a down at (100, 200) and a move to (160, 220) give diffX 60 and diffY 20,
			// so interception is disallowed. A tie hands interception back to the parent.
			if(Math.abs(diffX)>Math.abs(diffY)){
				getParent().requestDisallowInterceptTouchEvent(true);
			} else {
				getParent().requestDisallowInterceptTouchEvent(false);
			}
			break;
		}
		return super.onTouchEvent(ev);
	}
}
