/*
 * Drives ReactLoginModule.Login through the app harness for each channel and checks the map handed
 * to its callback. Channel 1 sends a WeChat auth request, answered by feeding a SendAuth response
 * into WXEntryActivity. Channel 4 goes to QQ through startActivityForResult and answers from the
 * activity result. Channel 7 runs the Alipay SDK and answers later. Any other value, or no
 * channel, gets the wrong-channel message. AuthResult is also checked for how it reads Alipay's
 * raw result map.
 */
package com.norronor.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dorsario.hisensemobile.AppHarness;
import com.dorsario.hisensemobile.wxapi.WXEntryActivity;
import com.facebook.react.bridge.ReadableMap;
import com.norronor.login.model.AuthResult;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.Map;

import static com.dorsario.hisensemobile.AppHarness.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Calls Login with a map built from the given key, value pairs and returns the latest answer,
     * so it only fits paths that answer before Login returns.
     */
    private static ReadableMap login(AppHarness app, Object... pairs) {
        ReactLoginModule module = app.module("ReactLogin");
        module.Login(map(pairs), app.callback());
        return (ReadableMap) app.last();
    }

    /** Sends a WeChat login, then plays WeChat's answer into WXEntryActivity. */
    private static ReadableMap wechatAnswer(int errCode, String stateOverride) {
        // Without installWeChat, channel 1 answers at once with the configuration error that
        // wechatLoginErrors checks first.
        AppHarness.installWeChat();
        AppHarness app = new AppHarness();
        login(app, "channel", 1);
        Intent sent = app.started();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = "CODE";
        // Echoing the state from the sent intent's _wxapi_sendauth_req_state extra models a
        // genuine reply. stateOverride forges a mismatched state instead.
        resp.state = stateOverride != null ? stateOverride : sent.getStringExtra("_wxapi_sendauth_req_state");
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(resp);
        return (ReadableMap) app.last();
    }

    @Test
    public void wechatLoginAnswersTheCodeForItsOwnState() {
        ReadableMap answer = wechatAnswer(0, null);
        assertEquals(true, answer.getBoolean("success"));
        assertEquals("CODE", answer.getString("result"));
    }

    @Test
    public void wechatLoginErrors() {
        assertEquals("微信登录初始化失败，请检查配置", login(new AppHarness(), "channel", 1).getString("errorMessage"));
        assertEquals("取消登录", wechatAnswer(-2, null).getString("errorMessage"));
        assertEquals("登录失败", wechatAnswer(-4, null).getString("errorMessage"));
        // A good errCode and code with a foreign state must fail with the same message as errCode
        // -4.
        assertEquals("登录失败", wechatAnswer(0, "forged").getString("errorMessage"));
    }

    @Test
    public void aRequestFromWeChatIsLoggedOnceAndTheEntryCloses() {
        Bundle request = new Bundle();
        ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
        req.message = new WXMediaMessage();
        req.toBundle(request);
        WXEntryActivity entry = AppHarness.fromWeChat(request);
        assertTrue(entry.isFinishing());
        assertEquals(1, ShadowLog.getLogsForTag("wechat").stream().filter(l -> l.msg.startsWith("WXEntryActivity onReq")).count());
    }

    @Test
    public void qqLoginAnswersOpenidAndToken() {
        AppHarness app = new AppHarness("com.tencent.mobileqq");
        login(app, "channel", 4);
        Intent toQQ = shadowOf(app.activity).getNextStartedActivityForResult().intent;
        // QQ's JSON reply carries ret, openid, access_token and expires_in; only openid and
        // access_token are expected in the result string, in that order.
        Intent data = new Intent().putExtra("key_response", "{\"ret\":0,\"openid\":\"OID\",\"access_token\":\"TOKEN\",\"expires_in\":7776000}");
        shadowOf(app.activity).receiveResult(toQQ, Activity.RESULT_OK, data);
        assertEquals("{\"openid\":\"OID\",\"access_token\":\"TOKEN\"}", ((ReadableMap) app.last()).getString("result"));
        // A second login must start the same QQ action again, so a completed login leaves the
        // module ready for another.
        login(app, "channel", 4);
        assertEquals(toQQ.getAction(), shadowOf(app.activity).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void qqLoginCancelAndMissingQQ() {
        assertEquals("未安装QQ", login(new AppHarness(), "channel", 4).getString("errorMessage"));
        AppHarness app = new AppHarness("com.tencent.mobileqq");
        login(app, "channel", 4);
        // RESULT_CANCELED with null data must give the same message as WeChat's errCode -2.
        shadowOf(app.activity).receiveResult(shadowOf(app.activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals("取消登录", ((ReadableMap) app.last()).getString("errorMessage"));
    }

    @Test
    public void alipayLoginRunsTheSdkAndReportsItsFailure() throws Exception {
        AppHarness app = new AppHarness();
        // Channel 7 answers only after the SDK returns, so awaitAnswer is used instead of the map
        // login returns.
        login(app, "channel", 7, "sign", "app_id=1&sign=x");
        ReadableMap answer = (ReadableMap) app.awaitAnswer();
        assertEquals(false, answer.getBoolean("success"));
        assertEquals("登录失败", answer.getString("errorMessage"));
        // Without a sign entry the parameters fail to parse, and that answer is immediate.
        assertEquals("参数解析失败", login(app, "channel", 7).getString("errorMessage"));
    }

    @Test
    public void unknownOrMissingChannel() {
        AppHarness app = new AppHarness();
        assertEquals("请检查登录渠道是否正确", login(app, "channel", 99).getString("errorMessage"));
        // An empty map carries no channel and gets the same message as the unknown channel 99.
        assertEquals("请检查登录渠道是否正确", login(app).getString("errorMessage"));
    }

    @Test
    public void authResultReadsStatusAndResultCode() {
        Map<String, String> raw = new HashMap<>();
        raw.put("resultStatus", "9000");
        raw.put("result", "success=true&result_code=\"200\"&auth_code=AC");
        // With the flag true, the quotes around result_code are stripped, so "200" becomes 200;
        // with false it is kept as written. A result with no result_code gives null.
        assertEquals("200", new AuthResult(raw, true).getResultCode());
        assertEquals("\"200\"", new AuthResult(raw, false).getResultCode());
        assertEquals("9000", new AuthResult(raw, true).getResultStatus());
        raw.put("result", "success=false");
        assertNull(new AuthResult(raw, true).getResultCode());
    }
}
