// Stand-in for part of the customer-service SDK (not served by a registry): only the members CustomFieldDialog calls.
package com.qiyukf.unicorn.ui.a;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.qiyukf.uikit.common.b.c;

import java.util.List;
import java.util.Set;

/**
 * Select list adapter. Type 2 is multi-select (rows in the selected set); otherwise the row equal
 * to the default value is the selected one.
 */
public class a extends BaseAdapter {
    private final Context context;
    private final List<String> items;
    private final c holderFactory;
    private final int type;
    private final String defaultValue;
    private final Set<String> selected;

    public a(Context context, List<String> items, c holderFactory, int type, String defaultValue, Set<String> selected) {
        this.context = context;
        this.items = items;
        this.holderFactory = holderFactory;
        this.type = type;
        this.defaultValue = defaultValue;
        this.selected = selected;
    }

    /**
     * Whether the row at position is selected.
     */
    public boolean a(int position) {
        String item = items.get(position);
        return type == 2 ? selected.contains(item) : item.equals(defaultValue);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return holderFactory.getView(context, this, position, getItem(position), convertView, parent);
    }
}
