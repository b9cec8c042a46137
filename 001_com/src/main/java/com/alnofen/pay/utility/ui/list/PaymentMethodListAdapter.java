/*
 * Turns a raw list of PayUiManager items into PaymentMethodPageItemView rows. getCount treats a
 * null list as empty. getView makes a new row when none is passed, and binds the item only for a
 * position inside the list.
 */
package com.alnofen.pay.utility.ui.list;

import android.content.Context;

import com.alnofen.pay.payment.item.PaymentMethodPageItemView;
import com.alnofen.pay.ui.PayUiManager;
import com.alnofen.pay.utility.ui.IView2;

import java.util.List;

public class PaymentMethodListAdapter {
    private Context context;
    private List items;

    public PaymentMethodListAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    public int getCount() {
        return this.items != null ? this.items.size() : 0;
    }

    /**
     * An out-of-range position returns the row unbound. A convertView of another type throws
     * ClassCastException at bind time.
     */
    public IView2 getView(int position, IView2 convertView) {
        if(convertView == null) {
            convertView = new PaymentMethodPageItemView(this.context);
        }

        if(this.items != null && position >= 0 && position < this.items.size()) {
            PayUiManager item = (PayUiManager)this.items.get(position);
            ((PaymentMethodPageItemView)convertView).bindItem(item);
        }

        return (IView2)convertView;
    }

}
