// Stand-in for com.niaodaifu.core.Mat (the urine-strip SDK's repackaged OpenCV types; a device SDK
// not served here): an image of rows x cols pixels held as ARGB ints, row by row (CV_8UC4 only).
package com.niaodaifu.core;

public class Mat {
    private int rows, cols;
    private int[] data = new int[0];

    public Mat() {
    }

    public Mat(int rows, int cols, int type) {
        create(rows, cols);
    }

    /** Resizes to rows x cols; the pixels are kept only when the size is unchanged. */
    public void create(int rows, int cols) {
        if (rows * cols != data.length) {
            data = new int[rows * cols];
        }
        this.rows = rows;
        this.cols = cols;
    }

    public int height() {
        return rows;
    }

    public int width() {
        return cols;
    }

    /** The pixels, ARGB, index row * width() + col. */
    public int[] data() {
        return data;
    }

    public void copyTo(Mat m) {
        if (m == this) {
            return;
        }
        m.create(rows, cols);
        System.arraycopy(data, 0, m.data, 0, data.length);
    }
}
