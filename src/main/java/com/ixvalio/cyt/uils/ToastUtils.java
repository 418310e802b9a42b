/*
 * Shows toasts through two reused static Toast objects. One is a plain text toast used by the
 * show* methods; the other uses a custom inflated layout holding a text and an optional image.
 * Because the object is reused, a new message replaces the text and duration of the current toast
 * instead of queueing another one. Resource ids are resolved to text through
 * AppUtils.getContext(), or through the passed Context in show(Context, ...).
 */
package com.ixvalio.cyt.uils;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvalio.cyt.R;

public class ToastUtils {
    /**
     * Created lazily on first use and shared by every text method in this class.
     */
    private static Toast toast;

    /**
     * The first call builds the toast with makeText; later calls only reset its text and duration.
     */
    private static Toast initToast(CharSequence text, int duration) {
        if (toast == null) {
            toast = Toast.makeText(AppUtils.getContext(), text, duration);
        } else {
            toast.setText(text);
            toast.setDuration(duration);
        }
        return toast;
    }

    public static void showShort(CharSequence message) {
        initToast(message, Toast.LENGTH_SHORT).show();
    }

    public static void showShort(int message) {
        CharSequence text = AppUtils.getContext().getResources().getText(message);
        initToast(text, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(CharSequence message) {
        initToast(message, Toast.LENGTH_LONG).show();
    }

    public static void showLong(int message) {
        CharSequence text = AppUtils.getContext().getResources().getText(message);
        initToast(text, Toast.LENGTH_LONG).show();
    }

    public static void show(CharSequence message, int duration) {
        initToast(message, duration).show();
    }

    public static void show(Context context, int message, int duration) {
        // The passed context is used only to look up the string; the toast itself still comes from
        // initToast, built on AppUtils.getContext().
        CharSequence text = context.getResources().getText(message);
        initToast(text, duration).show();
    }

    private static Toast imgToast;

    public static Toast showToastWithImg(String hint, int resId) {
        if (imgToast == null) {
            imgToast = new Toast(AppUtils.getContext());
        }
        // A fresh view is inflated on every call and set on the shared imgToast, so no image or
        // text from the previous message carries over.
        View view = LayoutInflater.from(AppUtils.getContext()).inflate(R.layout.toast_custom, null);
        TextView tv_hint = view.findViewById(R.id.toast_custom_tv);
        tv_hint.setText(TextUtils.isEmpty(hint) ? "" : hint);
        ImageView iv_icon = view.findViewById(R.id.toast_custom_iv);
        // For a resId of 0 or less the image keeps whatever visibility the toast_custom layout
        // gives it.
        if (resId > 0) {
            iv_icon.setVisibility(View.VISIBLE);
            iv_icon.setImageResource(resId);
        }
        imgToast.setView(view);
        imgToast.setGravity(Gravity.CENTER, 0, 0);
        imgToast.show();
        return imgToast;
    }
    public static Toast showToastWithImgNew(String hint, int resId) {
        if (imgToast == null) {
            imgToast = new Toast(AppUtils.getContext());
        }
        View view = LayoutInflater.from(AppUtils.getContext()).inflate(R.layout.toast_custom, null);
        TextView tv_hint = view.findViewById(R.id.toast_custom_tv);
        tv_hint.setText(TextUtils.isEmpty(hint) ? "" : hint);
        ImageView iv_icon = view.findViewById(R.id.toast_custom_iv);
        if (resId > 0) {
            iv_icon.setVisibility(View.VISIBLE);
            iv_icon.setImageResource(resId);

            // resId must point to an animation drawable, otherwise this cast throws
            // ClassCastException.
            AnimationDrawable animationDrawable= (AnimationDrawable) iv_icon.getDrawable();
            //设置动画循环播放
            animationDrawable.setOneShot(false);
            //通过判断动画的状态来控制动画的开始或暂停
            if (animationDrawable.isRunning()) {
                animationDrawable.stop();
            }
            animationDrawable.start();
        }else {
            // Unlike showToastWithImg, a missing icon hides the image view entirely.
            iv_icon.setVisibility(View.GONE);
        }
        imgToast.setView(view);
        imgToast.setGravity(Gravity.CENTER, 0, 0);
        imgToast.show();
        return imgToast;
    }

}
