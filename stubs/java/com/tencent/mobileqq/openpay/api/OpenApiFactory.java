// Stand-in for the QQ wallet SDK (not served by a registry): only the members this app calls.
package com.tencent.mobileqq.openpay.api;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.tencent.mobileqq.openpay.data.base.BaseResponse;
import com.tencent.mobileqq.openpay.data.pay.PayApi;

/**
 * Hands a pay request to QQ as an mqqwallet: URI; QQ answers by opening
 * {@code <callbackScheme>://pay?retCode=<code>&retMsg=<text>}.
 */
public class OpenApiFactory {
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";

    public static IOpenApi getInstance(final Context context, final String appId) {
        return new IOpenApi() {
            @Override
            public boolean isMobileQQInstalled() {
                try {
                    context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean isMobileQQSupportApi(String api) {
                return "pay".equals(api) && isMobileQQInstalled();
            }

            @Override
            public boolean execApi(PayApi api) {
                if (!api.checkParams() || !isMobileQQInstalled()) {
                    return false;
                }
                Uri uri = new Uri.Builder().scheme("mqqwallet").authority("pay")
                        .appendQueryParameter("appId", api.appId)
                        .appendQueryParameter("serialNumber", api.serialNumber)
                        .appendQueryParameter("callbackScheme", api.callbackScheme)
                        .appendQueryParameter("tokenId", api.tokenId)
                        .appendQueryParameter("pubAcc", api.pubAcc)
                        .appendQueryParameter("pubAccHint", api.pubAccHint)
                        .appendQueryParameter("nonce", api.nonce)
                        .appendQueryParameter("timeStamp", String.valueOf(api.timeStamp))
                        .appendQueryParameter("bargainorId", api.bargainorId)
                        .appendQueryParameter("sigType", api.sigType)
                        .appendQueryParameter("sig", api.sig).build();
                context.startActivity(new Intent(Intent.ACTION_VIEW, uri).setPackage(QQ_PACKAGE).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IOpenApiListener listener) {
                Uri uri = intent == null ? null : intent.getData();
                String retCode = uri == null ? null : uri.getQueryParameter("retCode");
                if (retCode == null || !retCode.matches("-?\\d+")) {
                    return false;
                }
                BaseResponse response = new BaseResponse();
                response.retCode = Integer.parseInt(retCode);
                response.retMsg = uri.getQueryParameter("retMsg");
                listener.onOpenResponse(response);
                return true;
            }
        };
    }
}
