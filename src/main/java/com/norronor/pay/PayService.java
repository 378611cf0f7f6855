/*
 * A payment channel that is set up with init and pays a data map, reporting through a
 * PayResultHandler.
 */
package com.norronor.pay;

import android.content.Context;

import java.util.Map;

public interface PayService {
    void init(Context context, Object... args);
    boolean checkSupport(Context context);
    void pay(Context context, Map<String, Object> data, PayResultHandler handler);
}
