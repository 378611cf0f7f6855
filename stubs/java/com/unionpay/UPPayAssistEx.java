// Stand-in for the UnionPay SDK (not served by a registry): only the members this app calls.
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Starts the UnionPay app for a result; it answers with a "pay_result" extra (success, fail,
 * cancel).
 */
public class UPPayAssistEx {
    public static final int REQUEST_PAY = 10;
    private static final String UNIONPAY_PACKAGE = "com.unionpay";

    /**
     * 0 when the UnionPay app was started, -1 when it is not installed.
     */
    public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
        try {
            context.getPackageManager().getPackageInfo(UNIONPAY_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("upwallet://pay")).setPackage(UNIONPAY_PACKAGE);
        intent.putExtra("paydata", orderInfo).putExtra("mode", mode).putExtra("spId", spId).putExtra("sysProvider", sysProvider);
        ((Activity) context).startActivityForResult(intent, REQUEST_PAY);
        return 0;
    }

    public static void installUPPayPlugin(Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + UNIONPAY_PACKAGE)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
