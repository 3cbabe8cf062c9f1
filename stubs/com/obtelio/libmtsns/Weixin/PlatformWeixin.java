// Stand-in for the social SDK's WeChat platform: a share goes to the WeChat app.
package com.obtelio.libmtsns.Weixin;

import com.obtelio.libmtsns.framwork.i.d;

public class PlatformWeixin extends d {
    public PlatformWeixin() {
        super("com.tencent.mm");
    }
}
