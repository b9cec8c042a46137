/*
 * Shows a QR code payment page and watches the order's result. Construction inflates the layout,
 * finds child views by tag and makes the page visible. setPayMethodStatus picks icon, hint and
 * menu visibility and remembers the method; setData fills title, price and QR image and then calls
 * requestData, which asks a lazily created PayFlowManager for the order's result.
 * mCallbackGetPayResult routes that result: success stores the method, notifies mPayAppStateCb,
 * opens the result UI, logs BI events and posts a toast through mHanlder, while PAY_FAILED or an
 * error opens the exception UI. The Menu key switches methods when more than one is stored.
 */
package com.alnofen.pay.payment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.alnofen.middleware.thirdpartypay.HeliosThirdpartyPayCallback;
import com.alnofen.pay.data.PayInfo;
import com.alnofen.pay.data.PayResult;
import com.alnofen.pay.parser.PayResultParser;
import com.alnofen.pay.payFlow.PayFlowManager;
import com.alnofen.pay.paySdkManager.PaySdkManager;
import com.alnofen.pay.utility.helper.BIHelper;
import com.utility.ui.MImageView;
import com.utility.ui.MRelativeLayout;
import com.utility.ui.MTextView;
import com.alnofen.pay.utils.PayDefine;
import com.alnofen.pay.utils.ResourceManager;
import com.alnofen.pay.utils.Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * @description: 二维码支付页面
 */
public class PaymentQRCodeView extends PaymentBaseView {

	private String TAG = PaymentQRCodeView.class.getName();

	private MRelativeLayout mRelativeLayoutMenu;
	private MTextView mTxtTitle;
	private MTextView mTxtPrice;
	private MTextView mTxtHint;
	private MImageView mImgIcon;
	private MImageView mImgQRCode;
	private MImageView mImgMenu;
	private Context mContext;
	private String mPayMethod;

	/**
	 * Filled lazily by requestData; an instance set from outside beforehand is reused and
	 * initPayFlow is not called on it.
	 */
	public PayFlowManager mPayFlowManager;

	/**
	 * Each constructor keeps the context before init, and init ends with show, so a new view is
	 * already visible with its gradient.
	 */
	public PaymentQRCodeView(Context context) {
		super(context);

		mContext = context;
		init();
	}

	public PaymentQRCodeView(Context context, AttributeSet attrs) {
		super(context, attrs);

		mContext = context;
		init();
	}

