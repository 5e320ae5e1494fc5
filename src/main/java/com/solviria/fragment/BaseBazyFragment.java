package com.solviria.fragment;

import android.support.v4.app.Fragment;

/**
 * 懒加载的Fragment: a pager page loads its data only once the user turns to it.
 */
public abstract class BaseBazyFragment extends Fragment {
    /**
     * Follows setUserVisibleHint: true while this page is the pager's current page.
     */
    protected boolean isVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The pager calls this before onCreateView too, so lazyLoad has to check that its
        // views exist.
        isVisible = getUserVisibleHint();
        if (isVisible) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    protected void onVisible() {
        lazyLoad();
    }

    protected abstract void lazyLoad();

    protected void onInvisible() {
    }
}
