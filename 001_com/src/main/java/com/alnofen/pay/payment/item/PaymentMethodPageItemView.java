/*
 * A focusable payment-method tile built from an inflated layout: init finds its image and text
 * children by tag and gives them drawables, setData writes the method label and picks the Alipay
 * or WeChat logo and colour, and setMFocus fades the shadow, frame and pointer images in or out.
 * Every constructor runs init, so the children exist before setData or setMFocus is called.
 */
package com.alnofen.pay.payment.item;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.alnofen.pay.data.PayMethodMent;
import com.utility.ui.MAbsoluteLayout;
import com.utility.ui.MImageView;
import com.utility.ui.MTextView;
import com.alnofen.pay.utils.PayDefine;
import com.alnofen.pay.utils.ResourceManager;
import com.nineoldandroids.view.ViewPropertyAnimator;

@SuppressLint("NewApi")
public class PaymentMethodPageItemView extends MAbsoluteLayout {

    /**
     * Child views found by tag in init; setData and setMFocus use them without null checks.
     */
    private MImageView mImgBg, mImgShadow, mFocusImgShadow, mImgPayIcon, mImgFocusPointer;
    private MTextView mTxtMethod;

    public PaymentMethodPageItemView(Context context) {
        super(context);

        init();
    }

    public PaymentMethodPageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public PaymentMethodPageItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }


    public void setData(PayMethodMent data) {
        // Null data leaves the tile as it was, so a recycled tile keeps its previous label and
        // icon.
        if (null != data) {

			// The label is the method name followed by a fixed Chinese suffix.
			mTxtMethod.setText(data.getPayMethodName() +"扫码支付");
            Log.i("mTxtMethod==>",data.getPayMethodNo() + " / " + data.getPayMethodName());
            // A method number containing "ali", e.g. "alipay_01", gets the Alipay logo and colour;
            // any other, e.g. "wxpay", falls to the WeChat branch.
            if(data.getPayMethodNo().contains("ali")){
                ResourceManager.getInstance().setViewSrc(getContext(),
                        mImgPayIcon, "drawable/pay_payment_logo_ali.png");
                mTxtMethod.setBackgroundColor(PayDefine.PaySdkColor.color_ali_pay_bg);
            }else{
                ResourceManager.getInstance().setViewSrc(getContext(),
                        mImgPayIcon, "drawable/pay_payment_logo_weixin.png");
                mTxtMethod.setBackgroundColor(PayDefine.PaySdkColor.color_wechat_pay_bg);
            }
        }
    }

    @Override
    public void setMFocus(boolean focus) {
        // Gaining focus fades the shadow in over 100 ms and the pointer and focus frame over 200
        // ms, all to full opacity; losing focus fades shadow and frame to 0 and dims the pointer
        // back to 0.2, its starting alpha from init.
        if (focus) {

            ViewPropertyAnimator.animate(mImgShadow).alpha(1.0f)
                    .setDuration(100).setInterpolator(new AccelerateDecelerateInterpolator()).start();

            ViewPropertyAnimator.animate(mImgFocusPointer).alpha(1.0f)
                    .setDuration(200).setInterpolator(new AccelerateDecelerateInterpolator()).start();

            ViewPropertyAnimator.animate(mFocusImgShadow).alpha(1.0f)
                    .setDuration(200).setInterpolator(new AccelerateDecelerateInterpolator()).start();
        } else {
            ViewPropertyAnimator.animate(mImgShadow).alpha(0.f)
                    .setDuration(100).setInterpolator(new AccelerateDecelerateInterpolator()).start();

            ViewPropertyAnimator.animate(mImgFocusPointer).alpha(0.2f)
                    .setDuration(200).setInterpolator(new AccelerateDecelerateInterpolator()).start();

            ViewPropertyAnimator.animate(mFocusImgShadow).alpha(0.f)
                    .setDuration(200).setInterpolator(new AccelerateDecelerateInterpolator()).start();
        }
    }

    private void init() {
        // Inflates the item layout attached to this view; the returned view is then searched for
        // each tagged child.
        View view = ResourceManager.getInstance().inflate(getContext(),
                "view_payment_method_item.xml", this, true);

        mImgShadow = (MImageView) view.findViewWithTag("payment_method_item_shadow");
        ResourceManager.getInstance().setViewBg(getContext(),
                mImgShadow, "drawable/pay_pricetag_focus_shadow.png");
        // Starting alphas: shadow hidden, focus frame and pointer at 0.2, until the first
        // setMFocus call changes them.
        mImgShadow.setAlpha(0.0f);

        mFocusImgShadow = (MImageView) view.findViewWithTag("payment_method_item_focus_shadow");
        ResourceManager.getInstance().setViewBg(getContext(),
                mFocusImgShadow, "drawable/pay_pricetag_focusframe.png");
        mFocusImgShadow.setAlpha(0.2f);


        mImgBg = (MImageView) view.findViewWithTag("payment_method_item_bg");
        ResourceManager.getInstance().setViewBg(getContext(),
                mImgBg, "drawable/pay_payment_bg.png");

        mImgPayIcon = (MImageView) view.findViewWithTag("payment_item_pay_icon");
        // Alipay logo by default; setData replaces it when the method is not Alipay.
        ResourceManager.getInstance().setViewSrc(getContext(),
                mImgPayIcon, "drawable/pay_payment_logo_ali.png");

        mImgFocusPointer = (MImageView) view.findViewWithTag("payment_method_item_focus_pointer");
        ResourceManager.getInstance().setViewBg(getContext(),
                mImgFocusPointer, "drawable/pay_focus_pointer.png");
        mImgFocusPointer.setAlpha(0.2f);

        // Searched from this view rather than from the inflated view.
        mTxtMethod = (MTextView) findViewWithTag("payment_method_item_paystyle");

    }
}
