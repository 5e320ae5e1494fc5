/*
 * Lays the adapter's views side by side and scrolls them by a pixel offset. A data change drops
 * all children; onLayout then rebuilds, measures and places them at the clamped offset. Horizontal
 * drags past the touch slop move the offset, and taps become item clicks.
 */
package com.solviria.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Horizontal row of all the adapter's views, scrolled by dragging; a tap on a view calls the
 * item click listener. Meant for short lists: every row view is built.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private final int mTouchSlop;
    private ListAdapter mAdapter;
    /**
     * Pixels scrolled from the left edge; onLayout clamps it to the range from 0 to total child
     * width minus view width.
     */
    private int mOffset;
    private float mDownX;
    private float mLastX;
    private boolean mDragging;
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // With no children left, the next onLayout rebuilds every view from the adapter's
            // current data.
            removeAllViewsInLayout();
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
        }
        // A new adapter starts scrolled to its first item.
        mOffset = 0;
        mObserver.onChanged();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mAdapter == null) {
            return;
        }
        // Views are built only after the observer has cleared them; otherwise the existing views
        // are just moved to the new offset.
        if (getChildCount() == 0) {
            for (int i = 0; i < mAdapter.getCount(); i++) {
                View child = mAdapter.getView(i, null, this);
                LayoutParams lp = child.getLayoutParams();
                addViewInLayout(child, -1, lp != null ? lp : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT), true);
            }
        }
        int height = b - t;
        int total = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getLayoutParams().width;
            // A fixed layout width is used exactly; otherwise the child takes its natural width.
            // Height is always the view's height.
            child.measure(w > 0 ? MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY) : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            total += child.getMeasuredWidth();
        }
        // Example: 900 px of children in a 300 px view gives offsets 0 to 600; when the children
        // are narrower than the view, the bound is negative and max makes it 0.
        mOffset = Math.max(0, Math.min(mOffset, total - (r - l)));
        int x = -mOffset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, 0, x + child.getMeasuredWidth(), height);
            x += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = mLastX = ev.getX();
            mDragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
            mDragging = true;
            // Scrolling counts from here, so the slop distance is not added as a jump.
            mLastX = ev.getX();
        }
        // True takes the rest of the gesture from the children, and onTouchEvent scrolls.
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = x;
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                mDragging |= Math.abs(x - mDownX) > mTouchSlop;
                if (mDragging) {
                    // Dragging right, for example from x 100 to 130, subtracts 30 and shows
                    // earlier items.
                    mOffset -= (int) (x - mLastX);
                    mLastX = x;
                    requestLayout();
                }
                break;
            case MotionEvent.ACTION_UP:
                // Only a gesture that never dragged is a tap. Children are added in adapter order,
                // so index i is the adapter position.
                for (int i = 0; !mDragging && i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (x >= child.getLeft() && x < child.getRight()) {
                        performItemClick(child, i, mAdapter.getItemId(i));
                        break;
                    }
                }
                break;
            default:
                break;
        }
        // Claiming every event keeps the later moves and the up of the gesture coming here.
        return true;
    }
}
