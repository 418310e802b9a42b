// Stand-in for com.maning.imagebrowserlibrary.ImageEngine (MNImageBrowser, not served here): the
// app-supplied loader for one page of the browser.
package com.maning.imagebrowserlibrary;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public interface ImageEngine {
    void loadImage(Context context, String url, ImageView imageView, View progressView, View rootView);
}
