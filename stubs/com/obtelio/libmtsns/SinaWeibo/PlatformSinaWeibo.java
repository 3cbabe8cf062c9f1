// Stand-in for the social SDK's Weibo platform: a share goes to the Weibo app.
package com.obtelio.libmtsns.SinaWeibo;

import com.obtelio.libmtsns.framwork.i.d;

public class PlatformSinaWeibo extends d {
    public PlatformSinaWeibo() {
        super("com.sina.weibo");
    }
}
