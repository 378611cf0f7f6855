/*
 * Receives WeChat SDK callbacks: onCreate builds and registers an IWXAPI and passes it the
 * launching intent, and onNewIntent passes later intents, after which the SDK calls onReq or
 * onResp. onResp routes each response by its type. Share responses go to the parent callback
 * activity, login responses to LoginManager, and mini program responses to the current CPCN
 * PayManager. The activity then finishes.
 */
package com.dorsario.hisensemobile.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.cpcn.cpcn_pay_sdk.PayResult;
import com.dorsario.hisensemobile.cpcnPay.PayManager;
import com.norronor.login.LoginManager;
import com.norronor.login.enmus.LoginChannel;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes WeChat SDK callbacks: share results go to the parent callback activity, login results
 * go to LoginManager and the CPCN cashier's answer goes to the CPCN PayManager.
 */
public class WXEntryActivity extends WXCallbackActivity implements
        IWXAPIEventHandler {

    /**
     * Set in onCreate and used again in onNewIntent, so onCreate must have run first.
     */
    private IWXAPI wxAPI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxAPI = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        // Registering before handleIntent lets the SDK dispatch the intent's request or response
        // to this handler.
        wxAPI.registerApp("YOUR_WECHAT_APP_ID");
        wxAPI.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        wxAPI.handleIntent(getIntent(), this);
        Log.i("wechat", "WXEntryActivity onNewIntent");
    }

    @Override
    public void onReq(BaseReq req) {
        Log.i("wechat", "WXEntryActivity onReq:" + req);
        // Requests from WeChat are only logged, and the activity closes without replying.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            super.onResp(resp);
            // Returning here skips this method's finish() call.
            return;
        } else if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            Log.i("wechat", "微信登录操作.....");
            SendAuth.Resp loginResp = (SendAuth.Resp) resp;
            Log.i("wechat", resp.errCode + loginResp.code + resp.errStr
                    + loginResp.errStr);
            // The flag is true whatever errCode holds; the response itself carries the outcome and
            // the auth code.
            LoginManager.getInstance().LoginRequestCallBack(LoginChannel.Wechat, true, resp, null);
        } else if (resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM && PayManager.current() != null) {
            // The CPCN cashier mini program answers a payment in extMsg, as JSON with resultStatus,
            // result and memo.
            Map<String, String> answer = new HashMap<>();
            try {
                // A null extMsg becomes the text "null", which is not a JSON object, so it ends in
                // the catch.
                JSONObject json = new JSONObject(String.valueOf(((WXLaunchMiniProgram.Resp) resp).extMsg));
                for (String key : new String[]{"resultStatus", "result", "memo"}) {
                    // A key missing from the JSON is stored as null.
                    answer.put(key, json.optString(key, null));
                }
            } catch (JSONException e) {
                // The map then stays empty, but the callback below still runs with it.
                Log.w("wechat", "cashier answer not read: " + e);
            }
            // The null check in the else-if condition guards this second current() call.
            PayManager.current().payResultCallBack(new PayResult(answer));
        }
        // Reached for login, payment and unmatched response types, and for mini program responses
        // when no PayManager is current.
        finish();
    }
}
