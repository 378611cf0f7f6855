/*
 * Activity that WeChat opens with a pay answer. It builds the WeChat API from the configured id,
 * lets the SDK dispatch the intent to onResp, forwards pay answers to the PayManager singleton and
 * closes.
 */
package com.norronor.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.norronor.SocialConfig;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat pay callback activity: hands the pay answer to PayManager and finishes.
 */
public class BaseWXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SocialConfig must already hold the WeChat id, because it is read here when the activity
        // is created.
        api = WXAPIFactory.createWXAPI(this, SocialConfig.getWechatId(), false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes a later getIntent return this newer intent rather than the one that
        // started the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only pay answers reach PayManager. Any other response type just closes the activity.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // An error code other than OK or user-cancel reports success false and cancel false.
            PayManager.getInstance().payResultCallBack(resp.errCode == BaseResp.ErrCode.ERR_OK,
                    resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL);
        }
        // Runs for every response, so the activity never stays on screen.
        finish();
    }
}
