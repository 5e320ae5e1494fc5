/*
 * Decides where the app starts. After a two-second fade-in of the logo, it asks the login
 * controller for the stored user and logs that user in again when the network is up. It then saves
 * the returned uid and token and opens MainActivity. No stored user, empty credentials, no network
 * or a failed login opens LoginActivity instead. Each step is a request to LoginController; the
 * answers come back through onModelChanged as handler messages, so the steps run one after another
 * on the handler's thread. mUser is set by the first answer and read by the later steps.
 */
package com.solviria.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.solviria.R;
import com.solviria.base.BaseActivity;
import com.solviria.bean.RLogin;
import com.solviria.bean.RResult;
import com.solviria.bean.UserBean;
import com.solviria.cons.IDiyMessage;
import com.solviria.controller.LoginController;
import com.solviria.listener.IModelChangeListener;
import com.solviria.utils.ActivityUtils;

import java.util.ArrayList;

public class SplashActivity extends BaseActivity implements IModelChangeListener{

	private ImageView mLogoIv;
	private LoginController mController;
	private UserBean mUser;

	/**
	 * Created along with the activity, so it runs on the thread that built the activity, and all
	 * result handling and page switches happen there.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case IDiyMessage.QUERY_USER_ACTION_RESULT://查询到的用户
				mUser = (UserBean) msg.obj;
				yeMianTiaoZhuan(mUser);
				break;
			case IDiyMessage.ACTION_SAVEUSERANDPWD_RESULT://保存用户结果
				// A null Boolean is ignored, which leaves the splash screen open.
				Boolean saved = (Boolean) msg.obj;
				if (saved!=null) {
					handleSaveUserResult(saved);
				}
				break;
			case IDiyMessage.ACTION_START_LOGIN_AC: 
				chaXunShuJuKu();
				break;
			case IDiyMessage.ACTION_START_MAIN_AC: //跳页面
				ActivityUtils.startActivity(SplashActivity.this, MainActivity.class, true);
				break;
			case IDiyMessage.ACTION_LOGIN_RESULT: //登录结果
				RResult result = (RResult) msg.obj;
				if (result!=null) {
					handleLoginResult(result);
				}
				break;

			default:
				break;
			}
		}


		
	};

	private void handleSaveUserResult(Boolean ifsaved) {
		if (ifsaved) {
			ActivityUtils.startActivity(this, MainActivity.class, true);
		}else{
			Toast.makeText(this, "保存用户的信息异常", Toast.LENGTH_SHORT).show();
		}

		
	}

	private void handleLoginResult(RResult result) {
		if (result!=null) {
			// Only ret 100 counts as success, and any other code opens the login page. On success,
			// data must hold a JSON array with at least one element. That first element's uid and
			// token are saved together with the stored name and password.
			if (result.getRet()==100) {
				//保存uid和token到数据库
				ArrayList<RLogin> rLogin = (ArrayList<RLogin>) JSON.parseArray(result.getData(), RLogin.class);
				String uid = rLogin.get(0).getUid();
				String token = rLogin.get(0).getToken();
				mController.sendAsyncMessage(IDiyMessage.ACTION_SAVEUSERANDPWD,mUser.getName(),mUser.getPwd(),uid,token);
			}else{
				ActivityUtils.startActivity(this, LoginActivity.class, true);
			}			
		}
		
	}
	/**
	 * 根据用户信息跳转页面
	 * @param user
	 */
	private void yeMianTiaoZhuan(UserBean user) {
		if (user!=null) {
			// Login is skipped only when both uid and token are empty. A user with uid "" and
			// token "abc" still goes on to the network check.
			if (user.getUid().equals("")&&user.getToken().equals("")) {
				ActivityUtils.startActivity(this, LoginActivity.class, true);  
			}else{
				checkNetwork();
			}
		}else {
			ActivityUtils.startActivity(this, LoginActivity.class, true);
		}
	}

	private void checkNetwork() {
		//判断网络
		ConnectivityManager conn = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo net = conn.getActiveNetworkInfo();
		// With no active network, or one that is not connected, a short toast is shown and the
		// login page opens instead of trying the saved credentials.
		if (net!=null && net.isConnected()) {
			mController.sendAsyncMessage(IDiyMessage.ACTION_LOGIN,mUser.getName(),mUser.getPwd());
		}else{
			Toast.makeText(SplashActivity.this, "网络连接异常...", Toast.LENGTH_SHORT).show();
			ActivityUtils.startActivity(this, LoginActivity.class, true);
		}
	}

	private void chaXunShuJuKu() {
		mController.sendAsyncMessage(IDiyMessage.QUERY_USER_ACTION);
	}
 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		mLogoIv = (ImageView) findViewById(R.id.logo_iv);
		initController();
		alphaAnim();
		//清除更新标记位
		getSharedPreferences("updataapp", MODE_PRIVATE).edit().clear().commit();
	}
	/**
	 * 初始化controller
	 */
	private void initController() {
		mController = new LoginController(this);
		// Registering this activity is how results reach the handler. It happens before the
		// animation that leads to the first request.
		mController.setIModelChangeListener(this);
	}
	/**
	 * 透明动画
	 */
	private void alphaAnim() {
		AlphaAnimation alphaAnim = new AlphaAnimation(0.4f, 1.0f);
		alphaAnim.setDuration(2000);
		alphaAnim.setFillAfter(true); 
		mLogoIv.startAnimation(alphaAnim);
		// The listener is attached right after the animation starts, which is before any frame
		// runs, so the end callback still fires once after 2000 ms.
		alphaAnim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {}
			@Override
			public void onAnimationRepeat(Animation animation) {}
			@Override
			public void onAnimationEnd(Animation animation) {
				//动画结束，下一步
				mHandler.sendEmptyMessage(IDiyMessage.ACTION_START_LOGIN_AC);
			}
		});
		
	}

	@Override
	public void onModelChanged(int action, Object... values) {//activity接收
		// The action code becomes msg.what and only the first value is forwarded as msg.obj.
		// Actions must therefore match the handler's cases and carry their result first.
		mHandler.obtainMessage(action,values[0]).sendToTarget();
	}
}