	public PaymentQRCodeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		mContext = context;
		init();
	}

	/**
	 * @description: 设置渐变背景并显示页面
	 */
	public void show() {
		GradientDrawable gd = new GradientDrawable();

		gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {0xd9262626, 0xe61a1a1a });
		setBackgroundDrawable(gd);
		setVisibility(View.VISIBLE);
	}

	/**
	 * @description: 加载布局并初始化控件
	 */
	private void init() {
		// Inflates a named layout file and attaches it to this view; a tag missing from it leaves
		// a null field, and the menu layout is dereferenced at once.
		View view = ResourceManager.getInstance().inflate(getContext(), "helios_pay_view_payment_qrcode.xml", this, true);
		Utils.setViewColor(view);

		mTxtTitle = (MTextView) view.findViewWithTag("heliospay_payment_qrcode_title");
		mImgIcon = (MImageView) view.findViewWithTag("heliospay_payment_qrcode_icon");
		mTxtPrice = (MTextView) view.findViewWithTag("heliospay_payment_qrcode_price");
		mImgQRCode = (MImageView) view.findViewWithTag("heliospay_payment_qrcode_img");
		mTxtHint = (MTextView) view.findViewWithTag("heliospay_payment_qrcode_hint");

		mRelativeLayoutMenu = (MRelativeLayout) view.findViewWithTag("heliospay_payment_qrcode_menu");
		mRelativeLayoutMenu.setVisibility(View.VISIBLE);

		mImgMenu = (MImageView) view.findViewWithTag("view_account_setting_menu_img_suggest");
		ResourceManager.getInstance().setViewSrc(getContext(), mImgMenu, "drawable/common_icon_menu.png");
		
		show();
	}

	/**
	 * @description: 请求订单的支付结果
	 * @param orderId
	 */
	@Override
	public void requestData(String orderId) {
		super.requestData(orderId);
		Log.i(TAG, "requestData==> " + orderId);

		// Created once and reused, so repeat calls only start a new result request on the same
		// manager.
		if (mPayFlowManager == null) {
			mPayFlowManager = new PayFlowManager();
			mPayFlowManager.initPayFlow(mContext);
		}
		if (null != mPayFlowManager) {
			Log.i(TAG, "requestData==> mPayFlowManager " + orderId);
			mPayFlowManager.startRequestPayResult(orderId, mCallbackGetPayResult);
		}
	}

	/**
	 * @description: 支付成功后弹出提示
	 */
	@SuppressLint("HandlerLeak")
	Handler mHanlder = new Handler() {

		// Runs on the Looper of the thread that built the view, so the toast shows there whichever
		// thread delivered the pay result.
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case PAY_SUCCES_END:
				Toast.makeText(getContext(), "支付成功，您已获得了" + mGoodsPayData.goodsName, Toast.LENGTH_SHORT).show();
				break;

			}
		}

	};

	/**
	 * Must stay equal to the value mHanlder's case compares against; the success branch sends it.
	 */
	private final int PAY_SUCCES_END = 200;

	@Override
	public void setPageData() {
		super.setPageData();
	}

	/**
	 * @description: 支付结果回调
	 */
	public HeliosThirdpartyPayCallback mCallbackGetPayResult = new HeliosThirdpartyPayCallback() {

		@Override
		public void onResult(String result) {
			Log.i(TAG, "PaymentQRCodeView->mCallbackGetPayResult==> result:" + result);

			// A null parse result or missing info falls through both branches and does nothing.
			PayResult mPayResult = PayResultParser.parserPayResult(result);

			// Only an order_status of PAY_SUCCESS, in any letter case, counts as paid.
			if (null != mPayResult && null != mPayResult.info && mPayResult.info.order_status.equalsIgnoreCase("PAY_SUCCESS")) {
				// Saves the remembered method under "paymethod"; commit writes synchronously
				// before the result UI opens.
				PaySdkManager.mEditor.putString("paymethod", mPayMethod);
				PaySdkManager.mEditor.commit();

				Log.i(TAG, "onResult==>" + mPayResult.info.order_status);

				if (null != mPayAppStateCb) {
					mPayAppStateCb.onPayNormalState(104);
				}
				PaySdkManager.getPayUiManager().startResultUi(mPayResult);// 去往成功界面
				
				/** 打点-页面激活 */
				BIHelper.getInstance().upLoadPageView("paysuccess");
				/** 打点-支付状态 */
				BIHelper.getInstance().upLoadPayStatus("success");

				// Only the UPAY_ALIPAY_NOYUN and UPAY_WECHAT values report a pay way; any other
				// method sends none.
				if (PayDefine.PayMethod.UPAY_ALIPAY_NOYUN.equalsIgnoreCase(mPayMethod)) {
					/** 打点-支付方式 */
					BIHelper.getInstance().upLoadPayway("zhifubao");
				}else if (PayDefine.PayMethod.UPAY_WECHAT.equalsIgnoreCase(mPayMethod)) {
					/** 打点-支付方式 */
					BIHelper.getInstance().upLoadPayway("weixin");
				}

				// Posted rather than shown here, so the toast runs on mHanlder's thread after this
				// callback returns.
				mHanlder.sendEmptyMessage(PAY_SUCCES_END);
			} else if (null != mPayResult && null != mPayResult.info
					&& !mPayResult.info.order_status.equalsIgnoreCase("WAIT_BUYER_PAY") && !mPayResult.info.order_status.equalsIgnoreCase("PAY_TIMEOUT")
					&& mPayResult.info.order_status.equalsIgnoreCase("PAY_FAILED")) {
				// Reached only for PAY_FAILED; WAIT_BUYER_PAY, PAY_TIMEOUT and any other status
				// leave page and callbacks untouched.
				if(null!=mPayAppStateCb){
					mPayAppStateCb.onPayExceptionState(404);
				}
				
				PaySdkManager.getPayUiManager().startPayExceptionUi(404);// 去往异常界面
				
				/** 打点-支付状态 */
				BIHelper.getInstance().upLoadPayStatus("failure");

			}
		}

		@Override
		public void onError(int error, String result) {
			Log.i(TAG, "PaymentQRCodeView->mCallbackGetPayResult==> onError: == result:" + result + " code : " + error);

			// Codes 413 and 501 open no exception page, and -200 notifies no callback: for example
			// -200 only shows the exception page, while 413 only reaches onPayExceptionState.
			if(error!=413 && error!=501){
				PaySdkManager.getPayUiManager().startPayExceptionUi(error);// 去往异常界面
			}
			
			if(null!=mPayAppStateCb && error!=-200){
				mPayAppStateCb.onPayExceptionState(error);
			}
		};
	};

	/* 清空页面内容 */
	public void releaseUi() {
		if (mTxtTitle != null) {
			mTxtTitle.setText("");
		}
		if (mTxtPrice != null) {
			mTxtPrice.setText("");
		}
		if (mTxtHint != null) {
			mTxtHint.setText("");
		}
		if (mImgIcon != null) {
			mImgIcon.setImageBitmap(BitmapFactory.decodeResource(getResources(), 0));
		}
		if (mImgQRCode != null) {
			mImgQRCode.setImageBitmap(BitmapFactory.decodeResource(getResources(), 0));
		}
	}

	/* 设置页面对应的数据 */
	public void setData(PayInfo payInfo) {

		// Without goods data, title and price keep whatever they showed.
		if (null != mGoodsPayData) {
			mTxtTitle.setText(mGoodsPayData.goodsName);

			// The price is taken as hundredths and shown with two decimals, HALF_UP: "1999" gives
			// 19.99元 and "5" gives 0.05元; a non-numeric price throws NumberFormatException.
			double amount = Double.parseDouble(mGoodsPayData.price);
			BigDecimal beichushu = new BigDecimal(amount);
			BigDecimal chushu = new BigDecimal(100);
			BigDecimal result = beichushu.divide(chushu, 2, RoundingMode.HALF_UP);
			Log.i("amount==> ", amount + " amount:" + result);

			mTxtPrice.setText(result + "元");
		}

		// The QR image encodes the pay_info string; a null payInfo keeps the old image and skips
		// the result request.
		if (null != payInfo) {
			// 生成二维码
			mImgQRCode.setImageBitmap(Utils.createQRImage(payInfo.getPay_info()));
		}
		
		/** 打点-页面激活 */
		BIHelper.getInstance().upLoadPageView("payqrcode");
		
		// Result tracking starts only after the QR image is set and the page view is logged.
		if (null != payInfo) {
			requestData(payInfo.order_no);
		}
	}

	/* 设置当前支付方式 */
	public void setPayMethodStatus(String paymethod) {
		// Kept for the success callback's saving and BI report and for the Menu key log.
		mPayMethod = paymethod;

		Log.i(TAG, "menthodsize: " + PaySdkManager.mPreferences.getInt("menthodsize", 1));
		
		// The stored method count defaults to 1 when absent; INVISIBLE hides the menu hint but
		// keeps its layout space.
		if (PaySdkManager.mPreferences.getInt("menthodsize", 1) == 1) {
			mRelativeLayoutMenu.setVisibility(View.INVISIBLE);
		}else{
			mRelativeLayoutMenu.setVisibility(View.VISIBLE);
		}

		// Both Alipay variants share one icon and hint; any other method leaves icon and hint as
		// they were.
		if (PayDefine.PayMethod.UPAY_ALIPAY_NOYUN.equalsIgnoreCase(paymethod) || PayDefine.PayMethod.UPAY_ALIPAY_YUN.equalsIgnoreCase(paymethod)) {
			ResourceManager.getInstance().setViewSrc(getContext(), mImgIcon, "drawable/helios_pay_icon_alipay.png");
			mTxtHint.setText(PayDefine.PaySdkString.text_payment_qrcode_alipay);
		} else if (PayDefine.PayMethod.UPAY_WECHAT.equalsIgnoreCase(paymethod)) {
			ResourceManager.getInstance().setViewSrc(getContext(), mImgIcon, "drawable/pay_icon_weixin.png");
			mTxtHint.setText(PayDefine.PaySdkString.text_payment_qrcode_wechat);
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only ACTION_DOWN is acted on, so one press switches methods once rather than on both
		// down and up.
		if(event.getAction() == KeyEvent.ACTION_DOWN){
			switch (PayDefine.KeyCode.getKeyCode(event)) {
			/** 'Menu' keyCode */
			case KeyEvent.KEYCODE_MENU:
				Log.i("MENU==>", "" + mPayMethod);
            	// Switching methods needs more than one stored method.
            	if(PaySdkManager.mPreferences.getInt("menthodsize", 1)!=1){
            		// Reached only when the stored count is not 1, the same test that makes
            		// setPayMethodStatus show the menu.
            		PaySdkManager.getPayUiManager().setChangeMethod_stop();

            		/**change payMethod*/
            		PaySdkManager.changePayMethod();
            	}
				break;
			}
		}
		// Always returns false and never calls super, so every key is reported unhandled here and
		// is not passed on to child views.
		return false;
	}
}
