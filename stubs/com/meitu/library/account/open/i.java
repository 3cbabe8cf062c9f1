// Stand-in for the account SDK's web-login listener: told when a sign-in has finished.
package com.meitu.library.account.open;

public abstract class i {
    public abstract void a();
}
