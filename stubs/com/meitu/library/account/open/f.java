// Stand-in for the account SDK's social-login callback: the app signs in with a social platform for the SDK.
package com.meitu.library.account.open;

import android.app.Activity;
import android.content.Intent;

import com.meitu.library.account.bean.AccountSdkPlatform;
import com.obtelio.webview.core.CommonWebView;

public abstract class f {
    public abstract void a(Activity activity, CommonWebView webView, AccountSdkPlatform platform, int platformCode);

    public abstract void a(Activity activity);

    public abstract void a(Activity activity, CommonWebView webView, AccountSdkPlatform platform, int code, Intent data);

    public abstract void a(int requestCode, int resultCode, Intent data);
}
