// Stand-in for com.niaodaifu.core.Rect (the urine-strip SDK's repackaged OpenCV types; a device
// SDK not served here).
package com.niaodaifu.core;

public class Rect {
    public int x, y, width, height;

    public Rect(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
