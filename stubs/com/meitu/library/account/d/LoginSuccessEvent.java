// Stand-in for the account SDK's login-success event, posted on EventBus when a sign-in completes.
package com.meitu.library.account.d;

public class LoginSuccessEvent {
    public LoginSuccessEvent(String userId) {
    }
}
