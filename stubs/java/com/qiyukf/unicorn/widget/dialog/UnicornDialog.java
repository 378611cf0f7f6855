// Stand-in for part of the customer-service SDK (not served by a registry): only the members CustomFieldDialog calls.
package com.qiyukf.unicorn.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.qiyukf.unicorn.R;

public class UnicornDialog {
    public interface OnClickListener {
        /** 0 for the confirm button, 1 for cancel. */
        void onClick(int index);
    }

    public static void showDoubleBtnDialog(Context context, CharSequence title, CharSequence message, boolean cancelable, final OnClickListener listener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(R.string.ysf_ok, (dialog, which) -> listener.onClick(0))
                .setNegativeButton(R.string.ysf_cancel, (dialog, which) -> listener.onClick(1))
                .show();
    }
}
