// Stand-in for the Umeng share SDK (not served by a registry): only the members this app calls.
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

import com.umeng.socialize.UMShareAPI;

/**
 * Started by Alipay with the share answer (extras errCode and errStr).
 */
public class ShareCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UMShareAPI.get(this).onShareResult(getIntent().getIntExtra("errCode", -1), getIntent().getStringExtra("errStr"));
        finish();
    }
}
