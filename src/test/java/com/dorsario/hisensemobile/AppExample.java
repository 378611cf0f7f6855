/*
 * Walks through the app the way its JavaScript would: it starts MainActivity with only QQ
 * installed, then calls each native module once and prints what comes back. Answers arrive through
 * the harness callbacks, dialogs are reached through Robolectric shadows, and started activities
 * are read with started(). Because answers accumulate in one list, the list is cleared before each
 * asynchronous call, so awaitAnswer waits for that call's own answer. The main looper is finally
 * advanced 15 seconds so the delayed push event appears among the printed events.
 */
package com.dorsario.hisensemobile;

import android.os.Looper;
import android.view.ViewGroup;

import com.dorsario.hisensemobile.common.CommonManager;
import com.dorsario.hisensemobile.cpcnPay.CpcnPayModule;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.norronor.ReactSocialModule;
import com.norronor.login.ReactLoginModule;
import com.norronor.pay.ReactPayModule;
import com.norronor.share.ReactShareModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

import static com.dorsario.hisensemobile.AppHarness.map;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app and, as its JavaScript does, calls each native module once, printing the answers.
 * Run: mvn -B test -Dtest=AppExample
 */
@RunWith(RobolectricTestRunner.class)
public class AppExample {

    @Test
    public void run() throws Exception {
        // Only the QQ package is installed, so the WeChat check below has no WeChat app to find.
        AppHarness app = new AppHarness("com.tencent.mobileqq");
        // Prints whether the push module is reachable by its JavaScript name, as a check that the
        // whole module list is registered.
        System.out.println("modules: ReactShare, ReactPay, ReactLogin, ReactSocial, CommonManager, CpcnPay, ReactPushNotification -> "
                + (app.react.getNativeModule("ReactPushNotification") != null));

        ((ReactSocialModule) app.module("ReactSocial")).isInstall(4, app.callback());
        System.out.println("ReactSocial.isInstall(4) -> " + app.last());
        ((ReactSocialModule) app.module("ReactSocial")).isInstall(1, app.callback());
        System.out.println("ReactSocial.isInstall(1) -> " + app.last());

        ((ReactShareModule) app.module("ReactShare")).share(map("title", "Hisense", "url", "https://example.org", "content", "New", "showPoster", true), app.callback());
        // The share board is the first child of the latest dialog's content view.
        ViewGroup board = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        // The printed count leaves out two of the board's children.
        System.out.println("ReactShare.share: board with " + (board.getChildCount() - 2) + " entries; the user taps the poster button");
        // Clicks the second-to-last child, which the message reports as the poster button, and
        // prints the answer it produces.
        board.getChildAt(board.getChildCount() - 2).performClick();
        System.out.println("  -> " + app.last());

        ((ReactPayModule) app.module("ReactPay")).Pay(map("channel", "1", "sign", "app_id=1&sign=x"), app.callback());
        System.out.println("ReactPay.Pay(Alipay) -> " + app.last());
        ((ReactPayModule) app.module("ReactPay")).Pay(map("channel", "4", "sign", "s", "tokenId", "T", "nonce", "n", "bargainorId", "b"), app.callback());
        // QQ wallet gives no immediate answer: the payment is handed to QQ as a started activity,
        // whose data URI is printed.
        System.out.println("ReactPay.Pay(QQ wallet) -> handed to QQ: " + app.started().getData());

        ((ReactLoginModule) app.module("ReactLogin")).Login(map("channel", 1), app.callback());
        System.out.println("ReactLogin.Login(WeChat) -> " + app.last());
        // Without this, last() would still return the WeChat answer and awaitAnswer would return
        // it at once.
        app.answers.clear();
        ((ReactLoginModule) app.module("ReactLogin")).Login(map("channel", 7, "sign", "app_id=1&sign=x"), app.callback());
        // The Alipay answer comes from a worker thread, so the looper is polled for up to 20 s.
        System.out.println("ReactLogin.Login(Alipay) -> " + app.awaitAnswer());

        CommonManager common = app.module("CommonManager");
        System.out.println("CommonManager constants -> " + common.getConstants());
        // A real file under the app's files directory gives installApk an existing path.
        File apk = new File(app.activity.getFilesDir(), "update.apk");
        apk.createNewFile();
        common.installApk(apk.getPath());
        System.out.println("CommonManager.installApk -> " + app.started());

        // Cleared for the same reason, so the CPCN pay answer is the one awaited.
        app.answers.clear();
        ((CpcnPayModule) app.module("CpcnPay")).pay(map("channel", "1", "qrauthCode", "order"), app.callback());
        System.out.println("CpcnPay.pay(Alipay) -> " + app.awaitAnswer());

        ViewManager modal = app.react.getViewManager("RCTModalHostView");
        // Setting the props on a new view makes the modal show its dialog, whose visibility and
        // soft input mode are then printed.
        modal.updateProperties(modal.createView(new ThemedReactContext(app.react, app.activity)), map("animationType", "slide", "softInputModeAdjustPan", true));
        System.out.println("RCTModalHostView -> dialog showing: " + ShadowDialog.getLatestDialog().isShowing()
                + ", soft input mode " + ShadowDialog.getLatestDialog().getWindow().getAttributes().softInputMode);

        // The push token event is sent 15 s after start, so the clock is moved that far before the
        // events are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        System.out.println("events the JavaScript side received -> " + AppHarness.events());
    }
}
