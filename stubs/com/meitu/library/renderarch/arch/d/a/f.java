// Stand-in for the render pipeline's camera frame data: a luminance plane (a), width (b), height (c) and bytes per pixel (f).
package com.meitu.library.renderarch.arch.d.a;

public class f {
    public byte[] a;
    public int b;
    public int c;
    public int f;
}
