/*
 * Shows the "mine" tab: the logged-in user's name and avatar, a cache-size label, and links to the
 * account pages. Setup reads the most recent login user from UserDao and asks LoginController for
 * the user's details. Controller results come back through onModelChanged and are posted to
 * mHandler, which sends each action code to its handler method. A successful user query then
 * requests the avatar. An EventBus MessageEvent asks for the avatar again, and the logout dialog
 * clears the saved session and restarts at LoginActivity.
 */
package com.solviria.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.solviria.MyApplication;
import com.solviria.R;
import com.solviria.activity.DiZhiguanliActivity;
import com.solviria.activity.DingDanActivity;
import com.solviria.activity.GuanYuWoMenActivity;
import com.solviria.activity.LoginActivity;
import com.solviria.activity.ShouCangActivity;
import com.solviria.activity.ShouHouActivity;
import com.solviria.activity.UserNameActivity;
import com.solviria.activity.XiaoXiActivity;
import com.solviria.activity.XiuGaiMiMaActivity;
import com.solviria.base.BaseFragment;
import com.solviria.bean.MessageEvent;
import com.solviria.bean.RResult;
import com.solviria.bean.RTopColor;
import com.solviria.bean.RUserInfo;
import com.solviria.bean.UserBean;
import com.solviria.cons.IDiyMessage;
import com.solviria.controller.LoginController;
import com.solviria.db.UserDao;
import com.solviria.listener.IModelChangeListener;
import com.solviria.utils.ActivityUtils;
import com.solviria.utils.DataCleanManager;
import com.solviria.utils.LogUtlis;
import com.solviria.view.CgpCircleImageTransformation;
import com.solviria.view.CgpDialog;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MineFragment extends BaseFragment implements View.OnClickListener, IModelChangeListener {
    /**
     * Most recent login user, read in onActivityCreated and fromServiceData. It counts as logged
     * out when it is null or when both uid and token are empty strings. One non-empty value is
     * enough to count as logged in, e.g. uid "" with token "abc".
     */
    private UserBean mBean;
    private RelativeLayout clean_ll, dingdan_ll, shouhou_ll, address_ll, safe_ll, guanyu_ll, denglu_ll, llShoucang;
    private TextView mTextBack;
    private RelativeLayout mBack, mMine_top_back;
    private TextView mMine_tv;
    private Button mTuichu_btn;
    private UserDao mUserDao;
    private ImageView mTouxiang;
    private ImageView mXiaoxi_iv;
    private LoginController mController;

    /**
     * Receives results that onModelChanged posts, with msg.what as the action code and msg.obj as
     * the first value. Each case ignores a null payload. A Handler built without a Looper binds to
     * the thread that creates the fragment, so these updates run there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Boolean result of ACTION_TUICHU_APP, the second step of the logout that
                // handleTuiChu starts.
                case IDiyMessage.ACTION_TUICHU_APP_RESULT://退出登录
                    Boolean tuiChuOk = (Boolean) msg.obj;
                    if (tuiChuOk != null) {
                        handlerTuiChuResult(tuiChuOk);
                    }
                    break;
                case IDiyMessage.ACTION_HUOQUUSERINFO_RESULT:
                    // Details arriving after the fragment has left its activity are dropped.
                    ArrayList<RUserInfo> userInfos = (ArrayList<RUserInfo>) msg.obj;
                    if (userInfos != null && isAdded()) {
                        handleHuoquUserInfo(userInfos);
                    }
                    break;

                case IDiyMessage.ACTION_TUICHU_RESULT://退出登录
                    RResult data = (RResult) msg.obj;
                    if (data != null) {
                        handleTuiChu(data);
                    }
                    break;

                case IDiyMessage.QUERY_USER_ACTION_RESULT://获取用户信息
                    UserBean bean = (UserBean) msg.obj;
                    if (bean != null) {
                        handleQueryUserInfo(bean);
                    }
                    break;

            }
        }

    };


    /**
     * Only ret 100 counts as success. It sends ACTION_TUICHU_APP, whose Boolean result reaches
     * handlerTuiChuResult; any other code just shows a failure toast.
     */
    private void handleTuiChu(RResult data) {
        if (data.getRet() == 100) {
            mController.sendAsyncMessage(IDiyMessage.ACTION_TUICHU_APP);
        } else {
            Toast.makeText(getActivity(), "退出应用失败", Toast.LENGTH_SHORT).show();
        }
    }


    //获取用户头像
    private void handleHuoquUserInfo(ArrayList<RUserInfo> userInfos) {
        // Only the first record's image is used. An empty list or a blank image URL leaves the
        // current avatar unchanged.
        if (userInfos.size() != 0) {
            if (!TextUtils.isEmpty(userInfos.get(0).getUserimage())) {
                // NO_CACHE makes Picasso skip its memory cache, so a new image stored under the
                // same URL is fetched again. The circle transformation crops it for the round
                // avatar view.
                Picasso.with(getActivity())
                        .load(userInfos.get(0).getUserimage())
                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                        .transform(new CgpCircleImageTransformation())
                        .into(mTouxiang);
            }
        }
    }

    //点击退出按钮，进行退出
    private void handlerTuiChuResult(Boolean tuiChuOk) {
        // On success LoginActivity opens and the host activity finishes, so Back does not return
        // here.
        if (tuiChuOk) {
            ActivityUtils.startActivity(getActivity(), LoginActivity.class, false);
            getActivity().finish();
        } else {
            Toast.makeText(getActivity(), "退出应用失败", Toast.LENGTH_SHORT).show();
        }
    }

    //处理查询用户姓名
    private void handleQueryUserInfo(UserBean user) {
        if (user != null) {
            // The name and logout button appear only for a logged-in mBean. Showing them also
            // chains the avatar request, so the avatar loads only after a successful user query.
            if (!mBean.getUid().equals("") || !mBean.getToken().equals("")) {
                mMine_tv.setText(user.getName());
                mTuichu_btn.setVisibility(View.VISIBLE);
                mController.sendAsyncMessage(IDiyMessage.ACTION_HUOQUUSERINFO);
            }
        } else {
            mMine_tv.setText("登录\\注册");

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_mine, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // EventBus refuses to register the same subscriber twice, so registration belongs only in
        // this callback.
        EventBus.getDefault().register(this);
        // Order matters: initView creates mUserDao and the views, and initController creates
        // mController; the next two lines need both.
        initView();
        initController();
        mBean = mUserDao.getRecentLoginUser();
        mController.sendAsyncMessage(IDiyMessage.QUERY_USER_ACTION);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with register in onActivityCreated, which runs once for each view.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Re-reads the saved user and repeats the user query. The name, logout button and avatar then
     * refresh through the same handler chain as at startup.
     */
    public void fromServiceData() {
        mBean = mUserDao.getRecentLoginUser();
        mController.getBean();
        mController.sendAsyncMessage(IDiyMessage.QUERY_USER_ACTION);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_shoucang:
                starActivityAndToast(ShouCangActivity.class);
                break;
            case R.id.xiaoxi_iv://消息点击事件
                starActivityAndToast(XiaoXiActivity.class);
                break;

            // The header opens LoginActivity when logged out and UserNameActivity otherwise, using
            // the same test as starActivityAndToast.
            case R.id.denglu_ll:
                if (mBean != null) {
                    if (mBean.getUid().equals("") && mBean.getToken().equals("")) {
                        ActivityUtils.startActivity(getActivity(), LoginActivity.class, true);
                    } else {
                        ActivityUtils.startActivity(getActivity(), UserNameActivity.class, false);
                    }
                } else {
                    ActivityUtils.startActivity(getActivity(), LoginActivity.class, true);
                }
                break;

            case R.id.dingdan_ll://订单点击事件
                starActivityAndToast(DingDanActivity.class);
                break;
            case R.id.shouhou_ll://售后点击事件
                starActivityAndToast(ShouHouActivity.class);
                break;
            case R.id.address_ll://收货地址
                starActivityAndToast(DiZhiguanliActivity.class);
                break;
            case R.id.safe_ll://安全设置修改密码
                starActivityAndToast(XiuGaiMiMaActivity.class);
                break;
            case R.id.clean_ll://清除缓存
                // After clearing, the label is recomputed rather than set to zero, so it shows
                // whatever cache remains. If the size cannot be computed, the old text stays.
                boolean cleared = DataCleanManager.clearAllCache(getActivity());

                if (cleared) {
                    Toast.makeText(getActivity(), "缓存清理成功", Toast.LENGTH_SHORT).show();
                    try {
                        String size = DataCleanManager.getTotalCacheSize(getActivity());
                        mClean_tv.setText(size);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(getActivity(), "缓存清理失败", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.guanyu_ll://关于我们...
                ActivityUtils.startActivity(getActivity(), GuanYuWoMenActivity.class, false);

                break;

            case R.id.tuichu_btn://退出登录按钮
                CgpDialog.Builder builder = new CgpDialog.Builder(getActivity());
                builder.setTitle("提示");
                builder.setMessage("您确定退出登录！");
                // The negative button carries the confirming action; the positive button only
                // dismisses the dialog.
                builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The logout is local: the user is saved again with name and password kept
                        // and the last two fields empty. No controller request is made.
                        boolean result = mUserDao.saveUser(mBean.getName(), mBean.getPwd(), "", "");
                        if (result) {
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            // NEW_TASK with CLEAR_TASK removes every activity of the current task,
                            // so LoginActivity becomes the only screen.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);

                        } else {
                            LogUtlis.showToast(getActivity(), "退出应用失败！");
                        }
                    }
                });
                builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                builder.create().show();

                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    private TextView mClean_tv;
    private TextView mBanben_tv;

    /**
     * Results from the controller return through onModelChanged on this fragment.
     */
    private void initController() {
        mController = new LoginController(getActivity());
        mController.setIModelChangeListener(this);
    }

    /**
     * Views are looked up through the activity, not this fragment's root. This works because the
     * fragment view is already attached when onActivityCreated runs, and the ids must be unique in
     * the whole activity layout.
     */
    private void initView() {

        mTextBack = (TextView) getActivity().findViewById(R.id.shangpin_tv);
        mMine_top_back = (RelativeLayout) getActivity().findViewById(R.id.mine_back);
        llShoucang = (RelativeLayout) getActivity().findViewById(R.id.ll_shoucang);
        llShoucang.setOnClickListener(this);
        denglu_ll = (RelativeLayout) getActivity().findViewById(R.id.denglu_ll);
        denglu_ll.setOnClickListener(this);
        dingdan_ll = (RelativeLayout) getActivity().findViewById(R.id.dingdan_ll);
        dingdan_ll.setOnClickListener(this);
        shouhou_ll = (RelativeLayout) getActivity().findViewById(R.id.shouhou_ll);
        shouhou_ll.setOnClickListener(this);
        address_ll = (RelativeLayout) getActivity().findViewById(R.id.address_ll);
        address_ll.setOnClickListener(this);
        safe_ll = (RelativeLayout) getActivity().findViewById(R.id.safe_ll);
        safe_ll.setOnClickListener(this);
        clean_ll = (RelativeLayout) getActivity().findViewById(R.id.clean_ll);
        mClean_tv = (TextView) getActivity().findViewById(R.id.total_tv);
        // If the size cannot be computed, the label keeps its layout text.
        try {
            String size = DataCleanManager.getTotalCacheSize(getActivity());
            mClean_tv.setText(size);
        } catch (Exception e) {
            e.printStackTrace();
        }
        clean_ll.setOnClickListener(this);
        guanyu_ll = (RelativeLayout) getActivity().findViewById(R.id.guanyu_ll);
        guanyu_ll.setOnClickListener(this);
        mTouxiang = (ImageView) getActivity().findViewById(R.id.touxiang_iv);
        mMine_tv = (TextView) getActivity().findViewById(R.id.mine_tv);
        mTuichu_btn = (Button) getActivity().findViewById(R.id.tuichu_btn);
        mTuichu_btn.setOnClickListener(this);
        mUserDao = new UserDao(getActivity());
        mXiaoxi_iv = (ImageView) getActivity().findViewById(R.id.xiaoxi_iv);
        mXiaoxi_iv.setOnClickListener(this);
    }

    public void upNewIcon() {
        // The app info can arrive after the main screen has closed: no activity, no badge.
        if (!isAdded()) return;
        ImageView ivNewIcon = (ImageView) getActivity().findViewById(R.id.iv_new_icon);
        // The badge shows when the server's version string does not contain the running version.
        // For example, "1.2.0" contains "1.2" and hides it, while "1.3.0" shows it. If either
        // value is null the badge is left as it is.
        String version = MyApplication.mCgpPhoneNumberBean.data.version;
        if (version != null && MyApplication.NowVersion != null) {
            if (version.contains(MyApplication.NowVersion)) {
                ivNewIcon.setVisibility(View.INVISIBLE);
            } else {
                ivNewIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onModelChanged(int action, Object... values) {
        // Callers must pass at least one value: only values[0] is forwarded as the message object.
        mHandler.obtainMessage(action, values[0]).sendToTarget();
    }

    public void updataUi(RTopColor rTopColor) {
        // Colours arriving after the main screen has closed are dropped.
        if (rTopColor != null && isAdded()) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse. Forms
            // like "#RRGGBB" or a colour name such as "white" are accepted.
            mMine_top_back.setBackgroundColor(Color.parseColor(rTopColor.getNav_bgcolor()));
            mTextBack.setTextColor(Color.parseColor(rTopColor.getNav_colors()));
            // The match is exact and case-sensitive. "#FFF" picks select_xiaoxi; anything else,
            // including "#fff" or "#FFFFFF", picks the white variant.
            if (rTopColor.getIco_chose().equals("#FFF")) {
                mXiaoxi_iv.setBackgroundDrawable(getResources().getDrawable(R.drawable.select_xiaoxi));
            } else {
                mXiaoxi_iv.setBackgroundDrawable(getResources().getDrawable(R.drawable.select_xiaoxi_white));
            }
        }
    }

    /**
     * Gate for pages that need a login. A null mBean, or one with empty uid and empty token, gets
     * a toast and the page is not opened.
     */
    public void starActivityAndToast(Class target) {
        if (mBean != null) {
            if (mBean.getUid().equals("") && mBean.getToken().equals("")) {
                Toast.makeText(getActivity(), "您未登录,请先登录", Toast.LENGTH_SHORT).show();
            } else {
                ActivityUtils.startActivity(getActivity(), target, false);
            }
        } else {
            Toast.makeText(getActivity(), "您未登录,请先登录", Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe
    public void onMessageEvent(MessageEvent event) { //参数必须和发送的类型一样
        // The avatar is requested again only when a user has been loaded. The result comes back
        // through handleHuoquUserInfo.
        if (event.refreshTouXiang) {//刷新用户头像
            if (mBean!=null){
                mController.sendAsyncMessage(IDiyMessage.ACTION_HUOQUUSERINFO);
            }
        }

    }

}
