/*
 * A layout that inflates its own content from a resource layout and paints the tagged background
 * image with a rounded-corner fill. Each constructor calls init, so bgImg is found and given a
 * transparent 6-pixel-radius fill before any caller can reach setViewType. setViewType then swaps
 * that fill by type and applies a nine-patch background to the whole view through ResourceManager.
 */
package com.alnofen.pay.utility.message;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.utility.ui.MAbsoluteLayout;
import com.utility.ui.MImageView;
import com.alnofen.pay.utils.ResourceManager;

public class RoundCornerView extends MAbsoluteLayout
{
    /**
     * Set by init from the view tagged in the inflated layout, and repainted by setViewType.
     */
    private MImageView bgImg;

    public RoundCornerView(Context context) {
        super(context);
        init();
    }

    public RoundCornerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoundCornerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Type 0 gives a transparent fill, and types 1 and 2 give the same opaque fill, all with a
     * 6-pixel radius. Any other value leaves bgImg as it was. In every case the nine-patch is then
     * set on this view itself, not on bgImg.
     */
    public void setViewType(int buttonType) {
        if(buttonType== 0) {
            int radius = 6;
            int btnColor = Color.parseColor("#00000000");

            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(btnColor);
            drawable.setCornerRadius(radius);

            bgImg.setBackgroundDrawable(drawable);
        }else if(1==buttonType){
            int radius = 6;
            int btnColor = Color.parseColor("#0078ff");

            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(btnColor);
            drawable.setCornerRadius(radius);

            bgImg.setBackgroundDrawable(drawable);
        }else if(2==buttonType){
            int radius = 6;
            int btnColor = Color.parseColor("#0078ff");

            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(btnColor);
            drawable.setCornerRadius(radius);

            bgImg.setBackgroundDrawable(drawable);
        }

        ResourceManager.getInstance().setViewBg_Point9Icon(getContext(), this, "drawable/message_common_dialog_btn_bg.9.png");
    }

    private void init() {
        View mView = ResourceManager.getInstance().inflate(getContext(), "message_view_roundcorner.xml", this, true);
        mView.setBackgroundColor(Color.parseColor("#00000000"));


        // The cast throws ClassCastException if the tagged view is not an MImageView.
        bgImg = (MImageView) mView.findViewWithTag("message_round_bg");

        int fillColor = Color.parseColor("#00000000");//内部填充颜色
        int radius=6;
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(fillColor);
        gd.setCornerRadius(radius);
        bgImg.setBackgroundDrawable(gd);
    }
}
