/*
 * Search entry screen: it shows popular keywords from the controller, a history of past keywords
 * kept in SharedPreferences, and a text box whose content switches the header between "cancel" and
 * "search". onCreate requests the popular list, and the result returns through onModelChanged and
 * mHandler into the grid adapter. History is stored as one comma-joined string under
 * KEY_SEARCH_HISTORY_KEYWORD, newest first. initSearchHistory reloads it into mHistoryKeywords,
 * which mArrAdapter displays, and save edits both the stored string and that in-memory list.
 * Choosing a keyword from the grid or pressing search opens QuanJuActivity with the keyword as
 * "name".
 */
package com.solviria.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solviria.R;
import com.solviria.adapter.SouSuoAdapter;
import com.solviria.base.BaseActivity;
import com.solviria.bean.MessageEvent;
import com.solviria.bean.RSouSuo;
import com.solviria.cons.IDiyMessage;
import com.solviria.controller.SouSuoController;
import com.solviria.listener.IModelChangeListener;
import com.solviria.ui.MyGridView;
import com.solviria.utils.LogUtlis;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SearchActivity extends BaseActivity implements IModelChangeListener,
        View.OnClickListener, AdapterView.OnItemClickListener, TextWatcher {
    private ImageView mSearch_iv;
    private LinearLayout mSearch_ll;
    private TextView mSousuo_tv;
    private TextView mCancle_tv;
    private EditText mSearch_ev;
    private SouSuoController mController;
    private SouSuoAdapter remen;
    private ArrayList<RSouSuo> mData;
    private MyGridView remen_search_gv;

    private String mOldText;
    private SharedPreferences mPref;
    public static final String KEY_SEARCH_HISTORY_KEYWORD = "key_search_history_keyword";
    private List<String> mHistoryKeywords;
    private SharedPreferences.Editor mEditor;

    private LinearLayout mSearchHistoryLl;

    private ArrayAdapter<String> mArrAdapter;

    public static final String EXTRA_KEY_TYPE = "extra_key_type";
    public static final String EXTRA_KEY_KEYWORD = "extra_key_keyword";

    /**
     * Runs on the thread that constructs the activity. Only the popular-keyword result is handled,
     * and a null list is skipped.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // popular keywords result
                case IDiyMessage.ACTION_SUOSOU_RESULT:
                    mData = (ArrayList<RSouSuo>) msg.obj;
                    if (mData != null) {
                        handleReMenSouSuo(mData);
                    }
                    break;
            }
        }
    };

    /**
     * An empty list leaves the grid as it was; a non-empty one replaces the adapter data.
     */
    private void handleReMenSouSuo(ArrayList<RSouSuo> data) {
        if (data.size() != 0) {
            remen.setData(this, data);
            remen.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManeger.activityList.add(this);
        setContentView(R.layout.activity_search);
        EventBus.getDefault().register(this);
        // mEditor is created once and reused by save and cleanHistory, each of which commits
        // synchronously.
        mPref = getSharedPreferences("test", MODE_PRIVATE);
        mEditor = mPref.edit();
        mHistoryKeywords = new ArrayList<>();
        initController();
        initUi();
        // The popular-keyword request is sent only after initUi has created the adapter, so the
        // result can be shown when it arrives.
        mController.sendAsyncMessage(IDiyMessage.ACTION_SOUSUO, 0);
    }

    private void initController() {
        mController = new SouSuoController(this);
        mController.setIModelChangeListener(this);
    }

    private void initUi() {
        mSousuo_tv = (TextView) findViewById(R.id.sousuo_tv);
        mSearch_iv = (ImageView) findViewById(R.id.search_iv);
        mCancle_tv = (TextView) findViewById(R.id.cancel_tv);
        mCancle_tv.setOnClickListener(this);
        mSousuo_tv.setOnClickListener(this);
        remen_search_gv = (MyGridView) findViewById(R.id.remen_search_gv);
        remen = new SouSuoAdapter();
        remen_search_gv.setAdapter(remen);
        remen_search_gv.setOnItemClickListener(this);
        mSearch_ev = (EditText) findViewById(R.id.search_ev_quanju);
        mSearch_ev.setOnClickListener(this);
        mSearch_ev.addTextChangedListener(this);
        initSearchHistory();
        // The search button is shown only while the box is focused and holds non-blank text; in
        // every other case the cancel button is shown.
        mSearch_ev.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (mSearch_ev.hasFocus()) {
                    if (mSearch_ev.getText().toString().trim().equals("")) {
                        mCancle_tv.setVisibility(View.VISIBLE);
                        mSousuo_tv.setVisibility(View.GONE);
                    } else {
                        mSousuo_tv.setVisibility(View.VISIBLE);
                        mCancle_tv.setVisibility(View.GONE);
                    }
                } else {
                    mCancle_tv.setVisibility(View.VISIBLE);
                    mSousuo_tv.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_ev_quanju:
                if (mSearch_ev.getText().toString().trim().equals("")) {
                    mCancle_tv.setVisibility(View.VISIBLE);
                    mSousuo_tv.setVisibility(View.GONE);
                } else {
                    mCancle_tv.setVisibility(View.GONE);
                    mSousuo_tv.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.cancel_tv:
                finish();
                break;
            case R.id.sousuo_tv:
                // History is reloaded from preferences before save so that its size check sees the
                // stored list. Save stores the untrimmed text, but the trimmed keyword is what is
                // passed on.
                initSearchHistory();
                save();
                String keyword = mSearch_ev.getText().toString().trim();
                Intent intent = new Intent();
                intent.setClass(this, QuanJuActivity.class);
                intent.putExtra("name", keyword);
                startActivity(intent);
                break;
            case R.id.clear_history_btn:
                cleanHistory();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // mData indexes the popular list, so this needs a result to have arrived. setText fires
        // afterTextChanged, which hides the history and shows the search button before the keyword
        // is saved.
        mSearch_ev.setText(mData.get(position).getName());
        save();
        initSearchHistory();
        Intent intent = new Intent();
        intent.setClass(this, QuanJuActivity.class);
        intent.putExtra("name", mData.get(position).getName());
        startActivity(intent);
    }

    @Override
    public void onModelChanged(int action, Object... values) {
        // The controller must pass at least one value; values[0] becomes msg.obj for mHandler.
        mHandler.obtainMessage(action, values[0]).sendToTarget();
    }

    public void initSearchHistory() {
        mSearchHistoryLl = (LinearLayout) findViewById(R.id.search_history_ll);
        ListView listView = (ListView) findViewById(R.id.lishisousuo_lv);
        findViewById(R.id.clear_history_btn).setOnClickListener(this);
        // Stored entries end with a comma, e.g. "b,a,". String.split drops the trailing empty
        // piece, so this gives ["b","a"].
        String history = mPref.getString(KEY_SEARCH_HISTORY_KEYWORD, "");
        if (!TextUtils.isEmpty(history)) {
            List<String> list = new ArrayList<>();
            for (String keyword : history.split(",")) {
                list.add(keyword);
            }
            // With no stored history the previous list is kept, which is empty after onCreate or
            // cleanHistory.
            mHistoryKeywords = list;
        }
        if (mHistoryKeywords.size() > 0) {
            mSearchHistoryLl.setVisibility(View.VISIBLE);
        } else {
            mSearchHistoryLl.setVisibility(View.GONE);
        }
        // ArrayAdapter keeps a reference to mHistoryKeywords, so the later changes in save and
        // cleanHistory show after notifyDataSetChanged. A new adapter is built on every call.
        mArrAdapter = new ArrayAdapter<>(this, R.layout.item_search_history, mHistoryKeywords);
        listView.setAdapter(mArrAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Picking a history entry only fills the box; the resulting afterTextChanged also
                // hides the history panel.
                mSearch_ev.setText(mHistoryKeywords.get(position));
                mSearchHistoryLl.setVisibility(View.GONE);
            }
        });
        mArrAdapter.notifyDataSetChanged();
    }

    public void save() {
        String text = mSearch_ev.getText().toString();
        mOldText = mPref.getString(KEY_SEARCH_HISTORY_KEYWORD, "");
        // Blank text is not saved. The duplicate test is a substring test on the stored string, so
        // with "apple," stored, "app" is also not added.
        if (!TextUtils.isEmpty(text) && !mOldText.contains(text)) {
            // The cap starts at five entries. With "e,d,c,b,a," stored and "f" typed, "a" is
            // dropped and "f,e,d,c,b," is written, so the list stays at five.
            if (mHistoryKeywords.size() > 4) {
                List<String> list = new ArrayList<>();
                for (String keyword : mOldText.split(",")) {
                    list.add(keyword);
                }
                // Keeps the newest entries: the oldest is dropped here and the new one prepended.
                list.remove(list.size() - 1);
                mHistoryKeywords.remove(mHistoryKeywords.size() - 1);
                mOldText = "";
                for (int i = 0; i < list.size(); i++) {
                    mOldText += list.get(i) + ",";
                }
            }
            // The new keyword is prepended with a separating comma, keeping newest-first order. It
            // is mirrored at index 0 of the list the adapter shows.
            mEditor.putString(KEY_SEARCH_HISTORY_KEYWORD, text + "," + mOldText);
            mEditor.commit();
            mHistoryKeywords.add(0, text);
        }
        // Called even when nothing was saved, so a redraw happens on every search.
        mArrAdapter.notifyDataSetChanged();
    }

    public void cleanHistory() {
        // Removing the key makes initSearchHistory read "" and keep the cleared in-memory list, so
        // the panel stays hidden.
        mEditor.remove(KEY_SEARCH_HISTORY_KEYWORD);
        mEditor.commit();
        mHistoryKeywords.clear();
        mArrAdapter.notifyDataSetChanged();
        mSearchHistoryLl.setVisibility(View.GONE);
        Toast.makeText(this, "清除搜索历史记录成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent replaces the stored intent so later getIntent calls return this one. A
        // non-empty EXTRA_KEY_KEYWORD fills the search box, which triggers afterTextChanged.
        setIntent(intent);
        String keyword = intent.getStringExtra(EXTRA_KEY_KEYWORD);
        if (!TextUtils.isEmpty(keyword)) {
            mSearch_ev.setText(keyword);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // A blank box reloads and shows any saved history with the cancel button. Non-blank text
        // shows the search button and hides the history.
        if (mSearch_ev.getText().toString().trim().equals("")) {
            initSearchHistory();
            mCancle_tv.setVisibility(View.VISIBLE);
            mSousuo_tv.setVisibility(View.GONE);
        } else {
            mSousuo_tv.setVisibility(View.VISIBLE);
            mCancle_tv.setVisibility(View.GONE);
            mSearchHistoryLl.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in onCreate, so this activity receives no events after it
        // is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        LogUtlis.showLog("测试我拿到了event的数据" + getClass().getName());
        // Any MessageEvent with isFinish set closes this screen; other events are only logged.
        if (event.isFinish) {
            finish();
        }
    }
}
