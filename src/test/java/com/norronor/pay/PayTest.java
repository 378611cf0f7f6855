/*
 * Drives ReactPayModule.Pay and CpcnPayModule.pay through the harness and checks the error code or
 * message of each callback answer. Channel 1 runs the Alipay SDK. Channel 2 sends a WeChat PayReq
 * answered through WXPayEntryActivity. Channel 3 opens UnionPay for a result or offers its
 * install. Channel 4 sends a QQ wallet URI that returns through QQWalletCallbackActivity. The CPCN
 * tests cover its Alipay path and its WeChat mini-program path, whose cashier answer is delivered
 * to the WeChat entry as a WXLaunchMiniProgram response.
 */
package com.norronor.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dorsario.hisensemobile.AppHarness;
import com.dorsario.hisensemobile.WeChatProvider;
import com.dorsario.hisensemobile.cpcnPay.CpcnPayModule;
import com.dorsario.hisensemobile.wxapi.WXPayEntryActivity;
import com.facebook.react.bridge.ReadableMap;
import com.norronor.pay.channel.AliPay;
import com.norronor.pay.model.AliPayResult;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;

import static com.dorsario.hisensemobile.AppHarness.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

    /**
     * Pay takes the channel as a string, unlike Login's integer. The returned latest answer fits
     * only paths that answer synchronously.
     */
    private static ReadableMap pay(AppHarness app, Object... pairs) {
        ReactPayModule module = app.module("ReactPay");
        module.Pay(map(pairs), app.callback());
        return (ReadableMap) app.last();
    }

    private static String error(ReadableMap answer) {
        return answer.getString("error");
    }

    @Test
    public void alipayRunsTheSdkAndMapsItsAnswer() throws Exception {
        AppHarness app = new AppHarness("com.eg.android.AlipayGphone");
        // The Alipay package has to be present for channel 1 to reach the SDK; the SDK's failure
        // under test must then map to pay.error.
        pay(app, "channel", "1", "sign", "app_id=1&biz_content=x&sign=y");
        ReadableMap answer = (ReadableMap) app.awaitAnswer();
        assertEquals("pay.error", error(answer));
        assertEquals("支付失败", answer.getString("errorMessage"));
        assertEquals("参数解析失败", pay(app, "channel", "1").getString("errorMessage"));
    }

    @Test
    public void alipayStatusRules() throws Exception {
        assertEquals("alipay.not.install", error(pay(new AppHarness(), "channel", "1", "sign", "s")));
        // AliPayResult reads the value inside the braces after resultStatus=; an empty string
        // gives null.
        assertEquals("9000", new AliPayResult("resultStatus={9000};memo={};result={ok}").getResultStatus());
        assertNull(new AliPayResult("").getResultStatus());
        AliPay aliPay = new AliPay();
        AppHarness app = new AppHarness();
        // Reflection puts in a result handler that records each toWritableMap output and fetches
        // the private Handler, so raw statuses can be fed in without the SDK.
        Field handlerField = AliPay.class.getDeclaredField("payHandler");
        handlerField.setAccessible(true);
        handlerField.set(aliPay, (PayResultHandler) result -> app.answers.add(result.toWritableMap()));
        Field looper = AliPay.class.getDeclaredField("mHandler");
        looper.setAccessible(true);
        Handler handler = (Handler) looper.get(aliPay);
        for (String status : new String[]{"9000", "8000", "6001"}) {
            // Each message has what 1 and a raw result string. Answers 0, 1 and 2 then match 9000,
            // 8000 and 6001: no error code for success, an empty code for 8000, and pay.error for
            // 6001.
            handler.handleMessage(Message.obtain(handler, 1, "resultStatus={" + status + "};memo={};result={}"));
        }
        assertEquals(null, error((ReadableMap) app.answers.get(0)));
        assertEquals("", error((ReadableMap) app.answers.get(1)));
        assertEquals("pay.error", error((ReadableMap) app.answers.get(2)));
    }

    private static AppHarness wechatPay() {
        AppHarness.installWeChat();
        AppHarness app = new AppHarness();
        // The prepayId wx1 is read back from the started intent as _wxapi_payreq_prepayid.
        pay(app, "channel", "2", "appId", "YOUR_WECHAT_APP_ID", "partnerId", "p", "prepayId", "wx1", "package", "Sign=WXPay",
                "nonceStr", "n", "timeStamp", "1700000000", "sign", "s");
        return app;
    }

    private static void wechatAnswers(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        // Each call builds a new WXPayEntryActivity, so the answer has to reach the pay callback
        // through state held outside the activity.
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(resp);
    }

    @Test
    public void wechatPaySendsThePayReqAndTheAnswerComesOnce() {
        AppHarness app = wechatPay();
        assertEquals("wx1", app.started().getStringExtra("_wxapi_payreq_prepayid"));
        wechatAnswers(0);
        // A second response after the first must not answer again: answers stays at one and still
        // holds the success.
        wechatAnswers(-1);
        assertEquals(1, app.answers.size());
        assertEquals(true, ((ReadableMap) app.last()).getBoolean("success"));
    }

    @Test
    public void wechatPayErrors() {
        // Channel 2 without WeChat answers wechat.not.install even though no PayReq fields are
        // given.
        assertEquals("wechat.not.install", error(pay(new AppHarness(), "channel", "2")));
        AppHarness app = wechatPay();
        wechatAnswers(-2);
        assertEquals("pay.cancel", error((ReadableMap) app.last()));
        // A new harness and a new pay are needed for each case, since an already-answered pay
        // takes no further response.
        app = wechatPay();
        wechatAnswers(-1);
        assertEquals("pay.error", error((ReadableMap) app.last()));
    }

    @Test
    public void unionPayAnswersThroughActivityResult() {
        AppHarness app = new AppHarness("com.unionpay");
        // Each pair is the pay_result extra UnionPay returns and the expected error code: none for
        // success, pay.cancel for cancel, pay.error for fail. The sign value travels as the
        // paydata extra.
        String[][] cases = {{"success", null}, {"cancel", "pay.cancel"}, {"fail", "pay.error"}};
        for (String[] c : cases) {
            pay(app, "channel", "3", "sign", "TN");
            Intent toUnionPay = shadowOf(app.activity).getNextStartedActivityForResult().intent;
            assertEquals("TN", toUnionPay.getStringExtra("paydata"));
            shadowOf(app.activity).receiveResult(toUnionPay, Activity.RESULT_OK, new Intent().putExtra("pay_result", c[0]));
            assertEquals(c[1], error((ReadableMap) app.last()));
        }
    }

    @Test
    public void unionPayWithoutTheAppOffersTheInstall() {
        AppHarness app = new AppHarness();
        pay(app, "channel", "3", "sign", "TN");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("完成购买需要安装银联支付控件，是否安装？", shadowOf(dialog).getMessage().toString());
        // The negative button installs. Once the main looper idles, a market link for com.unionpay
        // must have been started, and the callback must still be unanswered.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=com.unionpay", app.started().getDataString());
        assertTrue(app.answers.isEmpty());
    }

    @Test
    public void qqWalletHandsAFullRequestToQQ() {
        assertEquals("qqwallet.not.install", error(pay(new AppHarness(), "channel", "4")));
        AppHarness app = new AppHarness("com.tencent.mobileqq");
        pay(app, "channel", "4", "sign", "s", "tokenId", "T", "nonce", "n", "bargainorId", "b");
        // The request leaves as a URI whose tokenId query parameter carries the given tokenId.
        // Dropping only tokenId makes the parameters fail to parse.
        assertEquals("T", app.started().getData().getQueryParameter("tokenId"));
        assertEquals("参数解析失败", pay(app, "channel", "4", "sign", "s", "nonce", "n", "bargainorId", "b").getString("errorMessage"));
    }

    @Test
    public void qqWalletAnswersReachTheCallbackOnce() {
        AppHarness app = new AppHarness("com.tencent.mobileqq");
        // retCode 0 succeeds, -1 maps to pay.cancel and -3 to pay.error.
        String[][] cases = {{"0", null}, {"-1", "pay.cancel"}, {"-3", "pay.error"}};
        for (String[] c : cases) {
            pay(app, "channel", "4", "sign", "s", "tokenId", "T", "nonce", "n", "bargainorId", "b");
            // QQ answers on the callbackScheme from the outgoing URI. Resolving an ACTION_VIEW on
            // that scheme must land on QQWalletCallbackActivity, which checks the manifest filter.
            String scheme = app.started().getData().getQueryParameter("callbackScheme");
            Intent fromQQ = new Intent(Intent.ACTION_VIEW, Uri.parse(scheme + "://pay?retCode=" + c[0]));
            assertEquals(QQWalletCallbackActivity.class.getName(), app.activity.getPackageManager().resolveActivity(fromQQ, 0).activityInfo.name);
            Robolectric.buildActivity(QQWalletCallbackActivity.class, fromQQ).setup();
            // Launching the callback twice with the same intent must still give one answer per
            // pay, which the final count of 3 confirms.
            Robolectric.buildActivity(QQWalletCallbackActivity.class, fromQQ).setup();
            assertEquals(c[1], error((ReadableMap) app.last()));
        }
        assertEquals(3, app.answers.size());
    }

    @Test
    public void unknownAndUnregisteredChannels() {
        AppHarness app = new AppHarness();
        assertEquals("channel.error", error(pay(app, "channel", "9")));
        // The string channel gets the initialisation message, while the numeric 9 gets
        // channel.error.
        assertEquals("支付初始化失败", pay(app, "channel", "mockpay-app").getString("errorMessage"));
    }

    @Test
    public void cpcnAlipayAnswersWithAlipaysResult() throws Exception {
        AppHarness app = new AppHarness();
        CpcnPayModule module = app.module("CpcnPay");
        // Without WeChat installed, weixinPay returns false, and channel 2 answers pay.error at
        // once.
        module.pay(map("channel", "2", "qrauthCode", "QR123", "app_id", "wxcpcn"), app.callback());
        assertEquals("pay.error", error((ReadableMap) app.last()));
        // The Alipay path answers later, so the answer is awaited; only a non-empty errorMessage
        // is required.
        module.pay(map("channel", "1", "qrauthCode", "order"), app.callback());
        ReadableMap answer = (ReadableMap) app.awaitAnswer();
        assertEquals(false, answer.getBoolean("success"));
        assertTrue(answer.getString("errorMessage").length() > 0);
        // Channel 5 is outside the handled channels and answers channel.error with success false.
        module.pay(map("channel", "5"), app.callback());
        assertEquals(false, ((ReadableMap) app.last()).getBoolean("success"));
        assertEquals("channel.error", error((ReadableMap) app.last()));
    }

    /**
     * Wraps the cashier's extMsg in a mini-program response Bundle and delivers it through the
     * WeChat entry, as WeChat would.
     */
    private static void cashierAnswers(String extMsg) {
        WXLaunchMiniProgram.Resp resp = new WXLaunchMiniProgram.Resp();
        resp.extMsg = extMsg;
        Bundle message = new Bundle();
        resp.toBundle(message);
        AppHarness.fromWeChat(message);
    }

    @Test
    public void cpcnWechatHandsTheCodeToWeChatAndTheCashiersAnswerBack() {
        AppHarness.installWeChat();
        WeChatProvider.register();
        AppHarness app = new AppHarness();
        // A cashier answer that arrives before any pay must leave no current PayManager and reach
        // no callback.
        cashierAnswers("{\"resultStatus\":\"9000\"}");
        assertNull(com.dorsario.hisensemobile.cpcnPay.PayManager.current());
        CpcnPayModule module = app.module("CpcnPay");
        // A full 9000 result succeeds, 6001 fails, and text that is not JSON fails too. Success is
        // expected exactly when extMsg contains 9000.
        for (String extMsg : new String[]{"{\"resultStatus\":\"9000\",\"result\":\"ok\",\"memo\":\"\"}", "{\"resultStatus\":\"6001\"}", "not json"}) {
            module.pay(map("channel", "2", "qrauthCode", "QR123", "app_id", "wxcpcn"), app.callback());
            cashierAnswers(extMsg);
            assertEquals(extMsg.contains("9000"), ((ReadableMap) app.last()).getBoolean("success"));
        }
        assertEquals(3, app.answers.size());
        // The recorded provider queries must carry qrauthCode=QR123 from the mini-program path;
        // the whole list doubles as the failure message.
        assertTrue(WeChatProvider.queries.toString(), WeChatProvider.queries.toString().contains("qrauthCode=QR123"));
    }
}
