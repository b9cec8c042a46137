/*
 * One entry of the account list, inflated from an asset layout and looked up by tag. It has an
 * avatar, a scrolling name, a selection ring, a delete icon, a shadow and a VIP badge. setData
 * fills the views from an AccountStatus, and setState sets the look from an integer state. States
 * 1 and 2 count as focused: ring shown, white text, opaque avatar, full size. Any other state is
 * unfocused: dimmed text and avatar, scaled down. States 2 and 3 change size at once, while the
 * rest animate over 100 ms. editMode decides whether a focused entry shows its delete icon.
 */
package com.utility.account.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import com.nineoldandroids.view.ViewPropertyAnimator;
import com.utility.account.ui.baseCtrl.CircleNetImageView;
import com.utility.account.ui.baseCtrl.IItem;
import com.utility.account.ui.baseCtrl.MScrollingTextView;
import com.utility.accountdata.AccountStatus;
import com.utility.common.LogUtil;
import com.utility.ui.MImageView;
import com.utility.ui.MRelativeLayout;
import com.utility.ui.commonCtrl.AssetImageLoader;

public class AccountManageItemView extends MRelativeLayout implements IItem {
    private CircleNetImageView avatarImage;
    private Context context;
    private MImageView deleteImage;
    /**
     * Set by setEditMode and read again by setState, so a later focus change keeps the delete icon
     * in line with it.
     */
    private boolean editMode = false;
    private MScrollingTextView nameText;
    private MImageView selectedImage;
    private MImageView shadowImage;
    /**
     * Last value passed to setState, starting at 0; setEditMode and setData read it back.
     */
    private int state = 0;
    private MImageView vipImage;
    /**
     * Null until setData; while it is null, setEditMode changes nothing and setState skips the
     * avatar swap and the VIP handling.
     */
    private AccountStatus itemData;
    private View rootView;

    public AccountManageItemView(Context context) {
        super(context);
        initView(context);
    }

    public AccountManageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AccountManageItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;

        this.rootView = AssetImageLoader.getInstance().inflate(
                getContext(), "view_account_manageitem.xml", this, true);
        rootView.setBackgroundColor(Color.parseColor("#00000000"));
        // Sets the unfocused scale with zero duration straight away, matching the setState(0) at
        // the end of this method.
        ViewPropertyAnimator.animate(this.rootView).scaleX(0.909F).scaleY(0.909F).setDuration(0L).start();

        View photoLayout = this.rootView.findViewWithTag("view_account_manageitem_layout_photo");
        this.avatarImage = ((CircleNetImageView) this.rootView.findViewWithTag("view_account_manageitem_img_accountphoto"));
        this.nameText = ((MScrollingTextView) this.rootView.findViewWithTag("view_account_manageitem_text_accountname"));
        this.deleteImage = ((MImageView) this.rootView.findViewWithTag("view_account_manageitem_img_delete"));
        this.shadowImage = ((MImageView) this.rootView.findViewWithTag("view_account_manageitem_img_shadow"));
        this.vipImage = ((MImageView) this.rootView.findViewWithTag("view_account_manageitem_img_vip"));
        AssetImageLoader.getInstance().setViewSrc(this.context, this.avatarImage, "drawableaccount/account_avatar.png");
        AssetImageLoader.getInstance().setViewSrc(this.context, this.deleteImage, "drawableaccount/account_icon_delete.png");
        AssetImageLoader.getInstance().setViewBg(this.context, this.shadowImage, "drawableaccount/account_btn_add_shadow.png");
        AssetImageLoader.getInstance().setViewBg(this.context, this.vipImage, "drawableaccount/vip_icon_crown.png");
        // measure(0, 0) passes UNSPECIFIED specs in both directions, so the children get measured
        // sizes before the view is first laid out.
        measure(0, 0);
        int avatarWidth = this.avatarImage.getMeasuredWidth();
        this.selectedImage = ((MImageView) this.rootView.findViewWithTag("view_account_manageitem_img_accountselected"));

