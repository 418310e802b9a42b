// Stand-in for com.niaodaifu.core.Utils (the urine-strip SDK's OpenCV helpers; a device SDK not
// served here): transpose and flip as in OpenCV (flip code 0 = around the x axis, > 0 = around
// the y axis, < 0 = both); src and dst may be the same Mat. toBitmap is the stand-in's own helper.
package com.niaodaifu.core;

import android.graphics.Bitmap;

public class Utils {
    public static void transpose(Mat src, Mat dst) {
        int rows = src.height(), cols = src.width();
        int[] s = src.data(), out = new int[s.length];
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < cols; c++) {
                out[c * rows + r] = s[r * cols + c];
            }
        }
        dst.create(cols, rows);
        System.arraycopy(out, 0, dst.data(), 0, out.length);
    }

    public static void flip(Mat src, Mat dst, int flipCode) {
        int rows = src.height(), cols = src.width();
        int[] s = src.data(), out = new int[s.length];
        for (int r = 0; r < rows; r++) {
            int sr = flipCode > 0 ? r : rows - 1 - r;
            for (int c = 0; c < cols; c++) {
                out[r * cols + c] = s[sr * cols + (flipCode == 0 ? c : cols - 1 - c)];
            }
        }
        dst.create(rows, cols);
        System.arraycopy(out, 0, dst.data(), 0, out.length);
    }

    public static Bitmap toBitmap(Mat m, Bitmap reuse) {
        Bitmap b = reuse != null && reuse.getWidth() == m.width() && reuse.getHeight() == m.height()
                ? reuse : Bitmap.createBitmap(m.width(), m.height(), Bitmap.Config.ARGB_8888);
        b.setPixels(m.data(), 0, m.width(), 0, 0, m.width(), m.height());
        return b;
    }
}
