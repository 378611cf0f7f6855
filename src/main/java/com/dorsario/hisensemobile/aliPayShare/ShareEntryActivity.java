package com.dorsario.hisensemobile.aliPayShare;

import com.umeng.socialize.media.ShareCallbackActivity;

//为支付宝分享单独设置回调的activity

public class ShareEntryActivity extends ShareCallbackActivity {
}
