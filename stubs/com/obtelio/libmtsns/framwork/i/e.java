// Stand-in for the social SDK's action listener: told the status of a platform action (login, share).
package com.obtelio.libmtsns.framwork.i;

public abstract class e {
    public abstract void a(d platform, int action, com.obtelio.libmtsns.framwork.b.b_2 result, Object... args);
}
