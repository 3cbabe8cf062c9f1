// Stand-in for the account SDK's logout event, posted on EventBus when the user is signed out.
package com.meitu.library.account.d;

public class i {
}
