/*
 * Drives ReactShareModule's share, shareImgWithBoard and shareImg through the harness and taps
 * buttons on the share board dialog they show. WeChat shares are read back from the started
 * intent's extras and answered by feeding a SendMessageToWX response into a new WXEntryActivity.
 * QQ goes by startActivityForResult and answers from the activity result, and Alipay answers
 * through ShareEntryActivity. Images come as Base64 text, a local file or an HTTP URL served on
 * loopback.
 */
package com.norronor.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dorsario.hisensemobile.AppHarness;
import com.dorsario.hisensemobile.aliPayShare.ShareEntryActivity;
import com.dorsario.hisensemobile.wxapi.WXEntryActivity;
import com.facebook.react.bridge.ReadableMap;
import com.norronor.SocialConfig;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static com.dorsario.hisensemobile.AppHarness.map;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /**
     * Walks the latest dialog's content view to its first child and collects the Buttons directly
     * under it, in layout order; other children and nested views are skipped.
     */
    private static List<Button> board() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup layout = (ViewGroup) dialog.findViewById(android.R.id.content);
        layout = (ViewGroup) layout.getChildAt(0);
        List<Button> buttons = new ArrayList<>();
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child instanceof Button) buttons.add((Button) child);
        }
        return buttons;
    }

    private static List<String> labels() {
        List<String> labels = new ArrayList<>();
        for (Button button : board()) labels.add(button.getText().toString());
        return labels;
    }

    /**
     * Clicks the first button whose text equals label; a missing label fails the test and lists
     * the labels that are on the board.
     */
    private static void tap(String label) {
        for (Button button : board()) {
            if (button.getText().toString().equals(label)) {
                button.performClick();
                return;
            }
        }
        throw new AssertionError(label + " not on the board " + labels());
    }

    private static ReadableMap wechatAnswers(AppHarness app, int errCode) {
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = errCode;
        // A new WXEntryActivity takes the response each time, and the answer returned is the
        // latest one on the harness.
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(resp);
        return (ReadableMap) app.last();
    }

    private static String imgBase64() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Encodes a 4 by 4 ARGB_8888 bitmap as PNG; the Alipay test later checks that the decoded
        // width is 4.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }

    private static ReactShareModule module(AppHarness app) {
        return app.module("ReactShare");
    }

    @Test
    public void shareShowsTheConfiguredBoardAndSharesAWebCardToMoments() {
        AppHarness.installWeChat();
        AppHarness app = new AppHarness();
        // With useContentTitle true, the content 50% off becomes the WeChat title. With showPoster
        // true, a poster button appears before the cancel button.
        module(app).share(map("title", "Sale", "url", "https://example.org/p", "content", "50% off", "image", "",
                "useContentTitle", true, "showPoster", true), app.callback());
        assertEquals("[微信好友, 朋友圈, QQ好友, 新浪微博, QQ空间, 支付宝, 钉钉, 生成海报, 取消]", labels().toString());
        tap("朋友圈");
        Intent sent = app.started();
        assertEquals("50% off", sent.getStringExtra("_wxobject_title"));
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, sent.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
        ReadableMap answer = wechatAnswers(app, 0);
        assertEquals(true, answer.getBoolean("success"));
        // A successful WeChat answer carries an empty message.
        assertEquals("", answer.getString("message"));
    }

    @Test
    public void boardRules() {
        AppHarness app = new AppHarness();
        // Only the WeChat config is set here. The board lists the same platforms as the first
        // test, with the poster button only when showPoster is true.
        SocialConfig.initWechat(app.activity, "YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        module(app).share(map("title", "Sale", "showPoster", false), app.callback());
        assertEquals("[微信好友, 朋友圈, QQ好友, 新浪微博, QQ空间, 支付宝, 钉钉, 取消]", labels().toString());
        module(app).share(map("title", "Sale", "useContentTitle", true, "showPoster", true), app.callback());
        tap("生成海报");
        // Tapping the poster button answers with the message createPoster instead of sharing.
        assertEquals("createPoster", ((ReadableMap) app.last()).getString("message"));
        // A null map shows a toast rather than a board.
        module(app).share(null, app.callback());
        assertEquals("分享参数异常", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void otherPlatformsGoByIntentAndAnswerThroughActivityResult() {
        AppHarness app = new AppHarness();
        module(app).share(map("title", "Sale", "url", "https://example.org/p"), app.callback());
        tap("QQ好友");
        // With QQ missing, the tap answers at once through the callback.
        assertEquals("没有安装应用", ((ReadableMap) app.last()).getString("message"));
        AppHarness.install("com.tencent.mobileqq");
        module(app).share(map("title", "Sale", "url", "https://example.org/p"), app.callback());
        tap("QQ好友");
        Intent toQQ = shadowOf(app.activity).getNextStartedActivityForResult().intent;
        // QQ receives the title and url joined by one space as EXTRA_TEXT.
        assertEquals("Sale https://example.org/p", toQQ.getStringExtra(Intent.EXTRA_TEXT));
        // RESULT_CANCELED with null data gives the same message as WeChat's errCode -2.
        shadowOf(app.activity).receiveResult(toQQ, Activity.RESULT_CANCELED, null);
        assertEquals("取消分享", ((ReadableMap) app.last()).getString("message"));
    }

    @Test
    public void imagesFromAUrlAreLoadedBeforeTheyGoToWeChat() throws Exception {
        byte[] png = Base64.decode(imgBase64(), Base64.DEFAULT);
        // Port 0 lets the system pick a free loopback port, which getAddress reads back to build
        // the URLs.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/img.png", exchange -> {
            exchange.sendResponseHeaders(200, png.length);
            exchange.getResponseBody().write(png);
            exchange.close();
        });
        server.start();
        String url = "http://localhost:" + server.getAddress().getPort();
        try {
            AppHarness.installWeChat();
            AppHarness app = new AppHarness();
            module(app).shareImgWithBoard(map("imgUrl", url + "/img.png"), app.callback());
            tap("微信好友");
            // The download finishes later, so the started intent is awaited; the image data WeChat
            // receives must equal the served bytes exactly.
            assertArrayEquals(png, AppHarness.await(app::started).getByteArrayExtra("_wximageobject_imageData"));
            module(app).share(map("title", "Sale", "url", "https://example.org/p", "image", url + "/img.png"), app.callback());
            tap("微信好友");
            // For a web card the remote image only becomes a thumbnail, so only its presence is
            // checked.
            assertNotNull(AppHarness.await(app::started).getByteArrayExtra("_wxobject_thumbdata"));
            module(app).shareImgWithBoard(map("imgUrl", url + "/missing.png"), app.callback());
            tap("微信好友");
            // HttpServer has no context for /missing.png and answers 404, which must end in a
            // failure answer instead of a WeChat launch.
            assertEquals("分享失败", ((ReadableMap) app.awaitAnswer()).getString("message"));
        } finally {
            // stop(0) shuts the server down without waiting, and the finally block runs it even
            // when an assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void aWebCardWithALocalPngImageReachesWeChatWithAThumb() throws Exception {
        // The PNG is written to the app's cache directory and its path is passed as image, which
        // covers the local-file case.
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "card.png");
        Files.write(png.toPath(), Base64.decode(imgBase64(), Base64.DEFAULT));
        AppHarness.installWeChat();
        AppHarness app = new AppHarness();
        module(app).share(map("title", "Sale", "url", "https://example.org/p", "content", "50% off",
                "image", png.getPath()), app.callback());
        tap("微信好友");
        assertNotNull(app.started().getByteArrayExtra("_wxobject_thumbdata"));
        assertEquals(true, wechatAnswers(app, 0).getBoolean("success"));
    }

    @Test
    public void alipayShareCarriesTheImageAndAnswersThroughShareEntryActivity() throws Exception {
        AppHarness app = new AppHarness("com.eg.android.AlipayGphone");
        module(app).shareImgWithBoard(map("imgBase64", imgBase64()), app.callback());
        tap("支付宝");
        // The image reaches Alipay as a content URI in EXTRA_STREAM. Opening it through the
        // resolver and decoding it shows it is the same 4-pixel-wide picture.
        Uri stream = shadowOf(app.activity).getNextStartedActivityForResult().intent.getParcelableExtra(Intent.EXTRA_STREAM);
        try (InputStream in = app.activity.getContentResolver().openInputStream(stream)) {
            assertEquals(4, BitmapFactory.decodeStream(in).getWidth());
        }
        // ShareEntryActivity is launched with errCode 0 in its intent as Alipay's answer, and that
        // must reach the share callback as success.
        Robolectric.buildActivity(ShareEntryActivity.class, new Intent().putExtra("errCode", 0)).setup();
        assertEquals(true, ((ReadableMap) app.last()).getBoolean("success"));
    }

    @Test
    public void shareImgWithBoardSendsTheBase64Image() {
        AppHarness.installWeChat();
        AppHarness app = new AppHarness();
        module(app).shareImgWithBoard(map("imgBase64", imgBase64()), app.callback());
        tap("微信好友");
        // This button sends to WXSceneSession, while the moments button in the first test sends to
        // WXSceneTimeline.
        assertEquals(SendMessageToWX.Req.WXSceneSession, app.started().getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
        // errCode -2 gives the same message as QQ's cancelled result.
        assertEquals("取消分享", wechatAnswers(app, -2).getString("message"));
    }

    @Test
    public void shareImgGoesStraightToFriendsOrMoments() {
        AppHarness.installWeChat();
        AppHarness app = new AppHarness();
        // platformType 1 sends to WXSceneSession and 2 to WXSceneTimeline, with no button tapped.
        module(app).shareImg(map("platformType", "1", "imgBase64", imgBase64()), app.callback());
        assertEquals(SendMessageToWX.Req.WXSceneSession, app.started().getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
        module(app).shareImg(map("platformType", "2", "imgBase64", imgBase64()), app.callback());
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, app.started().getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
        assertEquals(true, wechatAnswers(app, 0).getBoolean("success"));
    }
}
