// Stand-in for com.niaodaifu.core.Point (the urine-strip SDK's repackaged OpenCV types; a device
// SDK not served here). The app only declares a list of it.
package com.niaodaifu.core;

public class Point {
}
