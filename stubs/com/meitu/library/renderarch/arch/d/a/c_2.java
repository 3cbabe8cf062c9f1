// Stand-in for the render pipeline's detection frame: the RGBA frame (b) that detectors read.
package com.meitu.library.renderarch.arch.d.a;

public class c_2 {
    public e b;
}
