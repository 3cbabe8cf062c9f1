// Stand-in for the social SDK's Tencent platform: a share to a QQ chat (type 1) or to Qzone (type 2)
// goes to the QQ app, which reads the type from the Intent.
package com.obtelio.libmtsns.Tencent;

import android.content.Intent;

import com.obtelio.libmtsns.framwork.i.d;

public class PlatformTencent extends d {
    public static final String EXTRA_SHARE_TYPE = "tencent_share_type";
    private final int type;

    public PlatformTencent(int type) {
        super("com.tencent.mobileqq");
        this.type = type;
    }

    @Override
    protected Intent a(Intent share) {
        return share.putExtra(EXTRA_SHARE_TYPE, type);
    }
}
