// Stand-in for com.niaodaifu.core.CvType (the urine-strip SDK's repackaged OpenCV types; a device
// SDK not served here). Only 4-channel 8-bit images exist in the stand-in.
package com.niaodaifu.core;

public class CvType {
    public static final int CV_8UC4 = 24;
}
