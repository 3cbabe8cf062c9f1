// Stand-in for the account SDK's agreement text (name, link, separator and colour), taken and unused here.
package com.meitu.library.account.bean;

public class AccountSdkAgreementBean {
    public AccountSdkAgreementBean(a_2 builder) {
    }

    public static class a_2 {
        public a_2 a(String name) {
            return this;
        }

        public a_2 b(String url) {
            return this;
        }

        public a_2 c(String separator) {
            return this;
        }

        public a_2 a(int color) {
            return this;
        }
    }
}
