// Stand-in for the GDT (Tencent YLH) ad SDK (not served by any registry): the size of an express ad in dp; FULL_WIDTH (-1) fills the width, AUTO_HEIGHT (-2) wraps the content.
package com.qq.e.ads.nativ;

public class ADSize {
    static final int FULL_WIDTH = -1;
    static final int AUTO_HEIGHT = -2;

    final int width;
    final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
