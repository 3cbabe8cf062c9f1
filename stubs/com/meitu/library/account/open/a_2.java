// Stand-in for the account SDK's init configuration and its builder: the settings are taken and go unused here.
package com.meitu.library.account.open;

import com.meitu.library.account.bean.AccountSdkAgreementBean;
import com.meitu.library.account.util.ad;

public class a_2 {
    public static class a_3 {
        public a_3(String channel, DeviceMessage device) {
        }

        public a_3 a(boolean testEnvironment, boolean testHost) {
            return this;
        }

        public a_3 a(ad config) {
            return this;
        }

        public a_3 a(AccountSdkAgreementBean bean, g callback) {
            return this;
        }

        public a_2 a() {
            return new a_2();
        }
    }
}
