// Stand-in for com.yuyh.library.imgsel.ISNav (ImageSelector library, not served here): holds the
// image loader and starts the picker (ui.ISListActivity) for a result; the picked paths come back
// as the String ArrayList extra "result".
package com.yuyh.library.imgsel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.yuyh.library.imgsel.common.ImageLoader;
import com.yuyh.library.imgsel.config.ISListConfig;
import com.yuyh.library.imgsel.ui.ISListActivity;

public class ISNav {
    private static final ISNav INSTANCE = new ISNav();
    private ImageLoader imageLoader;

    public static ISNav getInstance() {
        return INSTANCE;
    }

    public void init(ImageLoader loader) {
        imageLoader = loader;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    /** context must be the Activity that receives the result. */
    public void toListActivity(Context context, ISListConfig config, int requestCode) {
        Intent intent = new Intent(context, ISListActivity.class);
        intent.putExtra(ISListActivity.EXTRA_CONFIG, config);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }
}
