// Stand-in for the account SDK's user-update event: the SDK changed the user's profile (code 0 = done).
package com.meitu.library.account.d;

public class UserUpdateEvent {
    public final int code;
    public final String message;

    public UserUpdateEvent(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
