/*
 * Robolectric tests that start the real app through AppHarness and check what each native job
 * hands to Android or to JavaScript: install checks, mini-program launch, APK install, screen
 * constants, analytics and push setup, the modal dialog and the customer-service field picker.
 * Each test builds a fresh harness, which resets the cached singletons, so tests don't depend on
 * their order. Work that is posted or delayed is driven by advancing the main looper with idle,
 * and events are read from the ReactNativeJS log.
 */
package com.dorsario.hisensemobile;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;

import com.dorsario.hisensemobile.common.CommonManager;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.facebook.react.views.modal.ReactModalHostView;
import com.norronor.ReactSocialModule;
import com.norronor.ReactSocialPackage;
import com.pellelix.ReactPushModule;
import com.qiyukf.unicorn.h.a.a.a.w;
import com.qiyukf.unicorn.ui.field.CustomFieldDialog;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.dorsario.hisensemobile.AppHarness.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppJobsTest {

    /**
     * Moves the main looper's clock forward by the given seconds and runs every task that falls
     * due, so idle(0) runs only what is already posted.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void isInstallAnswersPerPlatformCode() {
        // A plain install is not enough for WeChat, because the SDK also checks its signature and
        // meta-data.
        AppHarness.installWeChat();
        AppHarness app = new AppHarness("com.sina.weibo", "com.tencent.mobileqq");
        ReactSocialModule module = app.module("ReactSocial");
        for (int code : new int[]{0, 1, 4, 7}) {
            module.isInstall(code, app.callback());
        }
        // Codes 0, 1 and 4 find the apps installed above, while code 7 is false until the Alipay
        // package is added below.
        assertEquals("[true, true, true, false]", app.answers.toString());
        AppHarness.install("com.eg.android.AlipayGphone");
        module.isInstall(7, app.callback());
        assertEquals(true, app.last());
        // Removing the package turns the same code-4 check false, so each answer is worked out at
        // call time.
        shadowOf(app.activity.getPackageManager()).removePackage("com.tencent.mobileqq");
        module.isInstall(4, app.callback());
        assertEquals(false, app.last());
    }

    @Test
    public void launchMiniProgramAsksWeChat() {
        AppHarness.installWeChat();
        WeChatProvider.register();
        AppHarness app = new AppHarness();
        ReactSocialModule module = app.module("ReactSocial");
        module.launchMiniProgram(map("appId", "gh_123", "path", "pages/index?id=1", "miniprogramType", "2"));
        String query = WeChatProvider.queries.toString();
        // The launch parameters must reach WeChat unchanged: the assertion looks for the appId,
        // the path with its query, and type 2 among the recorded queries.
        assertTrue(query, query.contains("gh_123") && query.contains("pages/index?id=1") && query.contains(", 2"));
    }

    @Test
    public void installApkStartsTheInstallerWithAContentUri() throws Exception {
        AppHarness app = new AppHarness();
        File apk = new File(app.activity.getFilesDir(), "update.apk");
        assertTrue(apk.createNewFile());
        CommonManager module = app.module("CommonManager");
        module.installApk(apk.getPath());
        Intent intent = app.started();
        // The installer has to receive a content URI from the app's file provider, not a file
        // path, along with the APK MIME type and a read grant for that URI.
        assertTrue(intent.getDataString(), intent.getDataString().startsWith("content://com.dorsario.hisensemobile.fileprovider/"));
        assertEquals("application/vnd.android.package-archive", intent.getType());
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void screenConstants() {
        AppHarness app = new AppHarness();
        Map<String, Object> constants = ((CommonManager) app.module("CommonManager")).getConstants();
        Resources system = Resources.getSystem();
        int height = system.getDimensionPixelSize(system.getIdentifier("status_bar_height", "dimen", "android"));
        // Asserting a positive height ensures the comparison below is against a real dimension and
        // not the 0 returned when none exists.
        assertTrue(height > 0);
        assertEquals(height, constants.get("STATUS_BAR_HEIGHT"));
        // Only the type is checked, because the value depends on the emulated device.
        assertTrue(constants.get("HAS_BOTTOM_NAV") instanceof Boolean);
    }

    /**
     * Clears UMConfigure's static init flags and app key so the next module creation counts as a
     * first initialisation.
     */
    private static void resetAnalytics() {
        for (String flag : new String[]{"isInit", "preInitComplete"}) {
            AppHarness.setStatic("com.umeng.commonsdk.UMConfigure", flag, false);
        }
        UMConfigure.sAppkey = null;
    }

    @Test
    public void analyticsInitUsesTheManifestKeyAndIsSkippedWithout() {
        resetAnalytics();
        AppHarness app = new AppHarness();
        // These values come from the app's manifest when the social package creates its modules
        // during startup.
        assertEquals("YOUR_UMENG_APPKEY", UMConfigure.sAppkey);
        assertEquals("northwind", UMConfigure.sChannel);
        resetAnalytics();
        AppHarness.install("com.other");
        // A context reporting another package name makes module creation skip analytics setup, so
        // the app key stays null.
        new ReactSocialPackage().createNativeModules(new ReactApplicationContext(app.activity) {
            @Override
            public String getPackageName() {
                return "com.other";
            }
        });
        assertEquals(null, UMConfigure.sAppkey);
    }

    @Test
    public void pushTokenReachesJavaScriptFifteenSecondsLater() {
        AppHarness app = new AppHarness();
        // At 14 s no pushRegist event may have been sent yet, and one more second must bring it.
        idle(14);
        assertFalse(AppHarness.events().toString().contains("pushRegist"));
        idle(1);
        String token = PushAgent.getInstance(app.activity).getRegistrationId();
        // The event carries the token that the push agent registered, whose length is 44.
        assertEquals(44, token.length());
        assertTrue(AppHarness.events().contains("emit [pushRegist, {token=" + token + "}]"));
        // A module made after registration reads the kept token itself.
        new ReactPushModule(app.react);
        idle(15);
        // The second module also sends after a 15 s delay, giving exactly two pushRegist events in
        // total.
        assertEquals(2, AppHarness.events().stream().filter(e -> e.contains("pushRegist")).count());
    }

    @Test
    public void everyNotificationClickReachesJavaScript() {
        AppHarness app = new AppHarness();
        // go_url, go_activity and go_custom must each emit notificationAction, with the message
        // extras serialised as JSON under the UMessage key.
        for (String kind : new String[]{"go_url", "go_activity", "go_custom"}) {
            UMessage msg = new UMessage();
            msg.after_open = kind;
            msg.extra.put("page", kind);
            PushAgent.getInstance(app.activity).getNotificationClickHandler().handleMessage(app.activity, msg);
            // The click handler posts the emit, so the looper has to run before the log is
            // checked.
            idle(0);
            assertTrue(AppHarness.events().contains("emit [notificationAction, {UMessage={\"page\":\"" + kind + "\"}}]"));
        }
    }

    @Test
    public void modalShowsWithTheSoftInputModeAndAsksJavaScriptToClose() {
        AppHarness app = new AppHarness();
        ViewManager manager = app.react.getViewManager("RCTModalHostView");
        ThemedReactContext context = new ThemedReactContext(app.react, app.activity);
        ReactModalHostView pan = (ReactModalHostView) manager.createView(context);
        // Setting the props alone does not show anything: the dialog appears once a child view is
        // added.
        manager.updateProperties(pan, map("animationType", "slide", "softInputModeAdjustPan", true));
        View child = new View(app.activity);
        pan.addView(child, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The child must end up inside the dialog's window, not the activity's.
        assertEquals(dialog.getWindow().getDecorView(), child.getRootView());
        assertEquals(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN, dialog.getWindow().getAttributes().softInputMode);
        // A slide animation maps to the input-method window animation.
        assertEquals(android.R.style.Animation_InputMethod, dialog.getWindow().getAttributes().windowAnimations);
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Back does not close the dialog directly but asks JavaScript to close it through
        // topRequestClose.
        assertTrue(AppHarness.events().toString().contains("topRequestClose"));
        manager.updateProperties(pan, map("animationType", "fade", "softInputModeAdjustPan", false));
        Dialog updated = ShadowDialog.getLatestDialog();
        // Changing the props replaces the dialog: the old one is dismissed, the child moves into
        // the new one, and fade maps to the toast animation.
        assertFalse(dialog.isShowing());
        assertEquals(updated.getWindow().getDecorView(), child.getRootView());
        assertEquals(android.R.style.Animation_Toast, updated.getWindow().getAttributes().windowAnimations);
        manager.updateProperties(manager.createView(context), map("animationType", "none"));
        // Without softInputModeAdjustPan the dialog resizes for the keyboard instead of panning.
        assertEquals(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE, ShadowDialog.getLatestDialog().getWindow().getAttributes().softInputMode);
    }

    /**
     * Shows a customer-service field dialog for key color with the given type, options JSON and
     * current value, and records every answer as key=value.
     */
    private static CustomFieldDialog field(AppHarness app, int type, String options, String value, List<String> picked) {
        CustomFieldDialog dialog = new CustomFieldDialog(app.activity, new w.a("颜色", type, "", "color", options, value));
        dialog.setListener((key, v) -> picked.add(key + "=" + v));
        dialog.show();
        return dialog;
    }

    /**
     * Clicks the list row at the given position, as a user tap would.
     */
    private static void tapRow(Dialog dialog, int position) {
        ListView list = dialog.findViewById(com.qiyukf.unicorn.R.id.ysf_lv_work_sheet_field_select);
        shadowOf(list).performItemClick(position);
    }

    @Test
    public void customFieldSingleAndMultiSelect() {
        AppHarness app = new AppHarness();
        String options = "[{\"text\":\"Red\"},{\"text\":\"Green\"},{\"text\":\"Blue\"}]";
        List<String> picked = new ArrayList<>();
        // Position 0 is not an option: with three options, row 2 is Green, so rows 1 to 3 are Red,
        // Green and Blue.
        tapRow(field(app, 1, options, "", picked), 2);
        // Tapping row 0 while Green is set answers an empty value.
        tapRow(field(app, 1, options, "Green", picked), 0);
        CustomFieldDialog multi = field(app, 2, options, "", picked);
        // Rows 3, 1, 2 and 2 again leave Blue and Red selected, because the second tap on Green
        // removes it. The answer lists them in option order, Red;Blue, not in tap order.
        tapRow(multi, 3);
        tapRow(multi, 1);
        tapRow(multi, 2);
        tapRow(multi, 2);
        multi.findViewById(com.qiyukf.unicorn.R.id.ysf_btn_work_sheet_field_ok).performClick();
        assertEquals("[color=Green, color=, color=Red;Blue]", picked.toString());
        CustomFieldDialog unchanged = field(app, 2, options, "Red", picked);
        // Confirming with no change closes the dialog without calling the listener, so the count
        // stays at 3.
        unchanged.findViewById(com.qiyukf.unicorn.R.id.ysf_btn_work_sheet_field_ok).performClick();
        assertFalse(unchanged.isShowing());
        assertEquals(3, picked.size());
        CustomFieldDialog cleared = field(app, 2, options, "Red", picked);
        // Row 0 clears the existing selection, and confirming answers an empty value.
        tapRow(cleared, 0);
        cleared.findViewById(com.qiyukf.unicorn.R.id.ysf_btn_work_sheet_field_ok).performClick();
        assertEquals("color=", picked.get(3));
    }

    @Test
    public void customFieldBackWithChangesAsksFirst() {
        AppHarness app = new AppHarness();
        CustomFieldDialog dialog = field(app, 2, "[{\"text\":\"Red\"}]", "", new ArrayList<>());
        tapRow(dialog, 1);
        // Leaving after a change doesn't close the dialog. It opens an alert first, and only its
        // positive button closes the dialog once the looper runs.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertFalse(dialog.isShowing());
        CustomFieldDialog bad = field(app, 2, "not json", "", new ArrayList<>());
        ListView list = bad.findViewById(com.qiyukf.unicorn.R.id.ysf_lv_work_sheet_field_select);
        // Options that are not JSON leave just the single row at position 0.
        assertEquals(1, list.getAdapter().getCount());
    }
}
