package com.dorsario.hisensemobile.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.norronor.login.LoginManager;
import com.norronor.login.enmus.LoginChannel;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * Routes WeChat SDK callbacks: share results go to the parent callback activity and login results
 * go to LoginManager.
 */
public class WXEntryActivity extends WXCallbackActivity implements
        IWXAPIEventHandler {

    private IWXAPI wxAPI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // wxAPI is assigned before handleIntent runs, because handleIntent dispatches to onReq and
        // onResp, and onReq uses wxAPI.
        wxAPI = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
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
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Share results are left to the parent class. Returning here skips finish() below.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            super.onResp(resp);
            return;
        } else if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            Log.i("wechat", "微信登录操作.....");
            SendAuth.Resp loginResp = (SendAuth.Resp) resp;
            Log.i("wechat", resp.errCode + loginResp.code + resp.errStr
                    + loginResp.errStr);
            // The response is passed on whatever its errCode is, so cancelled or denied logins
            // also reach LoginManager.
            LoginManager.getInstance().LoginRequestCallBack(LoginChannel.Wechat, true, resp, null);
        }
        // Runs for login and for every other non-share type.
        finish();
    }
}
