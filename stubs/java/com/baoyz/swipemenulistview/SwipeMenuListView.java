// Stand-in for the SwipeMenuListView library, written for this app: only the members the app calls.
// Each row is the app's row plus a hidden menu built by the SwipeMenuCreator; a horizontal swipe
// in the set direction shows that row's menu (and hides any other), a swipe back hides it.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

public class SwipeMenuListView extends ListView {
    /** Swipe towards the left; the menu sits at the row's right end. */
    public static final int DIRECTION_LEFT = 1;
    /** Swipe towards the right; the menu sits at the row's left end. */
    public static final int DIRECTION_RIGHT = -1;

    public interface OnMenuItemClickListener {
        /** Return false to close the menu after the click. */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;
    private int direction = DIRECTION_LEFT;
    private int openPosition = -1;
    private final int touchSlop;
    private float downX, downY;
    private boolean swiping;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator creator) {
        this.menuCreator = creator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    public void setSwipeDirection(int direction) {
        this.direction = direction;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        openPosition = -1;
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    // ---- touch: a horizontal move past a threshold opens or closes the touched row's menu ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            swiping = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && isHorizontalSwipe(ev)) {
            return true; // take the gesture from a clickable row child
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                swiping = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!swiping && isHorizontalSwipe(ev)) {
                    swiping = true;
                    float dx = ev.getX() - downX;
                    boolean open = direction == DIRECTION_LEFT ? dx < 0 : dx > 0;
                    int position = pointToPosition((int) downX, (int) downY);
                    View child = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
                    if (child instanceof Row) {
                        // The menu appears or hides all at once when the swipe passes twice the
                        // touch slop. In the SwipeMenuListView library, the row follows the finger
                        // and the menu slides open or closed with an animation.
                        showMenu(open ? ((Row) child).position : -1);
                    }
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel); // no click, no scroll for this gesture
                    cancel.recycle();
                }
                if (swiping) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    swiping = false;
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private boolean isHorizontalSwipe(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        return dx > touchSlop * 2 && dx > Math.abs(ev.getY() - downY);
    }

    /** Shows the menu of the row at this adapter position and hides the others; -1 hides all. */
    private void showMenu(int position) {
        openPosition = position;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof Row) {
                ((Row) child).setMenuVisible(((Row) child).position == position);
            }
        }
    }

    // ---- rows ----

    /** The app's row view beside its menu (menu after it for DIRECTION_LEFT, before it otherwise). */
    private class Row extends LinearLayout {
        final SwipeMenu menu;
        final LinearLayout menuView;
        View content;
        int position;

        Row(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            menu = new SwipeMenu(context);
            if (menuCreator != null) {
                menuCreator.create(menu);
            }
            menuView = new LinearLayout(context);
            menuView.setOrientation(HORIZONTAL);
            menuView.setVisibility(GONE);
            List<SwipeMenuItem> items = menu.getMenuItems();
            for (int i = 0; i < items.size(); i++) {
                menuView.addView(button(context, items.get(i), i),
                        new LayoutParams(items.get(i).getWidth(), LayoutParams.MATCH_PARENT));
            }
        }

        private TextView button(Context context, SwipeMenuItem item, final int index) {
            TextView b = new TextView(context);
            b.setGravity(Gravity.CENTER);
            b.setText(item.getTitle());
            b.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
            b.setTextColor(item.getTitleColor());
            b.setBackground(item.getBackground());
            b.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (menuItemClickListener == null
                            || !menuItemClickListener.onMenuItemClick(position, menu, index)) {
                        // Closing is also instant here; the library closes the touched row's menu
                        // with an animation when the listener returns false.
                        showMenu(-1);
                    }
                }
            });
            return b;
        }

        void setContent(View view) {
            if (view == content) {
                return;
            }
            removeAllViews();
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            content = view;
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            int height = lp == null ? LayoutParams.WRAP_CONTENT : lp.height;
            LayoutParams contentLp = new LayoutParams(0, height, 1f);
            if (direction == DIRECTION_RIGHT) {
                addView(menuView);
                addView(view, contentLp);
            } else {
                addView(view, contentLp);
                addView(menuView);
            }
        }

        void setMenuVisible(boolean visible) {
            menuView.setVisibility(visible && !menu.getMenuItems().isEmpty() ? VISIBLE : GONE);
        }
    }

    /** Wraps the app's adapter: same items, ids and view types; each view is put in a Row. */
    private class MenuAdapter extends BaseAdapter {
        private final ListAdapter inner;

        MenuAdapter(ListAdapter inner) {
            this.inner = inner;
            inner.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    openPosition = -1;
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    openPosition = -1;
                    notifyDataSetInvalidated();
                }
            });
        }

        @Override
        public int getCount() {
            return inner.getCount();
        }

        @Override
        public Object getItem(int position) {
            return inner.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return inner.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return inner.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return inner.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return inner.getViewTypeCount();
        }

        @Override
        public boolean areAllItemsEnabled() {
            return inner.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return inner.isEnabled(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Row row = convertView instanceof Row ? (Row) convertView
                    : new Row(parent.getContext());
            row.setContent(inner.getView(position, row.content, parent));
            row.position = position;
            row.setMenuVisible(position == openPosition);
            return row;
        }
    }
}
