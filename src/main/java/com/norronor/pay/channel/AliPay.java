/*
 * Pays through the Alipay SDK's PayTask, which init creates only when it is given an Activity. pay
 * checks the task, checks that the Alipay client package is installed and checks for a non-empty
 * "sign". It then runs PayTask.pay on a new thread and sends the returned string to mHandler.
 * mHandler turns its resultStatus into a PayResult for payHandler, which each accepted pay call
 * overwrites, so the result goes to the most recent caller.
 */
package com.norronor.pay.channel;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.norronor.pay.PayResultHandler;
import com.norronor.pay.PayService;
import com.norronor.pay.model.AliPayResult;
import com.norronor.pay.model.PayResult;

import java.util.Map;

public class AliPay implements PayService {

    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;

    private static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";

    private PayTask alipayTask;
    private PayResultHandler payHandler;

    public AliPay(){}

    public AliPay(Context context){
        init(context);
    }

    @Override
    public void init(Context context, Object... args)
    {
        if(context instanceof Activity){
            alipayTask = new PayTask((Activity) context);
        }
    }

    @Override
    public boolean checkSupport(Context context)
    {
        // Installation is detected by asking PackageManager for the client's package info;
        // NameNotFoundException counts as not installed.
        try {
            PackageManager manager = context.getPackageManager();
            manager.getPackageInfo(ALIPAY_PACKAGE,
                    PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void pay(Context context, Map<String, Object> data, PayResultHandler handler)
    {
        if (alipayTask == null)
        {
            handler.onResult(new PayResult(false, "pay.init.error", "支付初始化失败"));
            return;
        }

        if (!checkSupport(context))
        {
            handler.onResult(new PayResult(false, "alipay.not.install", "未安装支付宝客户端"));
            return;
        }

        // The sign string is the only value passed to the SDK, and other keys in the map are
        // ignored.
        if (!data.containsKey("sign") || (TextUtils.isEmpty((String) data.get("sign"))))
        {
            handler.onResult(new PayResult(false, "pay.error", "参数解析失败"));
            return;
        }

        final String sign = (String) data.get("sign");
        payHandler = handler;
        // The SDK call runs on its own thread and its result is posted as a message, so payHandler
        // is called on mHandler's thread and not on the worker.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                String result = alipayTask.pay(sign, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    /**
     * Built with the no-argument Handler constructor, so messages are handled on the looper of the
     * thread that created this AliPay.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg)
        {
            // This failure, with an empty code and message, is what payHandler receives for any
            // message other than SDK_PAY_FLAG.
            PayResult result = new PayResult(false, "", "");
            switch (msg.what)
            {
                case SDK_PAY_FLAG:
                    AliPayResult payResult = new AliPayResult((String) msg.obj);
                    String resultStatus = payResult.getResultStatus();

                    // Status "9000" gives success with a null code and message. "8000" gives
                    // success with empty strings. Any other status, including null, gives a
                    // pay.error failure.
                    if (TextUtils.equals(resultStatus, "9000"))
                    {
                        result = new PayResult(true, null, null);
                    } else if (TextUtils.equals(resultStatus, "8000"))
                    {
                        result = new PayResult(true, "", "");
                    } else
                    {
                        result = new PayResult(false, "pay.error", "支付失败");
                    }
                    break;

                case SDK_CHECK_FLAG:
                    break;

                default:
                    break;
            }

            if(payHandler!=null)
            {
                payHandler.onResult(result);
            }
        };
    };

}
