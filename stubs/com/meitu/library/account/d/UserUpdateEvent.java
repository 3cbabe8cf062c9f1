// Stand-in for the account SDK's user-update event: the SDK changed the user's profile (code 0 = done); never posted here.
package com.meitu.library.account.d;

public class UserUpdateEvent {
    public int code;
    public String message;
}
