// Stand-in for com.niaodaifu.ControlStrategy (the urine-strip SDK's analyzer; a device SDK not
// served here). Plain pixel work instead of the real image analysis:
// - the background colour is the mean of the ROI's top row; too dark raises the exposure (or asks
//   for light, message 5), a coloured background asks for a white one (96);
// - the pads are the runs along the ROI's middle row whose colour is far from the background; no
//   run = searching (2), a count other than the strip type's = strip not wholly in view (6);
// - each pad's reading is the mean {R, G, B} of a square at its centre (half the pad's width);
// - after GOOD_FRAMES good frames in a row the readings go out once: handler14items(bitmap, mat,
//   readings, 0) for the item strips, handlerOVAndhHCG(bitmap, mat, per-line means, action,
//   papertype, 0) for ovulation (papertype 1) and early pregnancy (0).
// handlerMessage(action, message) gets the intent action of the strip type (1, 2, 3, 4, 6) and is
// sent when the message changes. analysis returns the frame with the ROI outlined (green = strip found).
package com.niaodaifu;

import android.graphics.Bitmap;

import com.niaodaifu.core.Mat;
import com.niaodaifu.core.Rect;
import com.niaodaifu.core.Utils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ControlStrategy {
    private static final int GOOD_FRAMES = 5;
    private static final int PAD_DIFF = 60;
    private ImageAnalyzer analyzer;
    private int maxExposure;
    private int exposure;
    private boolean newMeasurement = true;
    private int lastMessage = -1;
    private final Mat out = new Mat();

    public interface ImageAnalyzer {
        void resultOfBitmapAndJson(Bitmap currentBitmap, Mat currentMat, JSONObject json, int code);

        void handler14items(Bitmap currentBitmap, Mat currentMat, List<List<float[]>> items, int code);

        void handlerOVAndhHCG(Bitmap currentBitmap, Mat currentMat, float[][] itemScores, int action, int papertype, int negative);

        void setExposureCompensationCompensation(int value);

        void handlerMessage(int action, int message);
    }

    public void setImageAnalyzer(ImageAnalyzer analyzer) {
        this.analyzer = analyzer;
    }

    public void setMaxExposureCompensation(int max) {
        maxExposure = max;
    }

    /** Begins a new measurement; the ROI itself comes with each analysis call. */
    public void start(Rect roi) {
        newMeasurement = true;
    }

    /** Drops the measurement under way; later frames start a new one. */
    public void stop() {
        newMeasurement = true;
    }

    public Mat analysis(Mat frame, Rect roi, ImageLocation.PaperType type, UrineCheck check) {
        if (newMeasurement) {
            check.reset();
            newMeasurement = false;
        }
        frame.copyTo(out);
        int w = frame.width();
        int x0 = Math.max(0, roi.x), y0 = Math.max(0, roi.y);
        int x1 = Math.min(w, roi.x + roi.width), y1 = Math.min(frame.height(), roi.y + roi.height);
        if (x1 - x0 < 10 || y1 - y0 < 4 || check.reported) {
            return out;
        }
        int[] px = frame.data();
        float[] bg = mean(px, w, x0, y0, x1, y0 + 1);
        List<int[]> pads = new ArrayList<>();
        int mid = (y0 + y1) / 2, runStart = -1, minRun = Math.max(3, (x1 - x0) / 100);
        for (int x = x0; x <= x1; x++) {
            boolean pad = x < x1 && diff(px[mid * w + x], bg) > PAD_DIFF;
            if (pad && runStart < 0) {
                runStart = x;
            } else if (!pad && runStart >= 0) {
                if (x - runStart >= minRun) {
                    pads.add(new int[]{runStart, x});
                }
                runStart = -1;
            }
        }
        int expected = type == ImageLocation.PaperType.Type_11i ? 11 : type == ImageLocation.PaperType.Type_14i ? 14 : 2;
        int message;
        if (luma(bg) < 120) {
            message = 5;
            if (exposure < maxExposure) {
                analyzer.setExposureCompensationCompensation(++exposure);
            }
        } else if (Math.max(bg[0], Math.max(bg[1], bg[2])) - Math.min(bg[0], Math.min(bg[1], bg[2])) > 40) {
            message = 96;
        } else if (pads.isEmpty()) {
            message = 2;
        } else if (pads.size() != expected) {
            message = 6;
        } else {
            message = 0;
        }
        outline(x0, y0, x1, y1, message == 0 ? 0xFF00C853 : 0xFFFF5252);
        int action = action(type);
        if (message != lastMessage) {
            lastMessage = message;
            analyzer.handlerMessage(action, message);
        }
        if (message != 0) {
            check.goodFrames = 0;
            return out;
        }
        for (int i = 0; i < pads.size(); i++) {
            int a = pads.get(i)[0], b = pads.get(i)[1], q = Math.max(1, (b - a) / 4);
            if (check.items.size() <= i) {
                check.items.add(new ArrayList<float[]>());
            }
            check.items.get(i).add(mean(px, w, a + q, Math.max(y0, mid - q), b - q, Math.min(y1, mid + q + 1)));
        }
        if (++check.goodFrames >= GOOD_FRAMES) {
            check.reported = true;
            Bitmap bitmap = Utils.toBitmap(frame, null);
            if (type == ImageLocation.PaperType.Type_Ovulation_Green || type == ImageLocation.PaperType.Type_Early_Pregnancy) {
                float[][] scores = new float[check.items.size()][];
                for (int i = 0; i < scores.length; i++) {
                    scores[i] = average(check.items.get(i));
                }
                analyzer.handlerOVAndhHCG(bitmap, frame, scores, action, type == ImageLocation.PaperType.Type_Ovulation_Green ? 1 : 0, 0);
            } else {
                analyzer.handler14items(bitmap, frame, check.items, 0);
            }
        }
        return out;
    }

    private static int action(ImageLocation.PaperType type) {
        switch (type) {
            case Type_11i:
                return 1;
            case Type_Ovulation_Green:
                return 3;
            case Type_Early_Pregnancy:
                return 4;
            case Type_Mau:
                return 6;
            default:
                return 2;
        }
    }

    private void outline(int x0, int y0, int x1, int y1, int color) {
        int[] o = out.data();
        int w = out.width();
        for (int t = 0; t < 2; t++) {
            for (int x = x0; x < x1; x++) {
                o[(y0 + t) * w + x] = color;
                o[(y1 - 1 - t) * w + x] = color;
            }
            for (int y = y0; y < y1; y++) {
                o[y * w + x0 + t] = color;
                o[y * w + x1 - 1 - t] = color;
            }
        }
    }

    private static float[] mean(int[] px, int w, int x0, int y0, int x1, int y1) {
        float r = 0, g = 0, b = 0;
        int n = 0;
        for (int y = y0; y < y1; y++) {
            for (int x = x0; x < x1; x++, n++) {
                int p = px[y * w + x];
                r += (p >> 16) & 0xFF;
                g += (p >> 8) & 0xFF;
                b += p & 0xFF;
            }
        }
        n = Math.max(n, 1);
        return new float[]{r / n, g / n, b / n};
    }

    private static float[] average(List<float[]> readings) {
        float[] sum = new float[3];
        for (float[] f : readings) {
            for (int i = 0; i < 3; i++) {
                sum[i] += f[i] / readings.size();
            }
        }
        return sum;
    }

    private static float diff(int p, float[] bg) {
        return Math.abs(((p >> 16) & 0xFF) - bg[0]) + Math.abs(((p >> 8) & 0xFF) - bg[1]) + Math.abs((p & 0xFF) - bg[2]);
    }

    private static float luma(float[] c) {
        return 0.299f * c[0] + 0.587f * c[1] + 0.114f * c[2];
    }
}
