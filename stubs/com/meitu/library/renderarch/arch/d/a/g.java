// Stand-in for the render pipeline's frame results, handed to each detector after a frame; nothing reads them here.
package com.meitu.library.renderarch.arch.d.a;

public class g {
}
