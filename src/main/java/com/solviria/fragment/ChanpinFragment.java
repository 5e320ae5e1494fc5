/*
 * Shows one page of the Category tab as a list, choosing by its "type" argument between product
 * categories and the series grid. onCreateView builds the views, registers the fragment with a new
 * CategoryController and sends one request. The controller answers through onModelChanged, which
 * posts the first value to mHandler, so adapter updates run on the handler's thread. For
 * TYPE_PINPAI the list itself stays empty and the series grid sits in its footer, and mPingPais
 * keeps the last series list so grid clicks can look items up by position.
 */
package com.solviria.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.solviria.R;
import com.solviria.activity.PinpaiActivity;
import com.solviria.adapter.ChanPinAdapter;
import com.solviria.adapter.PingpaiAdapter;
import com.solviria.bean.RChanPing;
import com.solviria.bean.RPingPai;
import com.solviria.cons.IDiyMessage;
import com.solviria.controller.CategoryController;
import com.solviria.listener.IModelChangeListener;
import com.solviria.ui.MyGridView;

import java.util.ArrayList;

/**
 * A page of the Category tab. The argument "type" picks what it shows: TYPE_CHANPIN the product
 * categories (a sub-category cell opens ChanPin2Activity, see ChanPinGVAdapter), TYPE_PINPAI the
 * series grid (a series opens PinpaiActivity).
 */
public class ChanpinFragment extends Fragment implements IModelChangeListener {
    /**
     * Values for the "type" argument. Any other value shows an empty list and sends no request.
     */
    public static final int TYPE_CHANPIN = 0;
    public static final int TYPE_PINPAI = 1;

    /**
     * Created anew in each onCreateView, so a recreated view gets a fresh controller.
     */
    private CategoryController mController;
    private ChanPinAdapter mChanPinAdapter;
    private PingpaiAdapter mPingpaiAdapter;
    /**
     * The same list that was handed to mPingpaiAdapter, so grid click positions line up with its
     * entries.
     */
    private ArrayList<RPingPai> mPingPais;

    /**
     * Built with the no-argument constructor, so it uses the Looper of the thread that creates the
     * fragment. The action code arrives in what and the result list in obj.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case IDiyMessage.ACTION_CHANPINGFL_RESULT://产品分类
                    // A null result leaves the current rows in place rather than clearing them.
                    if (msg.obj != null) {
                        mChanPinAdapter.setData((ArrayList<RChanPing>) msg.obj);
                        mChanPinAdapter.notifyDataSetChanged();
                    }
                    break;
                case IDiyMessage.ACTION_PINGPAI_RESULT://品牌系列
                    if (msg.obj != null) {
                        // Kept before it goes to the adapter, because the grid's click listener
                        // reads the series id and name from this field.
                        mPingPais = (ArrayList<RPingPai>) msg.obj;
                        mPingpaiAdapter.setDatas(mPingPais);
                        mPingpaiAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    };

    /**
     * Stores type in the arguments Bundle, which is kept when the system recreates the fragment.
     * onCreateView reads the type through getArguments(), so instances must be created here.
     */
    public static ChanpinFragment newInstance(int type) {
        ChanpinFragment fragment = new ChanpinFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int type = getArguments().getInt("type");
        View view = inflater.inflate(R.layout.g_fragment_chanpin, container, false);
        ListView chanpinLv = (ListView) view.findViewById(R.id.g_chanpin_lv);
        // The listener is registered before any request is sent, so every result has a receiver.
        mController = new CategoryController(getActivity());
        mController.setIModelChangeListener(this);

        // The footer is added before setAdapter is called below, which older ListView versions
        // require.
        if (type == TYPE_PINPAI) {
            // The series grid is the (empty) list's footer.
            View footer = inflater.inflate(R.layout.g_chanpin_pinpai_footer, chanpinLv, false);
            MyGridView pinpaiGv = (MyGridView) footer.findViewById(R.id.g_pinpai_gv);
            mPingpaiAdapter = new PingpaiAdapter(getActivity());
            pinpaiGv.setAdapter(mPingpaiAdapter);
            pinpaiGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    Intent intent = new Intent(getActivity(), PinpaiActivity.class);
                    // position indexes mPingPais, the list the grid shows; the series id and name
                    // go to PinpaiActivity as extras.
                    intent.putExtra("id", mPingPais.get(position).getGoods_series_id());
                    intent.putExtra("name", mPingPais.get(position).getSeries_name());
                    startActivity(intent);
                }
            });
            // Not selectable, so touches on the footer itself do nothing, and taps reach the
            // grid's own listener.
            chanpinLv.addFooterView(footer, null, false);
            mController.sendAsyncMessage(IDiyMessage.ACTION_PINGPAI);
        }
        // Created for both types so the ListView always has an adapter; for TYPE_PINPAI it stays
        // empty and only the footer shows.
        mChanPinAdapter = new ChanPinAdapter(getActivity());
        chanpinLv.setAdapter(mChanPinAdapter);
        if (type == TYPE_CHANPIN) {
            mController.sendAsyncMessage(IDiyMessage.ACTION_CHANPINGFL);
        }
        return view;
    }

    @Override
    public void onModelChanged(int action, Object... values) {
        // Only values[0] is passed on, with action becoming msg.what for mHandler to match. A call
        // with no values throws ArrayIndexOutOfBoundsException.
        mHandler.obtainMessage(action, values[0]).sendToTarget();
    }
}
