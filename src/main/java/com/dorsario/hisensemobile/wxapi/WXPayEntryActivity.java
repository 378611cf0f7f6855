/*
 * Declares the WeChat pay entry activity, with all behaviour inherited from
 * BaseWXPayEntryActivity.
 */
package com.dorsario.hisensemobile.wxapi;

import com.norronor.pay.BaseWXPayEntryActivity;

public class WXPayEntryActivity extends BaseWXPayEntryActivity {
}
