// Stand-in for part of the customer-service SDK (not served by a registry): only the members CustomFieldDialog calls.
package com.qiyukf.uikit.common.b;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Holder factory: makes a holder of the given class for each new row view.
 */
public class c {
    private final Class<? extends f> holderClass;

    public c(Class<? extends f> holderClass) {
        this.holderClass = holderClass;
    }

    public View getView(Context context, BaseAdapter adapter, int position, Object item, View convertView, ViewGroup parent) {
        f holder;
        if (convertView == null) {
            try {
                holder = holderClass.getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("cannot create " + holderClass, e);
            }
            convertView = holder.attach(context, adapter, parent);
        } else {
            holder = (f) convertView.getTag();
        }
        holder.bind(position, item);
        return convertView;
    }
}
