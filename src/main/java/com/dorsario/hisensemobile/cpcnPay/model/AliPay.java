/*
 * The Alipay channel for PayManager. pay takes the order string from the "qrauthCode" entry and
 * passes it, with the caller's handler, to CPCNPay.zhifubaoPay, which reports the outcome through
 * that handler. checkSupport tests whether the Alipay client is installed. PayManager builds this
 * class with the no-argument constructor, so init, which creates a PayTask only for an Activity,
 * does not run on that path.
 */
package com.dorsario.hisensemobile.cpcnPay.model;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.cpcn.cpcn_pay_sdk.CPCNPay;
import com.cpcn.cpcn_pay_sdk.PayResult;
import com.cpcn.cpcn_pay_sdk.ZhifubaoCallback;
import com.dorsario.hisensemobile.cpcnPay.PayService;

import java.util.HashMap;
import java.util.Map;

public class AliPay implements PayService {


    private static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Map<String, String> result = new HashMap<>();
            result.put("resultStatus","false");
            result.put("result","");
            result.put("memo","");
            PayResult payResult = new PayResult(result);
        }
    };
    private PayTask alipayTask;
    private ZhifubaoCallback payHandler;
    public AliPay(){

    }

    public AliPay(Context context){
        init(context);

    }

    @Override
    public void init(Context context ,Object... data) {
        if(context instanceof Activity){
            alipayTask = new PayTask((Activity)context);
        }
    }


    @Override
    public boolean checkSupport(Context context) {
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, and that is
            // turned into false.
            context.getPackageManager().getPackageInfo(ALIPAY_PACKAGE, PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void pay(Context context, Map<String, Object> data,ZhifubaoCallback payHandler) {
        // A missing key passes null on to the SDK; a value that is not a String throws
        // ClassCastException.
        final String orderInfo =(String) data.get("qrauthCode");
        this.payHandler = payHandler;
        // The context must be an Activity; CpcnPayModule supplies getCurrentActivity().
        CPCNPay.zhifubaoPay((Activity) context,orderInfo,payHandler);

    }
}
