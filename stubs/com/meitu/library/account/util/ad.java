// Stand-in for the account SDK's UI configuration and its builder (three switches), taken and unused here.
package com.meitu.library.account.util;

public class ad {
    public static class a_2 {
        public a_2 a(boolean value) {
            return this;
        }

        public a_2 b(boolean value) {
            return this;
        }

        public a_2 c(boolean value) {
            return this;
        }

        public ad a() {
            return new ad();
        }
    }
}
