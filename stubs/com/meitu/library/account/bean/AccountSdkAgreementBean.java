// Stand-in for the account SDK's agreement text: the agreement's name, link, separator and colour.
package com.meitu.library.account.bean;

public class AccountSdkAgreementBean {
    public final String name;
    public final String url;
    public final String separator;
    public final int color;

    public AccountSdkAgreementBean(a_2 builder) {
        name = builder.name;
        url = builder.url;
        separator = builder.separator;
        color = builder.color;
    }

    public static class a_2 {
        private String name;
        private String url;
        private String separator;
        private int color;

        public a_2 a(String name) {
            this.name = name;
            return this;
        }

        public a_2 b(String url) {
            this.url = url;
            return this;
        }

        public a_2 c(String separator) {
            this.separator = separator;
            return this;
        }

        public a_2 a(int color) {
            this.color = color;
            return this;
        }
    }
}
