package com.ixvalio.cyt.uils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.ixvalio.cyt.R;

/**
 * Glide wrappers for the app's image views.
 */
public class ImageLoadUtils {

    public static void display(Context context, ImageView view, String url) {
        Glide.with(context).load(url).into(view);
    }

    /**
     * Goods thumbnails: centre-cropped with 4dp rounded corners.
     */
    public static void displayRound(Context context, ImageView view, String url) {
        int radius = Math.round(4 * context.getResources().getDisplayMetrics().density);
        Glide.with(context).load(url).transform(new CenterCrop(), new RoundedCorners(radius)).into(view);
    }

    /**
     * The full-screen opening ad of the splash screen.
     */
    public static void displayRoundSplash(Context context, ImageView view, String url) {
        Glide.with(context).load(url).centerCrop().into(view);
    }

    /**
     * Avatar into a (circle) image view; no cross-fade, which circular views cannot draw. The
     * launcher icon stands in while loading and when there is no avatar.
     */
    public static void displayHead(Context context, ImageView view, String url) {
        Glide.with(context).load(url).dontAnimate()
                .placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(view);
    }
}
