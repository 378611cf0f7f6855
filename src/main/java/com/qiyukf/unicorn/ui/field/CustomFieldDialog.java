/*
 * A dialog shown at the bottom that lets the user pick a value for one custom field from a list
 * and hands it to an OnFieldSelectListener, keyed by config.f(). The constructor builds
 * everything: it inflates the layout, fills items from config.g(), seeds selectedItems from
 * config.h(), and wires the list and buttons. The value of config.c() picks the behaviour. With 2,
 * clicks toggle entries and a confirm button submits the ";"-joined selection; with any other
 * value, the first click submits. Back presses in the toggle case go through canClose, which asks
 * before discarding a changed selection.
 */
package com.qiyukf.unicorn.ui.field;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.qiyukf.nimlib.r.i;
import com.qiyukf.uikit.common.b.c;
import com.qiyukf.uikit.common.b.f;
import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.h.a.a.a.w;
import com.qiyukf.unicorn.widget.dialog.UnicornDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CustomFieldDialog extends Dialog {

    private final Logger logger = LoggerFactory.getLogger(CustomFieldDialog.class);
    private ListView listView;
    private Button confirmBt;
    private ImageView closeBt;

    private TextView titleTv;
    private View contentView;
    private Context context;
    private w.a config;
    /**
     * Labels in display order; index 0 holds an inserted prompt or unselect label when config.c()
     * is 1 or 2.
     */
    private List<String> items;
    private com.qiyukf.unicorn.ui.a.a adapter;
    /**
     * Holds labels, not positions; it is seeded from config.h() and changed by clicks only in the
     * toggle case.
     */
    private Set<String> selectedItems;
    private OnFieldSelectListener listener;

    /**
     * setupView runs here, before onCreate, so views and listeners exist as soon as the dialog is
     * constructed; setListener must still be called before anything is submitted, because
     * submitResult calls the listener without a check.
     */
    public CustomFieldDialog(Context context, w.a config) {
        super(context, R.style.ysf_popup_dialog_style);
        this.config = config;
        this.context = context;
        setupView();
    }

    public void setListener(OnFieldSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in onCreate, that is on first show, and stretches the window to full size with its
        // content anchored at the bottom.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(params);
    }


    private void setupView() {
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.ysf_dialog_work_sheet_custom_field, null);
        setContentView(contentView);
        bindViews();
        setupList();
        setupButtons();
        // When config.a() is empty, the layout's own title text stays.
        if (!TextUtils.isEmpty(config.a())) {
            titleTv.setText(config.a());
        }
    }

    public void bindViews() {
        listView = contentView.findViewById(R.id.ysf_lv_work_sheet_field_select);
        titleTv = contentView.findViewById(R.id.ysf_tv_work_sheet_field_title);
        confirmBt = contentView.findViewById(R.id.ysf_btn_work_sheet_field_ok);
        closeBt = contentView.findViewById(R.id.ysf_tv_work_sheet_field_close);
    }

    @Override
    public void onBackPressed() {
        // In the toggle case, canClose may show a confirmation instead of closing; otherwise back
        // closes as usual.
        if (canClose()) {
            super.onBackPressed();
        }
    }

    private void setupList() {
        // A label inserted at index 0 shifts every parsed item down by one, so a click at position
        // p maps to items.get(p), including that label.
        items = parseItems(config.g());
        if (config.c() == 1) {
            items.add(0, context.getString(R.string.ysf_please_choose_str));
        } else if (config.c() == 2) {
            items.add(0, context.getString(R.string.ysf_unselect_str));
        }
        selectedItems = new HashSet<>();
        if (!TextUtils.isEmpty(config.h())) {
            // Example: "A;B" seeds {A, B}; an entry that matches no item stays in the set but is
            // never shown or joined.
            String[] strs = config.h().split(";");
            Collections.addAll(selectedItems, strs);
        }
        // With nothing stored, the unselect label starts selected, so confirm begins enabled.
        if (selectedItems.size() == 0) {
            selectedItems.add(context.getString(R.string.ysf_unselect_str));
        }

        // The adapter's default falls back to config.d() only when config.h() is empty.
        String defaultValue = TextUtils.isEmpty(config.h()) ? config.d() : config.h();
        adapter = new com.qiyukf.unicorn.ui.a.a(context, items, new c(FieldMenuHolder.class), config.c(), defaultValue, selectedItems) {
            @Override
            public boolean isEnabled(int position) {
                return super.isEnabled(position);
            }
        };

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String clickValue = items.get(position);
                // Toggle case: the unselect label clears everything else, and any other label
                // removes the unselect label and flips its own membership. Example: from
                // {unselect}, clicking A gives {A}; clicking A again gives {}, which disables
                // confirm.
                if (CustomFieldDialog.this.config.c() == 2) {
                    if (context.getString(R.string.ysf_unselect_str).equals(clickValue)) {
                        selectedItems.clear();
                        selectedItems.add(context.getString(R.string.ysf_unselect_str));
                    } else {
                        selectedItems.remove(context.getString(R.string.ysf_unselect_str));
                        if (selectedItems.contains(clickValue)) {
                            selectedItems.remove(clickValue);
                        } else {
                            selectedItems.add(clickValue);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    if (selectedItems.size() == 0) {
                        confirmBt.setEnabled(false);
                    } else {
                        confirmBt.setEnabled(true);
                    }
                } else {
                    // Single-pick case: position 0 always submits an empty string, whatever label
                    // sits there; any other position submits its own label.
                    if (position == 0) {
                        clickValue = "";
                    }
                    submitResult(clickValue);
                }
            }
        });

    }

    private void setupButtons() {
        if (config.c() == 2) {
            confirmBt.setVisibility(View.VISIBLE);
            confirmBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Submits only when the joined value differs from config.h(); an unchanged
                    // selection just cancels, so the listener hears nothing.
                    String newValue = joinSelected();
                    if (!newValue.equals(config.h())) {
                        submitResult(newValue);
                    } else {
                        cancel();
                    }
                }
            });
        } else {
            confirmBt.setVisibility(View.GONE);
        }

        // Close always cancels without submitting, even in the toggle case, and so skips
        // canClose's confirmation.
        closeBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
    }

    private boolean canClose() {
        if (config.c() != 2) {
            return true;
        }
        StringBuilder historySb = new StringBuilder();
        for (String item : items) {
            if (selectedItems.contains(item)) {
                historySb.append(item);
                historySb.append(";");
            }
        }
        if (historySb.length() > 0) {
            historySb.deleteCharAt(historySb.length() - 1);
        }
        String newValue = joinSelected();
        // Only a non-empty joined value that differs from the stored one brings up the prompt;
        // clearing every pick joins to an empty string and closes without asking.
        if (!TextUtils.isEmpty(newValue) && !newValue.equals(config.h())) {
            UnicornDialog.showDoubleBtnDialog(context, null,
                    context.getString(R.string.ysf_leave_msg_custom_field_abort_commit_confirm), true,
                    new UnicornDialog.OnClickListener() {

                        @Override
                        public void onClick(int index) {
                            // The click arrives after canClose has already returned false, so
                            // index 0 cancels the dialog here and any other index leaves it open.
                            if (index == 0) {
                                cancel();
                            }
                        }
                    });
            return false;
        }
        return true;
    }

    /**
     * Joins in list order, not click order. For items [X, A, B] with B clicked before A, the
     * result is "A;B" with no trailing ";". The unselect label joins as nothing.
     */
    private String joinSelected() {
        StringBuilder newSb = new StringBuilder();
        for (String item : items) {
            if (selectedItems.contains(item) && !context.getString(R.string.ysf_unselect_str).equals(item)) {
                newSb.append(item);
                newSb.append(";");
            }
        }
        if (newSb.length() > 0) {
            newSb.deleteCharAt(newSb.length() - 1);
        }
        return newSb.toString();
    }

    private List<String> parseItems(String field) {
        List<String> result = new ArrayList<>();
        try {
            // Each array element must be an object with a "text" string; the first bad element or
            // a parse failure stops the loop, keeps the items added so far and logs the whole
            // input.
            JSONArray fieldArray = i.b(field);
            for (int i = 0; i < fieldArray.length(); i++) {
                JSONObject itemJson = fieldArray.getJSONObject(i);
                result.add(itemJson.getString("text"));
            }
        } catch (Exception e) {
            logger.error("parse menu items error: " + field);
        }
        return result;
    }

    private void submitResult(String newValue) {
        // The listener runs before dismiss; the close and back paths use cancel instead and never
        // reach the listener.
        listener.onSelected(config.f(), newValue);
        dismiss();
    }

    /**
     * Row view for each list item, handed to the adapter in setupList; refresh receives the row's
     * label.
     */
    public static class FieldMenuHolder extends f {

        private TextView nameView;
        private ImageView selectIcon;

        @Override
        protected void refresh(Object item) {
            bindText((String) item);
        }

        @Override
        protected int getResId() {
            return R.layout.ysf_view_holder_leave_msg_field_menu;
        }

        @Override
        protected void inflate() {
            nameView = (TextView) findView(R.id.tv_leave_msg_field_item_name);
            selectIcon = (ImageView) findView(R.id.ysf_lv_leave_msg_field_select);
        }

        protected void bindText(final String element) {
            nameView.setText(element);
            com.qiyukf.unicorn.ui.a.a menuAdapter = (com.qiyukf.unicorn.ui.a.a) getAdapter();
            // The icon follows the adapter's a(position) for this row, so it updates whenever
            // notifyDataSetChanged rebinds the rows.
            if (menuAdapter.a(position)) {
                selectIcon.setVisibility(View.VISIBLE);
            } else {
                selectIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Receives the field key and the new value: a single label, a ";"-joined list in list order,
     * or an empty string.
     */
    public interface OnFieldSelectListener {
        void onSelected(String key, String value);
    }


}
