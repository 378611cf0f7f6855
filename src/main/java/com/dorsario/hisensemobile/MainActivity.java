/*
 * Hosts the React Native screen, sets up every payment, share and login channel when it is
 * created, and turns QQ login answers into LoginManager callbacks. onActivityResult first lets the
 * QQ SDK deliver its answer to this activity's IUiListener methods, then passes the same result on
 * to SocialConfig. All three listener methods report channel QQ to the LoginManager singleton and
 * differ only in the success flag, the response and the message.
 */
package com.dorsario.hisensemobile;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.ReactActivity;
import com.norronor.SocialConfig;
import com.norronor.login.LoginManager;
import com.norronor.login.enmus.LoginChannel;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

/**
 * Sets every channel up and receives QQ login answers, as QQLogin requires of its host.
 */
public class MainActivity extends ReactActivity implements IUiListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SocialConfig.initWechat(this, "YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        SocialConfig.initQQ(this, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        SocialConfig.initSina(this, "YOUR_SINA_APP_KEY", "YOUR_SINA_APP_SECRET");
        SocialConfig.initDingTalk(this, "YOUR_DINGTALK_APP_KEY", "YOUR_DINGTALK_APP_SECRET");
        SocialConfig.initAliPay(this);
        SocialConfig.initAliPayShare(this, "YOUR_ALIPAY_SHARE_APP_KEY");
        // 银联支付模式："00" 正式环境，"01" 测试环境
        SocialConfig.initUnionPay("00");
        // QQ pay reuses the QQ app id, and its second string is that same id with a qwallet
        // prefix.
        SocialConfig.initQQPay(this, "YOUR_QQ_APP_ID", "qwalletYOUR_QQ_APP_ID");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both calls run for every activity result, so QQ answers and the other channels' answers
        // share this one entry point.
        Tencent.onActivityResultData(requestCode, resultCode, data, this);
        SocialConfig.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onComplete(Object response) {
        // Success passes the raw SDK response on with a null message.
        LoginManager.getInstance().LoginRequestCallBack(LoginChannel.QQ, true, response, null);
    }

    @Override
    public void onError(UiError uiError) {
        LoginManager.getInstance().LoginRequestCallBack(LoginChannel.QQ, false, null, uiError.errorMessage);
    }

    @Override
    public void onCancel() {
        // Cancelling counts as a failure and carries a fixed cancel message instead of an SDK
        // error.
        LoginManager.getInstance().LoginRequestCallBack(LoginChannel.QQ, false, null, "取消登录");
    }
}
