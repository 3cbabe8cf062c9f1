// Stand-in for the social SDK's platform base class: one social platform (its class name tells which).
package com.obtelio.libmtsns.framwork.i;

public abstract class d {
}
