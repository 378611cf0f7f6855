// Stand-in for part of the customer-service SDK (not served by a registry): only the members CustomFieldDialog calls.
package com.qiyukf.uikit.common.b;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Row holder: inflates its layout once and is refreshed with the row's item.
 */
public abstract class f {
    protected Context context;
    protected View view;
    protected int position;
    private BaseAdapter adapter;

    protected abstract int getResId();

    protected abstract void inflate();

    protected abstract void refresh(Object item);

    View attach(Context context, BaseAdapter adapter, ViewGroup parent) {
        this.context = context;
        this.adapter = adapter;
        view = LayoutInflater.from(context).inflate(getResId(), parent, false);
        view.setTag(this);
        inflate();
        return view;
    }

    void bind(int position, Object item) {
        this.position = position;
        refresh(item);
    }

    protected View findView(int id) {
        return view.findViewById(id);
    }

    public BaseAdapter getAdapter() {
        return adapter;
    }
}