        // The selection ring fills the item, inset by 50 on every side.
        RelativeLayout.LayoutParams ringParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        ringParams.setMargins(50, 50, 50, 50);
        this.selectedImage.setMLayoutParams(ringParams);
        int strokeColor = Color.parseColor("#ffffff");
        int fillColor = Color.parseColor("#00000000");
        // Transparent fill with a 2-pixel white stroke on an oval, so only a circular outline is
        // drawn.
        GradientDrawable ringDrawable = new GradientDrawable();
        ringDrawable.setColor(fillColor);
        ringDrawable.setShape(GradientDrawable.OVAL);
        ringDrawable.setStroke(2, strokeColor);
        this.selectedImage.setBackgroundDrawable(ringDrawable);
        // A new item starts in the unfocused look: ring gone, text dimmed, scaled down.
        setState(0);
    }

    public int getExtraInfo() {
        return 0;
    }

    public void hideShadowImageView() {
        if (this.shadowImage != null)
            this.shadowImage.setVisibility(View.INVISIBLE);
    }

    public void hideVipImageView() {
        if (this.vipImage != null)
            this.vipImage.setVisibility(View.INVISIBLE);
    }

    /**
     * The argument is cast to AccountStatus. A null argument leaves the views as they were and
     * only reapplies the current state. Entries flagged loggedIn show the add-button image and
     * fall back to the text "添加帐号" when the nickname is empty. Other entries show the remote
     * avatar, or the default picture when avatar is null. The closing setState lets the new data
     * pick up the current focus look.
     */
    public void setData(Object data) {
        this.itemData = ((AccountStatus) data);
        if (this.itemData != null) {
            // Requires itemData.accountInfo to be non-null; its nickname is read before any check.
            LogUtil.debugLog("TAG", "Account name: " + this.itemData.accountInfo.nickname);
            if (this.itemData.loggedIn) {
                AssetImageLoader.getInstance().setViewSrc(this.context, this.avatarImage, "drawableaccount/account_btn_add_normal.png");
                if (TextUtils.isEmpty(this.itemData.accountInfo.nickname))
                    this.nameText.setText("添加帐号");
                else
                    this.nameText.setText(this.itemData.accountInfo.nickname);
                this.vipImage.setVisibility(View.INVISIBLE);
            } else {
                if (this.itemData.accountInfo.avatar == null)
                    AssetImageLoader.getInstance().setViewSrc(this.context, this.avatarImage, "drawableaccount/account_avatar.png");
                else
                    this.avatarImage.setSrc(this.itemData.accountInfo.avatar);
                this.nameText.setText(this.itemData.accountInfo.nickname);
                this.vipImage.setVisibility(View.INVISIBLE);
            }
        }
        setState(this.state);
    }

    /**
     * Applied at once only when data is set, and the delete icon is shown only in state 1.
     * Otherwise the new mode takes effect at the next setState.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        if (this.itemData != null) {
            if (editMode) {
                if (1 == this.state)
                    this.deleteImage.setVisibility(View.VISIBLE);
                else
                    this.deleteImage.setVisibility(View.INVISIBLE);
            } else {
                this.deleteImage.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void setMFocus(boolean focused) {
        super.setMFocus(focused);
    }

    public void setShadowImageViewBackgroudResource(int resId) {
        if (this.shadowImage != null)
            this.shadowImage.setVisibility(View.INVISIBLE);
    }

    /**
     * Example: setState(2) with editMode on gives a visible ring and delete icon, white text,
     * avatar alpha 255, and scale 1.0 immediately. setState(0) hides the ring and delete icon,
     * dims the text, sets avatar alpha to 153 of 255, and shrinks over 100 ms.
     */
    public void setState(int state) {
        this.state = state;
        boolean focused;
        if ((1 == this.state) || (2 == this.state))
            focused = true;
        else
            focused = false;

        nameText.setFocus(focused);
        if (focused) {
            this.selectedImage.setVisibility(View.VISIBLE);
            if (this.editMode)
                this.deleteImage.setVisibility(View.VISIBLE);
            else
                this.deleteImage.setVisibility(View.INVISIBLE);

            this.nameText.setTextColor(Color.parseColor("#ffffff"));
            // Only loggedIn entries swap to the highlighted add image on focus; others keep their
            // avatar.
            if ((this.itemData != null) && (this.itemData.loggedIn))
                AssetImageLoader.getInstance().setViewSrc(this.context, this.avatarImage, "drawableaccount/account_btn_add_highlighted.png");


            this.vipImage.setVisibility(View.INVISIBLE);
            this.avatarImage.setAlpha(255);
            // State 2 jumps to full size without animating; state 1 grows over 100 ms.
            if (2 == this.state)
                ViewPropertyAnimator.animate(this.rootView).scaleX(1.0F).scaleY(1.0F).setListener(null).setDuration(0L)
                        .setInterpolator(new AccelerateDecelerateInterpolator()).start();
            else
                ViewPropertyAnimator.animate(this.rootView).scaleX(1.0F).scaleY(1.0F).setListener(null).setDuration(100L)
                        .setInterpolator(new AccelerateDecelerateInterpolator()).start();
        } else {
            this.selectedImage.setVisibility(View.GONE);
            this.deleteImage.setVisibility(View.INVISIBLE);
            this.nameText.setTextColor(Color.parseColor("#66ffffff"));
            if (this.itemData != null) {
                if (this.itemData.loggedIn)
                    AssetImageLoader.getInstance().setViewSrc(this.context, this.avatarImage, "drawableaccount/account_btn_add_normal.png");
                this.vipImage.setVisibility(View.INVISIBLE);
            }
            this.avatarImage.setAlpha(153);
            // Stops any running scale animation before the shrink starts.
            ViewPropertyAnimator.animate(this.rootView).cancel();
            // State 3 shrinks at once; states other than 1, 2 and 3 animate over 100 ms.
            if (3 == this.state)
                ViewPropertyAnimator.animate(this.rootView).scaleX(0.909F).scaleY(0.909F).setListener(null).setDuration(0L)
                        .setInterpolator(new AccelerateDecelerateInterpolator()).start();
            else
                ViewPropertyAnimator.animate(this.rootView).scaleX(0.909F).scaleY(0.909F).setListener(null).setDuration(100L)
                        .setInterpolator(new AccelerateDecelerateInterpolator()).start();
        }
    }

    public void setType(int type) {
    }

    public void showShadowImageView() {
        if (this.shadowImage != null)
            this.shadowImage.setVisibility(View.VISIBLE);
    }

    /**
     * setData and setState both hide the VIP badge on every call, so a badge shown here lasts only
     * until the next one of those calls.
     */
    public void showVipImageView() {
        if (this.vipImage != null)
            this.vipImage.setVisibility(View.VISIBLE);
    }
}
