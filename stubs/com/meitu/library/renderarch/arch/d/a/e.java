// Stand-in for the render pipeline's RGBA frame: pixels (a), width (b), height (c), row stride in pixels (d) and orientation (e).
package com.meitu.library.renderarch.arch.d.a;

public class e {
    public byte[] a;
    public int b;
    public int c;
    public int d;
    public int e;
}
