// Stand-in for youyoulive.sdk.NiaodaifuCameraBridgeViewBase (the urine-strip camera SDK, built
// like OpenCV's CameraBridgeViewBase; a device SDK not served here). While enabled it takes a frame
// from the subclass every FRAME_INTERVAL ms on the main looper: the first one starts the listener
// (onCameraViewStarted(width, height)); frames go to onCameraFrame only while the view is shown
// (a hidden preview has no surface); the Mat returned is what the view draws.
package youyoulive.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.niaodaifu.core.Mat;
import com.niaodaifu.core.Utils;

public abstract class NiaodaifuCameraBridgeViewBase extends View {
    private static final long FRAME_INTERVAL = 100;
    protected int mCameraIndex;
    private NiaodaifuCameraViewListener2 mListener;
    private boolean mEnabled;
    private boolean mStarted;
    private Bitmap mCacheBitmap;
    private final Matrix mMatrix = new Matrix();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mFrameTask = new Runnable() {
        @Override
        public void run() {
            deliverFrame();
        }
    };

    public interface NiaodaifuCameraViewListener2 {
        void onCameraViewStarted(int width, int height);

        void onCameraViewStopped();

        Mat onCameraFrame(NiaodaifuCameraViewFrame inputFrame);
    }

    public interface NiaodaifuCameraViewFrame {
        Mat rgba();
    }

    public NiaodaifuCameraBridgeViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The next camera frame, ARGB. */
    protected abstract Mat grabFrame();

    public void setNiaodaifuCameraViewListener(NiaodaifuCameraViewListener2 listener) {
        mListener = listener;
    }

    public void setCameraIndex(int cameraIndex) {
        mCameraIndex = cameraIndex;
    }

    public void enableView() {
        if (!mEnabled) {
            mEnabled = true;
            mHandler.post(mFrameTask);
        }
    }

    public void disableView() {
        mEnabled = false;
        mHandler.removeCallbacks(mFrameTask);
        if (mStarted) {
            mStarted = false;
            if (mListener != null) {
                mListener.onCameraViewStopped();
            }
        }
    }

    private void deliverFrame() {
        if (!mEnabled) {
            return;
        }
        final Mat frame = grabFrame();
        if (!mStarted) {
            mStarted = true;
            if (mListener != null) {
                mListener.onCameraViewStarted(frame.width(), frame.height());
            }
        }
        if (mEnabled && isShown() && mListener != null) {
            Mat shown = mListener.onCameraFrame(new NiaodaifuCameraViewFrame() {
                @Override
                public Mat rgba() {
                    return frame;
                }
            });
            if (shown != null && shown.width() > 0 && shown.height() > 0) {
                mCacheBitmap = Utils.toBitmap(shown, mCacheBitmap);
                invalidate();
            }
        }
        if (mEnabled) {
            mHandler.postDelayed(mFrameTask, FRAME_INTERVAL);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mCacheBitmap == null) {
            return;
        }
        float scale = Math.min(getWidth() / (float) mCacheBitmap.getWidth(), getHeight() / (float) mCacheBitmap.getHeight());
        mMatrix.setScale(scale, scale);
        mMatrix.postTranslate((getWidth() - mCacheBitmap.getWidth() * scale) / 2, (getHeight() - mCacheBitmap.getHeight() * scale) / 2);
        canvas.drawBitmap(mCacheBitmap, mMatrix, null);
    }
}
