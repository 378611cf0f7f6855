/*
 * Checks that starting the harness exposes every listed native module under its own name,
 * registers the RCTModalHostView view manager, and makes the harness activity the React context's
 * current activity.
 */
package com.dorsario.hisensemobile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startRegistersEveryModuleAndTheModal() {
        AppHarness app = new AppHarness();
        for (String name : new String[]{"ReactShare", "ReactPay", "ReactLogin", "ReactSocial", "CommonManager", "CpcnPay", "ReactPushNotification"}) {
            assertEquals(name, app.react.getNativeModule(name).getName());
        }
        assertNotNull(app.react.getViewManager("RCTModalHostView"));
        // assertSame demands the very activity object, not merely an equal one.
        assertSame(app.activity, app.react.getCurrentActivity());
    }
}
