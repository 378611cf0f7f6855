// Stand-in for the CPCN pay SDK (not served by a registry): only the members this app calls.
package com.cpcn.cpcn_pay_sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Alipay orders go to Alipay's PayTask; WeChat codes open the cashier mini program in WeChat.
 */
public class CPCNPay {
    /** Original id of the cashier mini program; a real build sets CPCN's. */
    public static String cashierMiniProgramId = "YOUR_CPCN_CASHIER_MINI_PROGRAM_ID";

    public static void zhifubaoPay(final Activity activity, final String orderInfo, final ZhifubaoCallback callback) {
        new Thread(() -> {
            final PayResult result = new PayResult(new PayTask(activity).payV2(orderInfo, true));
            new Handler(Looper.getMainLooper()).post(() -> callback.onResult(result));
        }).start();
    }

    /**
     * False when WeChat is not installed or does not take the request.
     */
    public static Boolean weixinPay(Context context, String appId, String qrauthCode) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId, false);
        if (!api.isWXAppInstalled()) {
            return false;
        }
        api.registerApp(appId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = cashierMiniProgramId;
        req.path = "pages/pay/index?qrauthCode=" + qrauthCode;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        return api.sendReq(req);
    }
}
