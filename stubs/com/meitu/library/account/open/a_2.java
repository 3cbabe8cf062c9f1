// Stand-in for the account SDK's init configuration and its builder.
package com.meitu.library.account.open;

import com.meitu.library.account.bean.AccountSdkAgreementBean;
import com.meitu.library.account.util.ad;

public class a_2 {
    public final String channel;
    public final DeviceMessage device;
    public final boolean testEnvironment;
    public final ad uiConfig;
    public final AccountSdkAgreementBean agreement;
    public final g agreementCallback;

    private a_2(a_3 builder) {
        channel = builder.channel;
        device = builder.device;
        testEnvironment = builder.test;
        uiConfig = builder.uiConfig;
        agreement = builder.agreement;
        agreementCallback = builder.agreementCallback;
    }

    public static class a_3 {
        private final String channel;
        private final DeviceMessage device;
        private boolean test;
        private ad uiConfig;
        private AccountSdkAgreementBean agreement;
        private g agreementCallback;

        public a_3(String channel, DeviceMessage device) {
            this.channel = channel;
            this.device = device;
        }

        public a_3 a(boolean testEnvironment, boolean testHost) {
            test = testEnvironment || testHost;
            return this;
        }

        public a_3 a(ad config) {
            uiConfig = config;
            return this;
        }

        public a_3 a(AccountSdkAgreementBean bean, g callback) {
            agreement = bean;
            agreementCallback = callback;
            return this;
        }

        public a_2 a() {
            return new a_2(this);
        }
    }
}
