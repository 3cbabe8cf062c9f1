// Stand-in for the account SDK's agreement callback: has the user agreed, and record that they have.
package com.meitu.library.account.open;

public interface g {
    boolean a();

    void b();
}
