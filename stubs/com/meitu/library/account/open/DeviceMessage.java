// Stand-in for the account SDK's device description (the analytics gid), taken and unused here.
package com.meitu.library.account.open;

public class DeviceMessage {
    public DeviceMessage(String gid) {
    }
}
