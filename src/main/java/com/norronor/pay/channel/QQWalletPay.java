/*
 * Starts a QQ wallet payment through the QQ open pay SDK. init expects the app id and the callback
 * scheme as two String arguments; otherwise it leaves openApi null, which pay reports as an init
 * error. pay checks that mobile QQ is installed and supports the "pay" API, then fills a PayApi
 * from the data map. It executes the request only if checkParams accepts it. The outcome is not
 * reported here; the handler is only kept in payHandler.
 */
package com.norronor.pay.channel;

import android.content.Context;

import com.norronor.pay.PayResultHandler;
import com.norronor.pay.PayService;
import com.norronor.pay.model.PayResult;
import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.pay.PayApi;

import java.util.Map;

public class QQWalletPay implements PayService {

    private IOpenApi openApi;
    private PayResultHandler payHandler;
    private String QQAppID;
    private String callbackScheme;

    /**
     * A counter kept per instance, used as the serial number when the data has no "serialNumber".
     */
    int paySerial = 1;

    public QQWalletPay(Context context,String appid,String scheme){
        init(context,appid,scheme);
    }

    @Override
    public void init(Context context, Object... args) {
        if(args.length < 2 || args[0] instanceof String == false || args[1] instanceof String == false){
            return;
        }
        QQAppID = (String) args[0];
        openApi = OpenApiFactory.getInstance(context, QQAppID);
        callbackScheme = (String) args[1];
    }

    @Override
    public boolean checkSupport(Context context) {
        boolean isMobileQQInstalled = openApi.isMobileQQInstalled();
        boolean isMobileQQSupportApi = openApi.isMobileQQSupportApi("pay");
        return (isMobileQQInstalled && isMobileQQSupportApi);
    }

    @Override
    public void pay(Context context, Map<String, Object> data, final PayResultHandler handler) {
        // Checked before checkSupport, because checkSupport calls openApi directly.
        if(openApi==null){
            handler.onResult(new PayResult(false,"wallet.init.error","QQ支付初始化失败"));
            return;
        }

        if(!checkSupport(context)){
            handler.onResult(new PayResult(false,"qqwallet.not.install","未安装QQ钱包客户端"));
            return;
        }
        payHandler = handler;
        PayApi api = new PayApi();
        boolean validData = false;
        try{
            api.appId = QQAppID;
            // paySerial+++"" parses as paySerial++ plus an empty string. The first call without a
            // serial sends "1" and leaves the counter at 2.
            api.serialNumber = data.containsKey("serialNumber")?(String)data.get("serialNumber"):paySerial+++"";
            api.callbackScheme = callbackScheme;
            api.sig = (String) data.get("sign");
            api.tokenId = (String) data.get("tokenId");
            api.pubAcc = data.containsKey("pubAcc") ? (String) data.get("pubAcc") : "";
            api.pubAccHint =  data.containsKey("pubAccHint") ?(String) data.get("pubAccHint") : "";
            api.nonce = (String) data.get("nonce");
            // The timestamp is in seconds since the epoch, not milliseconds.
            api.timeStamp = System.currentTimeMillis() / 1000;
            api.bargainorId = (String) data.get("bargainorId");
            api.sigType = data.containsKey("signType") ? (String) data.get("signType") : "HMAC-SHA1";
        }catch (Exception e){
            handler.onResult(new PayResult(false,"pay.error","参数解析失败"));
            return;
        }

        // 这里需要params的所有字段都填入并核对无误后，
        // 才能调用api.checkParams()进行验证，否则返回false。
        validData = api.checkParams();
        if(validData){
        // 调用sdk发起支付。
            openApi.execApi(api);
        }else {
            handler.onResult(new PayResult(false,"pay.error","参数解析失败"));
        }
    }
}
