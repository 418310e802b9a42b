// Stand-in for com.niaodaifu.UrineCheck (the urine-strip SDK; a device SDK not served here): the
// state of one measurement, the pad readings gathered frame by frame by ControlStrategy.
package com.niaodaifu;

import java.util.ArrayList;
import java.util.List;

public class UrineCheck {
    /** One list per pad, one {R, G, B} reading per good frame. */
    final List<List<float[]>> items = new ArrayList<>();
    int goodFrames;
    boolean reported;

    void reset() {
        items.clear();
        goodFrames = 0;
        reported = false;
    }
}
