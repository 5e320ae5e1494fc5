package com.solviria.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.solviria.R;
import com.solviria.ui.LoadingDailog;

/**
 * Base tab page: owns the loading dialog, created as soon as the fragment is attached so that it
 * can be shown before onCreateView.
 */
public class BaseFragment extends Fragment {
    public LoadingDailog mLodingDailog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mLodingDailog = new LoadingDailog(context, R.style.CustomDialog);//自定义的style
        mLodingDailog.setCanceledOnTouchOutside(false);
    }
}
