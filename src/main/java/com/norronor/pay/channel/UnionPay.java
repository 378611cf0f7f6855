/*
 * Starts a UnionPay payment with UPPayAssistEx.startPay, passing the data's "sign" as the order
 * string and the mode supplied by the caller. The handler is called only when "sign" is missing or
 * empty; a payment that has started is not answered here. When startPay returns
 * PLUGIN_NOT_INSTALLED or PLUGIN_NEED_UPGRADE, a dialog offers to install the plugin.
 */
package com.norronor.pay.channel;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.norronor.pay.PayResultHandler;
import com.norronor.pay.model.PayResult;
import com.unionpay.UPPayAssistEx;

import java.util.Map;

public class UnionPay {


    /**
     * These are the startPay return codes this class names; only the not-installed and
     * need-upgrade codes are compared.
     */
    public static final int PLUGIN_VALID = 0;
    public static final int PLUGIN_NOT_INSTALLED = -1;
    public static final int PLUGIN_NEED_UPGRADE = 2;

    private final String mMode = "01";

    private PayResultHandler payHandler;

    public void pay(final Context mContext, Map<String,Object> data, PayResultHandler handler, String mode){
       if(!data.containsKey("sign") || (TextUtils.isEmpty((String) data.get("sign")))){
            handler.onResult(new PayResult(false,"pay.error","参数解析失败"));
            return;
        }

       int ret = UPPayAssistEx.startPay(mContext, null, null, (String) data.get("sign"), mode);
       if(ret==PLUGIN_NEED_UPGRADE || ret==PLUGIN_NOT_INSTALLED){
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle("提示");
            builder.setMessage("完成购买需要安装银联支付控件，是否安装？");

            // The install action sits on the negative button and the dismiss action on the
            // positive one.
            builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                   UPPayAssistEx.installUPPayPlugin(mContext);
                    dialog.dismiss();
                }
            });

            builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }
    }

}
