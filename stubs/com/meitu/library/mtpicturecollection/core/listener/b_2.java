// Stand-in for the picture-collection SDK's upload listener (b_2): a() done, a(code, message) failed, a(uuid) picture id.
package com.meitu.library.mtpicturecollection.core.listener;

public interface b_2 {
    void a();

    void a(int errorCode, String errorMsg);

    void a(String uuid);
}
