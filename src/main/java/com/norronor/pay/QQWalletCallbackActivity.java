/*
 * Activity that QQ opens with a wallet pay answer. It gets the QQ open-pay API for the configured
 * wallet id, lets it dispatch the intent to onOpenResponse, forwards success and cancel to
 * PayManager and closes.
 */
package com.norronor.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.norronor.SocialConfig;
import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.IOpenApiListener;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.base.BaseResponse;

/**
 * QQ wallet callback activity, opened by QQ through the callback scheme: hands the pay answer to
 * PayManager and finishes.
 */
public class QQWalletCallbackActivity extends Activity implements IOpenApiListener {

    private IOpenApi openApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the wallet id from SocialConfig, so initQQPay has to run before QQ can call back
        // here.
        openApi = OpenApiFactory.getInstance(this, SocialConfig.getQQWalletId());
        openApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // A second answer arriving while the activity is still open goes through the same dispatch
        // path.
        openApi.handleIntent(intent, this);
    }

    @Override
    public void onOpenResponse(BaseResponse response) {
        // Every response is forwarded, whatever its outcome, before the activity finishes.
        PayManager.getInstance().payResultCallBack(response.isSuccess(), response.isCancel());
        finish();
    }
}
