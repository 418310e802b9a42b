// Stand-in for com.yuyh.library.imgsel.common.ImageLoader (ImageSelector library, not served here):
// the app-supplied loader the picker shows its thumbnails with.
package com.yuyh.library.imgsel.common;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {
    void displayImage(Context context, String path, ImageView imageView);
}
