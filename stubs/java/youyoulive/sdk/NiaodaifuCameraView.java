// Stand-in for youyoulive.sdk.NiaodaifuCameraView (the urine-strip camera SDK's preview view; a
// device SDK not served here). There is no camera: the "camera" looks at a picture, FRAME_SIZE
// square: the file named by the system property cyt.strip (any size, scaled to the frame; the app
// scans the band from 20% to 35% of its height), or by default a built-in one, a white 14-pad
// test strip lying across the scan band on a white background. The picture is upright and is
// turned the way a camera delivers it, so the app's transpose + flip(1) makes it upright again.
// Exposure compensation brightens or darkens it.
package youyoulive.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;

import com.niaodaifu.core.CvType;
import com.niaodaifu.core.Mat;
import com.niaodaifu.core.Utils;

public class NiaodaifuCameraView extends NiaodaifuCameraBridgeViewBase {
    private static final int FRAME_SIZE = 480;
    private static final int MAX_EXPOSURE = 12;
    private static final int BACKGROUND = 0xFFF2F2EE;
    private static final int STRIP = 0xFFFDFDFD;
    /** Normal/negative reference colours of the 14 pads, left to right. */
    private static final int[] PADS = {0xFFE9DFB0, 0xFFEFDCB0, 0xFFF2C7A5, 0xFFD6E07A, 0xFFE8A34C, 0xFFE8C64A, 0xFF6F8E5A,
            0xFFE6C3A8, 0xFFEEDFB5, 0xFF7FC8C0, 0xFF3F7FB0, 0xFFD8E4A0, 0xFFE0C888, 0xFFB07FB8};
    private Mat mPicture;
    private final Mat mFrame = new Mat();
    private int mExposure;

    public NiaodaifuCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getMaxExposureCompensation() {
        return MAX_EXPOSURE;
    }

    public void setExposureCompensation(int value) {
        mExposure = Math.max(-MAX_EXPOSURE, Math.min(MAX_EXPOSURE, value));
    }

    public void releaseCamera() {
        disableView();
    }

    @Override
    protected Mat grabFrame() {
        if (mPicture == null) {
            mPicture = picture();
        }
        mPicture.copyTo(mFrame);
        if (mExposure != 0) {
            float gain = 1 + mExposure * 0.05f;
            int[] d = mFrame.data();
            for (int i = 0; i < d.length; i++) {
                int r = Math.min(255, (int) (((d[i] >> 16) & 0xFF) * gain));
                int g = Math.min(255, (int) (((d[i] >> 8) & 0xFF) * gain));
                int b = Math.min(255, (int) ((d[i] & 0xFF) * gain));
                d[i] = 0xFF000000 | r << 16 | g << 8 | b;
            }
        }
        return mFrame;
    }

    private static Mat picture() {
        int s = FRAME_SIZE;
        Mat m = new Mat(s, s, CvType.CV_8UC4);
        String file = System.getProperty("cyt.strip");
        if (file != null && !file.isEmpty()) {
            Bitmap b = BitmapFactory.decodeFile(file);
            if (b == null) {
                throw new IllegalArgumentException("cyt.strip: not a picture: " + file);
            }
            Bitmap.createScaledBitmap(b, s, s, false).getPixels(m.data(), 0, s, 0, 0, s, s);
            return turned(m);
        }
        java.util.Arrays.fill(m.data(), BACKGROUND);
        // The app scans the band from 20% to 35% of the height, 5% to 95% of the width.
        fill(m, s * 7 / 100, s * 93 / 100, s * 23 / 100, s * 32 / 100, STRIP);
        int padLeft = s * 10 / 100, pitch = s * 80 / 100 / PADS.length, pad = pitch * 3 / 4, mid = s * 55 / 200;
        for (int i = 0; i < PADS.length; i++) {
            int x = padLeft + i * pitch;
            fill(m, x, x + pad, mid - pad / 2, mid + pad / 2, PADS[i]);
        }
        return turned(m);
    }

    /** Upright = flip(transpose(raw), 1), so raw = transpose(flip(upright, 1)). */
    private static Mat turned(Mat m) {
        Utils.flip(m, m, 1);
        Utils.transpose(m, m);
        return m;
    }

    private static void fill(Mat m, int x0, int x1, int y0, int y1, int color) {
        for (int y = y0; y < y1; y++) {
            java.util.Arrays.fill(m.data(), y * m.width() + x0, y * m.width() + x1, color);
        }
    }
}
