/*
 * Shows one loose-diamond record in a bottom popup, where the user can add it to the cart, mark it
 * as a favourite, or go on to one of two matching flows. The constructor builds a controller that
 * reports back through onModelChanged. That method forwards each result to mHandler, whose switch
 * passes cart-count and add-to-cart replies to their handlers. The cart count is requested at
 * construction and again after each successful add. Favourite state comes from SharedPreferences,
 * keyed by the certificate number, with the record's is_collection flag as fallback. isShouCang
 * and the icon are flipped together on each tap.
 */
package com.solviria.pop;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solviria.R;
import com.solviria.activity.ActivityManeger;
import com.solviria.activity.GeXingDingZhiActivity;
import com.solviria.activity.MainActivityFactory;
import com.solviria.activity.PiPeiLuoZuanActivity;
import com.solviria.bean.AddShopcarBean;
import com.solviria.bean.CgpShopCarNumberBean;
import com.solviria.bean.MessageEvent;
import com.solviria.bean.RLuoZuanXQ;
import com.solviria.cons.IDiyMessage;
import com.solviria.controller.PiPeiLuoZuanController;
import com.solviria.listener.IModelChangeListener;
import com.solviria.utils.GetWeiyibiaoshi;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ZuanShiXiangQingPOP extends PopupWindow implements View.OnClickListener, IModelChangeListener {

	/**
	 * The record on display; its certificate number is also the SharedPreferences key for
	 * favourite state.
	 */
	private final RLuoZuanXQ mRLuoZuanXQ;
	private PiPeiLuoZuanController mLuoZuanController;
	private final PiPeiLuoZuanActivity mContext;
	private View mView;
	/**
	 * Picks which matching button initUi reveals: 0 or 1.
	 */
	private int mPiPeiType;
	private RelativeLayout mTool_cart_bg;
	private TextView mTool_cart_num;
	public ImageView mIvShouCang;
	/**
	 * Kept in step with the icon on mIvShouCang; showShouCang sets it first and each favourite tap
	 * flips it.
	 */
	public boolean isShouCang = false;
	/**
	 * Both preference fields are assigned only in showShouCang, so saveShouCangStateLocal and
	 * setShouCangSPState need it to have run; the constructor ensures that.
	 */
	private SharedPreferences mSharedPreferences;
	private SharedPreferences.Editor mEdit;
	private String mEncrypt;
	private String mToHex;
	private Object mWeiYiBiaoShi;


	/**
	 * Runs results on the thread whose looper created this handler; msg.what is the action code
	 * and msg.obj the first result value, and unmatched codes fall through.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case IDiyMessage.ACTION_SHOPCAR_NUM_RESULR:
					CgpShopCarNumberBean cgpShopCarNumberBean = (CgpShopCarNumberBean) msg.obj;
					if (cgpShopCarNumberBean != null) {
						handleCarNumResult(cgpShopCarNumberBean);
					}
					break;
				case IDiyMessage.ACTION_ADDLUOZUAN_RESULT:
					AddShopcarBean addShopcarBean = (AddShopcarBean) msg.obj;
					if (addShopcarBean != null) {
						handleAddLuoZuanResult(addShopcarBean);
					}
					break;
			}
		};
	};

	/**
	 * Order matters: the controller must exist before the count request, and initView must run
	 * before showShouCang because showShouCang styles mIvShouCang, which initUi looks up.
	 */
	public ZuanShiXiangQingPOP(PiPeiLuoZuanActivity context, RLuoZuanXQ dataBean,int piPeiType) {

		mContext = context;
		mRLuoZuanXQ = dataBean;
		mPiPeiType = piPeiType;
		iniController();

		String weiYiBiaoShi = GetWeiyibiaoshi.getWeiYiBiaoShi(mContext);
		// request the shopping cart count
		mLuoZuanController.sendAsyncMessage(IDiyMessage.ACTION_SHOPCAR_NUM, weiYiBiaoShi);
		initView();
		showShouCang();
	}


	public PiPeiLuoZuanController getLuoZuanController() {

		return mLuoZuanController;
	}

	/**
	 * The badge is only ever made visible here, never hidden; for example num "3" shows "3", while
	 * num "0" or a ret other than "100" leaves the badge as it was.
	 */
	public void handleCarNumResult(CgpShopCarNumberBean obj) {

		if(obj.ret.equals("100") && !obj.msg.num.equals("0")){
			mTool_cart_bg.setVisibility(View.VISIBLE);
			mTool_cart_num.setText(obj.msg.num);
		}

	}


	/**
	 * A ret of "100" triggers a fresh count request so the badge catches up; the server's info
	 * text is toasted whatever ret is.
	 */
	public void handleAddLuoZuanResult(AddShopcarBean data) {

		if(data.ret.equals("100")){

			String weiYiBiaoShi = GetWeiyibiaoshi.getWeiYiBiaoShi(mContext);
			mLuoZuanController.sendAsyncMessage(IDiyMessage.ACTION_SHOPCAR_NUM, weiYiBiaoShi);

		}
			Toast.makeText(mContext, data.msg.info, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Registering this popup as listener is what routes controller results into onModelChanged.
	 */
	private void iniController() {

		mLuoZuanController = new PiPeiLuoZuanController(mContext);
		mLuoZuanController.setIModelChangeListener(this);
	}


	private void initView() {

		// No parent is given, so the layout is inflated without root layout params; the popup's
		// own width and height below size it.
		mView = LayoutInflater.from(mContext).inflate(R.layout.luozuan_pop, null);
		setContentView(mView);
		setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setOutsideTouchable(true);
		setFocusable(true);

		setAnimationStyle(R.style.AnimBottom);

		// Translucent black behind the content, alpha 0xB0 of 0xFF.
		ColorDrawable dw = new ColorDrawable(0xB0000000);
		setBackgroundDrawable(dw);
		initUi();
		// dismiss when touched above the popup content
		mView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// getTop and getY are both relative to mView; with pop_layout's top at 400,
				// releasing at y 250 dismisses and releasing at y 500 does not. Returning true
				// consumes every touch on mView.
				int height = mView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP)
					if (y < height) {
						dismiss();
					}
				return true;
			}
		});

	}

	/**
	 * Copies each record field into its text view, wires the buttons to onClick, then resolves the
	 * cart badge views.
	 */
	private void initUi() {

		mIvShouCang = (ImageView) mView.findViewById(R.id.iv_shoucang);
		mIvShouCang.setOnClickListener(this);

		TextView zhengshu_bh_tv = (TextView) mView.findViewById(R.id.zhengshu_bh_tv);
		zhengshu_bh_tv.setText(mRLuoZuanXQ.getCertificate_number());

		TextView huopin_tv = (TextView) mView.findViewById(R.id.huopin_tv);
		huopin_tv.setText(mRLuoZuanXQ.getCertificate_type());

		TextView leixing_tv = (TextView) mView.findViewById(R.id.leixing_tv);
		leixing_tv.setText(mRLuoZuanXQ.getShape_name());

		TextView zuanzhong_tv = (TextView) mView.findViewById(R.id.zuanzhong_tv);
		zuanzhong_tv.setText(mRLuoZuanXQ.getWeight());

		TextView color_tv = (TextView) mView.findViewById(R.id.color_tv);
		color_tv.setText(mRLuoZuanXQ.getColor());

		TextView jingzhong_tv = (TextView) mView.findViewById(R.id.jingzhong_tv);
		jingzhong_tv.setText(mRLuoZuanXQ.getClarity());

		TextView qiegong_tv = (TextView) mView.findViewById(R.id.qiegong_tv);
		qiegong_tv.setText(mRLuoZuanXQ.getCut());

		TextView paoguang_tv = (TextView) mView.findViewById(R.id.paoguang_tv);
		paoguang_tv.setText(mRLuoZuanXQ.getPolish());

		TextView duicheng_tv = (TextView) mView.findViewById(R.id.duicheng_tv);
		duicheng_tv.setText(mRLuoZuanXQ.getSymmetry());

		TextView yingguang_tv = (TextView) mView.findViewById(R.id.yingguang_tv);
		yingguang_tv.setText(mRLuoZuanXQ.getFluor());

		TextView quanshenbi_tv = (TextView) mView.findViewById(R.id.quanshenbi_tv);
		quanshenbi_tv.setText(mRLuoZuanXQ.getDia_depth());

		TextView taikuanbi_tv = (TextView) mView.findViewById(R.id.taikuanbi_tv);
		taikuanbi_tv.setText(mRLuoZuanXQ.getDia_table());

		TextView naise_tv = (TextView) mView.findViewById(R.id.naise_tv);
		naise_tv.setText(mRLuoZuanXQ.getMilk());

		TextView kase_tv = (TextView) mView.findViewById(R.id.kase_tv);
		kase_tv.setText(mRLuoZuanXQ.getCoffee());

		TextView price_tv = (TextView) mView.findViewById(R.id.price_tv);
		price_tv.setText(mRLuoZuanXQ.getPrice());

		ImageView back_shop = (ImageView) mView.findViewById(R.id.back_shop);
		back_shop.setOnClickListener(this);

		TextView addshopcar_btn = (TextView) mView.findViewById(R.id.addshopcar_btn);
		addshopcar_btn.setOnClickListener(this);

		TextView pipeilz_btn = (TextView) mView.findViewById(R.id.pipeilz_btn);
		pipeilz_btn.setOnClickListener(this);

		TextView pipeijt_btn = (TextView) mView.findViewById(R.id.pipeijt_btn);
		pipeijt_btn.setOnClickListener(this);


		// mPiPeiType 0 reveals pipeijt_btn and mPiPeiType 1 reveals pipeilz_btn. Any other value
		// leaves both as the layout defines them.
		if(mPiPeiType == 0){
			pipeijt_btn.setVisibility(View.VISIBLE);
		}else if(mPiPeiType == 1){
			pipeilz_btn.setVisibility(View.VISIBLE);
		}
		
	    // handleCarNumResult writes to these two views, so they must be found before any
	    // cart-count reply is handled.
	    mTool_cart_bg = (RelativeLayout) mView.findViewById(R.id.toolbar_cart_bg);
		mTool_cart_num = (TextView) mView.findViewById(R.id.toolbar_cart_num);

	}

	/**
	 * All actions except back_shop need a logged-in user; otherwise the activity's login screen
	 * opens and the popup stays up.
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.back_shop:
				// Posts an isFinish event, switches the main screen to fragment index 3, exits
				// through ActivityManeger, then closes the popup.
				MessageEvent event = new MessageEvent();
				event.isFinish = true;
				EventBus.getDefault().post(event);
				MainActivityFactory.main.showFragmentIndex(3);
				ActivityManeger.exitClient(mContext);
				dismiss();
				break;
			case R.id.pipeilz_btn:
				if (mContext.isLogin()) {
					// Hands the record back to the host activity before dismissing.
					mContext.notifyUi(mRLuoZuanXQ);
					dismiss();
				} else {
					mContext.openLogin(mContext);
				}
				break;
			case R.id.addshopcar_btn:
				if (mContext.isLogin()) {
					String weiYiBiaoShi = GetWeiyibiaoshi.getWeiYiBiaoShi(mContext);
					// The reply arrives as ACTION_ADDLUOZUAN_RESULT and reaches
					// handleAddLuoZuanResult through mHandler.
					mLuoZuanController.sendAsyncMessage(IDiyMessage.ACTION_ADDLUOZUAN, mRLuoZuanXQ.getGid(), weiYiBiaoShi);
				} else {
					mContext.openLogin(mContext);
				}

				break;
			case R.id.iv_shoucang:
				// The flag and icon change before the request is sent and are not rolled back
				// here; cancel sends a one-item list of gids, add puts the gid in the query
				// string. Nothing is written to SharedPreferences on this path.
				if (mContext.isLogin()) {
					if (isShouCang) {
						isShouCang = false;
						mIvShouCang.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.shoucang));
						List<String> list = new ArrayList<String>();
						list.add(mRLuoZuanXQ.getGid());
						mLuoZuanController.loadCancelShouCang("https://api-data.example/Collection/cancel?agent_id=139&goods_type=0", list);
					} else {
						isShouCang = true;
						mIvShouCang.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.shoucang_yes));
						mLuoZuanController.loadAddShouCang("https://api-data.example/Collection/add?agent_id=139&goods_type=0&goods_id=" + mRLuoZuanXQ.getGid());
					}
				} else {
					mContext.openLogin(mContext);
				}
				break;
			case R.id.pipeijt_btn:
				if (mContext.isLogin()) {
					if (mRLuoZuanXQ != null) {
						// Passes the record's display fields as extras to GeXingDingZhiActivity,
						// then dismisses.
						Intent intent = new Intent();
						intent.setClass(mContext, GeXingDingZhiActivity.class);
						intent.putExtra("luoZuanName", mRLuoZuanXQ.getCertificate_number());
						intent.putExtra("luoZuanBianHao", mRLuoZuanXQ.getGoods_number());
						intent.putExtra("luoZuanPrice", mRLuoZuanXQ.getPrice());
						intent.putExtra("luoZuanTuPian", mRLuoZuanXQ.getImageurl());
						intent.putExtra("luoZuanGoodId", mRLuoZuanXQ.getGid());
						intent.putExtra("luoZuanShape_name", mRLuoZuanXQ.getShape_name());
						intent.putExtra("luoZuanWeight", mRLuoZuanXQ.getWeight());
						mContext.startActivity(intent);
						dismiss();
					}
				} else {
					mContext.openLogin(mContext);
				}
				break;

		}
	}


	@Override
	public void onModelChanged(int action, Object... params) {

		// Only params[0] is forwarded, so callers must pass at least one value; the action code
		// becomes msg.what.
		mHandler.obtainMessage(action, params[0]).sendToTarget();
	}


	/**
	 * Lookup order: a stored "1" means favourite, any other stored value means not; with nothing
	 * stored, is_collection "1" decides, and a null flag counts as not.
	 */
	public void showShouCang() {
		mSharedPreferences = mContext.getSharedPreferences("config", Context.MODE_APPEND);
		mEdit = mSharedPreferences.edit();
		// locally stored state wins over the server's is_collection flag
		String shouCangState = mSharedPreferences.getString(mRLuoZuanXQ.getCertificate_number(), "");
		if (shouCangState.isEmpty()) {
			if (mRLuoZuanXQ.is_collection != null && mRLuoZuanXQ.is_collection.equals("1")) {
				isShouCang = true;
				mIvShouCang.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.shoucang_yes));
			} else {
				isShouCang = false;
				mIvShouCang.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.shoucang));
			}

		} else {
			if (shouCangState.equals("1")) {
				isShouCang = true;
				mIvShouCang.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.shoucang_yes));
			} else {
				isShouCang = false;
				mIvShouCang.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.shoucang));
			}
		}
	}

		/**
		 * Stores the given state under the certificate number; commit writes synchronously, and
		 * showShouCang will then prefer it over the server flag.
		 */
		public void saveShouCangStateLocal(String shouCangState) {
			mEdit.putString(mRLuoZuanXQ.getCertificate_number(), shouCangState);
			mEdit.commit();
		}

		
		/**
		 * Toggles a stored entry, "1" becoming "0" and anything else becoming "1"; a missing or
		 * empty entry is left as is, so only previously saved states change.
		 */
		public void setShouCangSPState() {
			String shouCangState = mSharedPreferences.getString(mRLuoZuanXQ.getCertificate_number(), "");
			if (!shouCangState.isEmpty()) {
				if (shouCangState.equals("1")) {
					mEdit.putString(mRLuoZuanXQ.getCertificate_number(), "0");
					mEdit.commit();
				} else {
					mEdit.putString(mRLuoZuanXQ.getCertificate_number(), "1");
					mEdit.commit();
				}
			}
		}

}
