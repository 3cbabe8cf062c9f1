// Stand-in for the account SDK's device description (the analytics gid).
package com.meitu.library.account.open;

public class DeviceMessage {
    public final String gid;

    public DeviceMessage(String gid) {
        this.gid = gid;
    }
}
