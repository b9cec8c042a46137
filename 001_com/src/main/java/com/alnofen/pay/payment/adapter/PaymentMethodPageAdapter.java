/*
 * Supplies payment-method item views for a list: getCount reports the list size, and getView fills
 * a reused or newly made PaymentMethodPageItemView with the PayMethodMent at a position.
 */
package com.alnofen.pay.payment.adapter;

import android.content.Context;

import com.alnofen.pay.data.PayMethodMent;
import com.alnofen.pay.payment.item.PaymentMethodPageItemView;
import com.utility.ui.IView;
import com.alnofen.pay.utility.ui.list.IAdapter;

import java.util.List;

public class PaymentMethodPageAdapter implements IAdapter {

    private Context mContext;
    private List<PayMethodMent> mList;

    public PaymentMethodPageAdapter(Context con, List<PayMethodMent> list) {
        mContext = con;
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no views are requested.
        return null != mList ? mList.size() : 0;
    }

    @Override
    public IView getView(int position, IView convertView) {
        // A recycled view is cast to PaymentMethodPageItemView below, so any convertView passed in
        // must be one.
        if (convertView == null) {
            convertView = new PaymentMethodPageItemView(mContext);
        }

        // A position outside the list returns the view unfilled.
        if (null != mList && position >= 0 && position < mList.size()) {

            PayMethodMent data = mList.get(position);


            ((PaymentMethodPageItemView) convertView).setData(data);
        }
        return convertView;
    }

}
