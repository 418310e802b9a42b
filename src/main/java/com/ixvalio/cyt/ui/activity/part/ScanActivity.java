/*
 * Runs one urine test-strip scan: a waiting countdown first, then live camera frames are rotated
 * and passed to a ControlStrategy, which reports progress codes and final readings back through
 * callbacks. initData picks the strip type and the two durations from the intent action. The
 * camera listener builds the region of interest when the camera starts and analyses each frame
 * after that. When a result callback fires, the scan stops, a JSON payload is built with the user
 * token, a timestamp and a check value, and ResultActivity is opened with it. A sign-in request
 * sent from initView refreshes the shared MainActivity.USERTOKEN that these payloads read.
 */
package com.ixvalio.cyt.ui.activity.part;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvalio.cyt.R;
import com.ixvalio.cyt.base.App;
import com.ixvalio.cyt.ui.activity.GoodsDetailsActivity;
import com.ixvalio.cyt.ui.activity.MainActivity;
import com.ixvalio.cyt.ui.activity.part.http.NetRestClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.niaodaifu.ControlStrategy;
import com.niaodaifu.ImageLocation;
import com.niaodaifu.UrineCheck;
import com.niaodaifu.core.CvType;
import com.niaodaifu.core.Mat;
import com.niaodaifu.core.Point;
import com.niaodaifu.core.Rect;
import com.niaodaifu.core.Scalar;
import com.niaodaifu.core.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import youyoulive.sdk.CodeUtils;
import youyoulive.sdk.CountDownTimerUtil;
import youyoulive.sdk.NDFUtils;
import youyoulive.sdk.NiaodaifuCameraBridgeViewBase;
import youyoulive.sdk.NiaodaifuCameraView;

/**
 * One object serves as camera frame listener, analyzer callback target for the strategy,
 * orientation sensor listener and click handler, so all of them share the timers, views and Mats
 * below.
 */
public class ScanActivity extends Activity implements NiaodaifuCameraBridgeViewBase.NiaodaifuCameraViewListener2,ControlStrategy.ImageAnalyzer,SensorEventListener,View.OnClickListener{
	
	/**
	 * Only read in onCameraFrame, where it decides whether the rotated frame is copied into
	 * mRgbaOutMat.
	 */
	private boolean isLocked = false;
	/**
	 * Passed unchanged to the camera view's setCameraIndex before enableView.
	 */
	private int cameraIndex = 99;
	/**
	 * Display size captured in initView; setScanFan and frameOffsetY place the overlay from these
	 * values.
	 */
	public static int mDeHeight, mDeWidth;
	public static Activity mActivity;
	public static WindowManager mWindow;
	private NiaodaifuCameraView mOpencvCameraView; 
	private TextView messageTextView;
	private TextView descTextView;
	private TextView timeTextView;
	private TextView exposureTextView;
	private boolean isExit = false;
	private Timer exitTimer = null;
	private TimerTask timeTask = null;
	private ImageLocation.PaperType paperType;
	private ControlStrategy strategy;
	private ArrayList<Point> positionPoint;
	private ArrayList<Rect> roiRect;
	private Mat rgbMat;
	private Mat roiMat;
	private Scalar value;
	
	private Mat resultMat;
	private SensorManager mSensorManager;
	private Mat mRgbaOutMat;
	private Rect roi;
	private boolean mRegisteredSensor;
	private UrineCheck urineCheck14;
	
	public static String TAG = "result";
	
	Rect scanRect;
	Rect layoutRect;
	private ImageView backImageView;
	private ImageView scanImg;
	
	private TextView tutorialTextView;
	private LinearLayout scanLayout;
	
	private Button startButton,restartButton;
	
	public static String SP_TIME = "triggerAtTime";
	
	private LinearLayout timeLayout;
	private CountDownTimer timer = null;
	private Animation animation;
	private CountDownTimerUtil checkTimer;
	/**
	 * Longest scan time per strip type; checkTimer is built from it, so it must be set in initData
	 * before that timer is created.
	 */
	private long checktime = 60 * 1000;//本次最长检测时间
	
	private long lastUpdate = 0;
	String infoStr = "";
	/**
	 * Length of the waiting countdown; replaced per strip type in initData before the
	 * CountDownTimer reads it.
	 */
	private long tipsTime =  60*1000;
	private String action;
	/**
	 * Reused as the output of transpose and flip for every frame, so no new Mat is allocated per
	 * frame.
	 */
	private Mat rotMat = new Mat();

	/**
	 * Read from the intent and passed on unchanged to ResultActivity; the default is 0 when the
	 * extra is absent.
	 */
	long archivesId;
	long doctorId;

	@Override  
    public boolean onKeyDown(int keyCode, KeyEvent event) {  
        // The first Home press sets isExit and is consumed; a TimerTask clears the flag after 2000
        // ms, so only a second press within that window reaches the superclass.
        if(KeyEvent.KEYCODE_HOME == keyCode && !isExit){//拦截Home键
            isExit = true ;  
            timeTask = new TimerTask() {  
                @Override  
                public void run() {  
                    isExit = false;  
                }  
            } ;  
            // The Timer is created once and reused; each consumed press schedules a new reset task
            // on it.
            if (exitTimer == null) exitTimer = new Timer();
            exitTimer.schedule(timeTask, 2000);//2秒后重置标志
            return true;  
	    }  
           
		return super.onKeyDown(keyCode, event);  
    }  
    
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, which is why the window is set
		// up first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_scan);
		// Order matters: initListener needs the buttons found by initView, and initData uses views
		// and mDeHeight set there.
		initView();
		initListener();
		initData();
	}
	
	
	
	private void initView(){
		archivesId = getIntent().getLongExtra("archivesId", 0);
		doctorId = getIntent().getLongExtra("doctorId", 0);
		infoStr = getIntent().getStringExtra("infoStr");
		// Sends the request asynchronously, so a result built before the response arrives still
		// uses the earlier MainActivity.USERTOKEN.
		updateUserToken(String.valueOf(doctorId));
		mActivity = this;
		mWindow = (WindowManager) getSystemService(android.content.Context.WINDOW_SERVICE);
		mDeHeight = mWindow.getDefaultDisplay().getHeight();
		mDeWidth = mWindow.getDefaultDisplay().getWidth();
		mSensorManager = (SensorManager)getSystemService(SENSOR_SERVICE);
		exposureTextView = findViewById(R.id.exposureTextView);
		messageTextView = findViewById(R.id.MessageTextView);
		timeTextView=findViewById(R.id.timeTextView);
		descTextView = findViewById(R.id.scan_desctext);
		scanImg = findViewById(R.id.scan_img_left);
		scanLayout = findViewById(R.id.scan_layout);
		timeLayout = findViewById(R.id.scan_tiemlayout);
		urineCheck14 = new UrineCheck();
		strategy =  new ControlStrategy();
		strategy.setImageAnalyzer(this);
		positionPoint = new ArrayList<Point>();
		// init ROI Rect.
		roiRect = new ArrayList<Rect>();
		value = new Scalar(0,0,0,0);
		startButton = findViewById(R.id.scan_start);
		restartButton = findViewById(R.id.scan_restart);
		backImageView = findViewById(R.id.scan_left);
		tutorialTextView = findViewById(R.id.scan_right);
		
		tutorialTextView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// App.isFastClick filters rapid repeat taps so the tutorial page is not opened
				// twice.
				if(App.isFastClick()){
					return ;
				}
				Intent intent = new Intent(ScanActivity.this,GoodsDetailsActivity.class);
				intent.putExtra("isTeach", true);
				intent.putExtra("url", "cyt-goods/cp/cyt-web/html/tutorial.html");
				startActivity(intent);
			}
		});
		
		
	}
	private void initListener(){
		startButton.setOnClickListener(this);
		restartButton.setOnClickListener(this);
		backImageView.setOnClickListener(this);
	}
	
	private void initData(){
		timeLayout.setPivotY((float) (mDeHeight*0.2));
		scanImg.setVisibility(View.INVISIBLE);
		action = this.getIntent().getAction();
		// The intent action must be a numeric string, or parseInt throws. An unlisted value such
		// as 5 leaves paperType unset and keeps the default checktime of 60 s and tipsTime of 60
		// s.
		switch (Integer.parseInt(action)) {
		case 1:
			checktime = 1 * 60 * 1000;
			paperType = ImageLocation.PaperType.Type_11i;
				break;
		case 2:
			checktime = 1 * 60 * 1000;
			paperType = ImageLocation.PaperType.Type_14i;
			break;
		case 3:
			checktime = 2 * 60 * 1000;
			paperType = ImageLocation.PaperType.Type_Ovulation_Green;
			descTextView.setText("试纸从尿液中取出10分钟后开始扫描，根据实际操作占用的时间，可随时扫描");
			// tipsTime still holds 60000 here and the clock in milliseconds is far larger, so the
			// else branch runs. Its inner test also fails, because the difference is far above
			// 120000, so the wait becomes 10 minutes.
			if(tipsTime > System.currentTimeMillis()){
				tipsTime -= System.currentTimeMillis();
			}else{
				if(System.currentTimeMillis() - tipsTime < checktime){
					tipsTime = 0;
				}else{
					tipsTime = 10 * 60 * 1000;
				}
			}
			break;
		case 4:
			checktime = 2 * 60 * 1000;
			tipsTime =  5*60*1000;
			descTextView.setText("试纸从尿液中取出5分钟后开始扫描，根据实际操作占用的时间，可随时扫描");
			paperType = ImageLocation.PaperType.Type_Early_Pregnancy;
			break;
		case 6:
			checktime = 1 * 60 * 1000;
			paperType = ImageLocation.PaperType.Type_Mau;
			break;
		}
		mOpencvCameraView = findViewById(R.id.opencvCameraView);
        // The preview stays hidden during the waiting countdown, although enableView starts the
        // camera now, so onCameraViewStarted can run first.
        mOpencvCameraView.setVisibility(View.INVISIBLE);
		mOpencvCameraView.setNiaodaifuCameraViewListener(this);
		mOpencvCameraView.setCameraIndex(cameraIndex);
		mOpencvCameraView.setKeepScreenOn(true);
		mOpencvCameraView.enableView();

		// This timer, built once checktime holds the strip type's time, starts only once the camera
		// becomes visible. When it finishes, a dialog lets the user end or continue; continuing does
		// not restart it.
		checkTimer = new CountDownTimerUtil(checktime, 1000) {
			
			@Override
			public void onTick(long arg0) {
				
			}
			
			@Override
			public void onFinish() {
				showMsg("本次最佳检测时间已结束，请更换试纸重新扫描；继续扫描可能会影响检测结果的准确性");
			}
		};
		
		 // This is the waiting countdown shown before scanning, built once tipsTime holds the wait of
		 // the strip type. When it finishes it reveals the camera and starts checkTimer, the same
		 // steps as the start button.
		 timer = new CountDownTimer(tipsTime, 1000) {
			//等待计时器，默认1分钟
			@Override
			public void onTick(long millisUntilFinished) {
				timeTextView.setText(millisUntilFinished/1000+"");
			}
			
			@Override
			public void onFinish() {
				startButton.setVisibility(View.INVISIBLE);
				restartButton.setVisibility(View.INVISIBLE);
				timeLayout.setVisibility(View.GONE);
				mOpencvCameraView.setVisibility(View.VISIBLE);
				scanImg.setVisibility(View.VISIBLE);
				checkTimer.start();
			}
		};
		timer.start();
		
	}
	
	/**
	 * Builds a dialog that cannot be dismissed by tapping outside it. One button finishes the
	 * activity through mActivity; the other only closes the dialog and leaves the camera scanning.
	 */
	private void showMsg(String message){
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		builder.setCancelable(false);
		builder.setMessage(message);
		builder.setTitle("提示");
		//添加AlertDialog.Builder对象的setPositiveButton()方法
		builder.setPositiveButton("结束扫描", new DialogInterface.OnClickListener() {
			
		  @Override
		  public void onClick(DialogInterface dialog, int which) {
			  mActivity.finish();
		  }
		});
		builder.setNegativeButton("继续扫描", new DialogInterface.OnClickListener() {
			
		  @Override
		  public void onClick(DialogInterface dialog, int which) {
			  dialog.dismiss();
		  }
		});
		builder.create();
		builder.show();
	}
	
	@Override
	public void onResume() {
		super.onResume();		
		mOpencvCameraView.enableView();
		mOpencvCameraView.setKeepScreenOn(true);
		// Uses the first orientation sensor if there is one. mRegisteredSensor records success, so
		// onPause unregisters only when registration happened.
		List<Sensor> sensors = mSensorManager.getSensorList(Sensor.TYPE_ORIENTATION);
		if(sensors.size()>0){
	   	Sensor sensor=sensors.get(0);
			mRegisteredSensor = mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
		}
	}

	@Override
	public void onPause() {
		if (mRegisteredSensor) {
			mSensorManager.unregisterListener(this);
			mRegisteredSensor = false;
		}
        super.onPause();
        // The camera is disabled after super.onPause. onCameraViewStopped then stops the strategy,
        // and onCameraViewStarted restarts it when onResume enables the view again.
        if (mOpencvCameraView != null){
        	mOpencvCameraView.disableView();
        	mOpencvCameraView.setKeepScreenOn(false);
        }
	}
	
	@Override
	public void onDestroy() {
        super.onDestroy();
        // Both countdowns are cancelled so neither callback touches views or shows a dialog after
        // the activity is gone.
        timer.cancel();
        checkTimer.cancel();
        if (mOpencvCameraView != null){
        	mOpencvCameraView.disableView();
        	mOpencvCameraView.setKeepScreenOn(false);
        }
    }

	@Override
	public void onCameraViewStarted(int width, int height) {
		// The ROI spans 90% of the frame width, centred, starting at 20% of the height and 15%
		// tall. For a 1000x600 frame that is x=50, y=120, width 900, height 90.
		int roiWidth = (int) (0.9 * width);
		roi = new Rect((int)(width - 0.9 * width)/2, (int) (height*0.2), roiWidth, (int) (height*0.15));
		
		// The Mats are sized from the camera frame, and frameOffsetY reads rgbMat, so setScanFan
		// must only run after this allocation.
		rgbMat = new Mat(height, width, CvType.CV_8UC4);
		resultMat = new Mat(height, width, CvType.CV_8UC4);
		roiMat = new Mat(roi.height, roi.width, CvType.CV_8UC4);//新建Mat
		mRgbaOutMat = new Mat(height,width,CvType.CV_8UC4);
		// The camera's maximum exposure compensation is handed over before start, so
		// setExposureCompensationCompensation callbacks stay within the camera's range.
		strategy.setMaxExposureCompensation(mOpencvCameraView.getMaxExposureCompensation());
		// scanRect is only null before the first start, so the layout and the animation run once
		// even if the camera restarts; a restart (after onPause stopped the strategy) starts the
		// strategy again.
		if(scanRect == null){
			setScanFan(mWindow.getDefaultDisplay().getWidth(), mWindow.getDefaultDisplay().getHeight());
		}else{
			strategy.start(roi);
		}
	}
	
	/**
	 * Lays out the overlay from display pixels rather than frame pixels. On a 1080x1920 screen,
	 * rectWidth is 972 at x=54, scanRect is at y=422 with height 288, layoutRect is at y=1010, and
	 * the scan image is 672 tall at y=192.
	 */
	private void setScanFan(int width,int height){
		int rectWidth = (int) (0.9 * width);
		frameOffsetY();
		
		scanRect = new Rect((int)(width - 0.9 * width)/2, (int) (mDeHeight*0.22), rectWidth, (int) (mDeHeight*0.15));
		layoutRect = new Rect((int)(width - 0.9 * width)/2, (int) (height*0.5)+ 50, rectWidth, (int) (height*0.15));
		
		ViewGroup.LayoutParams layoutParams = scanImg.getLayoutParams();
		layoutParams.height =(int) ( mDeHeight*0.35);
		scanImg.setLayoutParams(layoutParams);
		scanImg.setY((float)(mDeHeight*0.1));
		
		scanLayout.setY(layoutRect.y);
		
		//setting timelayout
		timeLayout.setLayoutParams(layoutParams);
		timeLayout.setY((float)(mDeHeight*0.1));
		
		// The scan line slides right by the overlay width every 2.5 s without end; the result
		// callbacks cancel it.
		animation = new TranslateAnimation(0,layoutRect.width, 0, 0);
		animation.setDuration(2500);
		animation.setRepeatCount(Animation.INFINITE);
		scanImg.startAnimation(animation);
		animation.startNow();
		// This starts the strategy on the first camera start; later starts go through the else
		// branch in onCameraViewStarted.
		strategy.start(roi);
	}

	@Override
	public void onCameraViewStopped() {
		strategy.stop();
	}

	@Override
	  public Mat onCameraFrame(NiaodaifuCameraBridgeViewBase.NiaodaifuCameraViewFrame inputFrame) {
		rgbMat = inputFrame.rgba();
		// Transposing and then flipping around the vertical axis turns the frame 90 degrees
		// clockwise, so a W x H frame becomes H x W before analysis.
		Utils.transpose(rgbMat, rotMat);
		Utils.flip(rotMat, rotMat, 1); 
		try{
			// If analysis throws, the exception is only logged and resultMat keeps the previous
			// frame's output, or the blank Mat from onCameraViewStarted.
			resultMat = strategy.analysis(rotMat,roi,paperType,urineCheck14);
		}catch(Exception e){
			Log.d("opencv", "onCameraView error:"+e.getMessage());
		}

		if (!isLocked)
			rotMat.copyTo(mRgbaOutMat);
		return resultMat;
	}
	

	@Override
	public void resultOfBitmapAndJson(Bitmap currentBitmap,Mat currentMat, JSONObject json, int code) {
		// Every result callback first stops the scan timer, the animation and the camera, so the
		// timeout dialog cannot appear over the result screen.
		checkTimer.cancel();
		animation.cancel();
		mOpencvCameraView.releaseCamera();
		try {
			resultFor11(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Copies only id, as category_id, and index from each entry of the strip's data array. Unlike
	 * handlerResult, it marks the result as local and does not finish this activity.
	 */
	private void resultFor11(JSONObject resultJson) throws JSONException{
			JSONObject json = new JSONObject();
		    long timeStamp = System.currentTimeMillis() / 1000;
		    String usertoken = MainActivity.USERTOKEN;
		    json.put(NetRestClient.param_usertoken,usertoken);
		    // The check value is derived from the same seconds timestamp sent as atime, so the two
		    // must come from one clock read.
		    json.put("check",CodeUtils.getCheck(timeStamp,usertoken));
		    json.put("atime",timeStamp); 
		    json.put("type", Integer.parseInt(action));
			json.put("appkey", CodeUtils.getAppKey());
		    JSONArray result = resultJson.getJSONArray("data");
			JSONArray items = new JSONArray();
			for (int i = 0; i < result.length(); i++) {
				JSONObject resultItem = result.getJSONObject(i); 
				JSONObject item = new JSONObject();
				item.put("category_id",resultItem.getString("id"));
				item.put("index", resultItem.getInt("index"));
				items.put(item);
			}
		    
		    json.put("data",items);
		    

			Intent intent = new Intent();
			intent.putExtra("isLocal", true);
			intent.setClass(mActivity, ResultActivity.class);
	        intent.putExtra("result", json.toString());
			intent.putExtra("archivesId", archivesId);
			intent.putExtra("doctorId", doctorId);  
			startActivity(intent);
	}
	
	@Override
	public void handler14items(Bitmap currentBitmap,Mat currentMat, List<List<float[]>> items, int code) {
		checkTimer.cancel();
		animation.cancel();
		mOpencvCameraView.releaseCamera();
		// The 14-item readings are converted by NDFUtils, and code goes on to handlerResult, where
		// a positive value is sent as color_14i.
		handlerResult(NDFUtils.toArray14(items),code);
	}
	
	@Override
	public void handlerOVAndhHCG(Bitmap currentBitmap, Mat currentMat,
			float[][] itemScores, int action, int papertype, int negative) {
		checkTimer.cancel();
		animation.cancel();
		mOpencvCameraView.releaseCamera();
		Log.e(TAG, NDFUtils.toArrayOVandPREG(itemScores).toString());
		handlerResult(NDFUtils.toArrayOVandPREG(itemScores));
	}
	
	/**
	 * Builds the payload for the ovulation and early-pregnancy strips. papertype is 1 for
	 * ovulation and 0 for early pregnancy, and is left out for any other strip.
	 */
	private void handlerResult(JSONArray data){
		JSONObject json = new JSONObject();
	    long timeStamp = System.currentTimeMillis() / 1000;
	    String usertoken = MainActivity.USERTOKEN;
	    try {
	    json.put(NetRestClient.param_usertoken,usertoken);
	    json.put("check",CodeUtils.getCheck(timeStamp,usertoken));
	    json.put("atime",timeStamp); 
	    json.put("type", Integer.parseInt(action));
	    json.put("isnegative", 0);
	    json.put("appkey", CodeUtils.getAppKey());
	    if(paperType == ImageLocation.PaperType.Type_Ovulation_Green){
	    	json.put("papertype", 1);
	    }else if(paperType == ImageLocation.PaperType.Type_Early_Pregnancy){
	    	json.put("papertype", 0);
	    }
	    json.put("data", data);
		// Logs the data through logLong before the screen changes, so payloads over 2000
		// characters are not cut off in logcat.
		logLong(TAG, data.toString());
		
		Intent intent = new Intent();
		intent.setClass(mActivity, ResultActivity.class);
        intent.putExtra("result", json.toString());
		intent.putExtra("archivesId", archivesId);
		intent.putExtra("doctorId", doctorId);  
		startActivity(intent);
		// finish sits inside the try, so if any put throws JSONException the activity stays open
		// and nothing is started.
		finish();
	    } catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same payload as the one-argument form, plus an extend object when code is positive and the
	 * infoStr extra. With code 0 or less, extend is omitted.
	 */
	private void handlerResult(JSONArray data,int code){
		JSONObject json = new JSONObject();
	    long timeStamp = System.currentTimeMillis() / 1000;
	    String usertoken = MainActivity.USERTOKEN;
	    try {
	    json.put(NetRestClient.param_usertoken,usertoken);
	    json.put("check",CodeUtils.getCheck(timeStamp,usertoken));
	    json.put("atime",timeStamp); 
	    json.put("type", Integer.parseInt(action));
	    json.put("isnegative", 0);
	    json.put("appkey", CodeUtils.getAppKey());
	    if(code > 0){
	    	JSONObject extend = new JSONObject();
	    	extend.put("color_14i", code);
	    	json.put("extend", extend);
	    }
	    json.put("data", data);
		logLong(TAG, data.toString());
		
		Intent intent = new Intent();
		intent.setClass(mActivity, ResultActivity.class);
        intent.putExtra("result", json.toString());
		intent.putExtra("archivesId", archivesId);
		intent.putExtra("doctorId", doctorId); 
		intent.putExtra("infoStr", infoStr);
		startActivity(intent);
		finish();
	    } catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Splits content into 2000-character pieces. For 4500 characters it logs tag0 with 0 to 2000
	 * and tag1 with 2000 to 4000, then the plain tag with 4000 to 4500. After 100 pieces the loop
	 * stops, so text beyond 200000 characters is not logged.
	 */
	private void logLong(String tag,String content){
			
		  int contentLength = content.length();
		  int maxLength = 2000;  
		  int start = 0;
		  int end = maxLength;  
		  for (int i = 0; i < 100; i++) {
		    if (contentLength <= end) {  
		      Log.e(tag, content.substring(start, contentLength));  
		      break;  
		    } else {  
		      Log.e(tag + i, content.substring(start, end));  
		      start = end;  
		      end = end + maxLength;  
		    }  
		  } 
	}
	

	@Override
	public void setExposureCompensationCompensation(int value) {
		// The strategy picks the compensation value; the text asks the user for a sharp image on a
		// light background.
		mOpencvCameraView.setExposureCompensation(value);
		messageTextView.setText("请确保图像清晰，在光线适宜、浅色背景上扫描");
	}

	@Override
	public void handlerMessage(int action,int message) {
		Log.e("ScanActivity", action+" error:"+message);
		String string = " 请在光线适宜、浅色背景上扫描";
		// 未列出的状态码不更新提示
		switch (message) {
		case 0:
			string = "";
			break;	
		case 1:
		case 4:
			string = "请确保图像清晰";
			break;
		case 2:
		case 3:
			break;
		case 5:
			string = "请在光线适宜、浅色背景上扫描";
			break;
		case 6:
			string = "试纸条两端要完整扫描";
			break;
		case 96:
			string = "请放在白色背景上扫描";
			break;
		case 99:
			string = "请确保图像清晰";
			break;
		default:
			return;
		}
		
		messageTextView.setText(string);
	}
	
	/**
	 * Vertical offset in pixels: 15% of the frame height, plus half the gap when the display is
	 * taller. With a 1920 display and a 1080-row frame, that is 420 + 162 = 582.
	 */
	private  int frameOffsetY(){
		int height = rgbMat.height();
		int y = 0;
		if(mDeHeight > height){
			y = ((mDeHeight - height) /2 ) + (int)(rgbMat.height()*0.15);
		}else{
			y = (int)(rgbMat.height()*0.15);
		}
		return y;
	}
	
	
	@Override
	public void onSensorChanged(SensorEvent event) {

		if(event.sensor.getType()==Sensor.TYPE_ORIENTATION){
			if(event.values.length>=3){
				long currentTime = System.currentTimeMillis();			
				// Orientation readings are handled at most once every 1500 ms, so the hint text
				// does not flicker with each sensor event.
				if((currentTime - lastUpdate) > 1500){
					lastUpdate = currentTime;
					float x = event.values[0];
					float y = event.values[1];
					float z = event.values[2];
					
					// The phone counts as level when z is in (0, 1) or (-0.9, 0). For z = 0.5 the
					// hint is cleared; for z = 2 or z = -1 the keep-level hint is shown.
					boolean pitchOk = (z < 1 ) & (z > 0);
					boolean rollOk = (z < 0 ) & (z > -0.9);
					if(!pitchOk &&  !rollOk ){
						messageTextView.setText("请将手机保持水平方向 ");
					}else{
						messageTextView.setText(" ");
					}
				}
			}
		}		
	}


	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}


	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.scan_start:
			// The waiting countdown is cancelled before starting scanning by hand, so its onFinish
			// cannot start checkTimer a second time.
			timer.cancel();
			timeLayout.setVisibility(View.GONE);
			mOpencvCameraView.setVisibility(View.VISIBLE);
			scanImg.setVisibility(View.VISIBLE);
			startButton.setVisibility(View.INVISIBLE);
			restartButton.setVisibility(View.INVISIBLE);
			checkTimer.start();
			break;
		case R.id.scan_restart:
			tipsTime = 60*1000;
			// For action 3 a new 10-minute countdown replaces the old timer, because a
			// CountDownTimer's length is fixed when it is built.
			if(action.equals("3")){
				tipsTime = 10*60*1000;
				timer.cancel();
				timer = new CountDownTimer(tipsTime, 1000) {
					
					@Override
					public void onTick(long millisUntilFinished) {
						timeTextView.setText(millisUntilFinished/1000+"");
					}
					
					@Override
					public void onFinish() {
						startButton.setVisibility(View.INVISIBLE);
						restartButton.setVisibility(View.INVISIBLE);
						timeLayout.setVisibility(View.GONE);
						mOpencvCameraView.setVisibility(View.VISIBLE);
						scanImg.setVisibility(View.VISIBLE);
						checkTimer.start();
					}
				}.start();
				mOpencvCameraView.setVisibility(View.INVISIBLE);
			}else{
				timer.cancel();
				// onTick is called directly so the displayed number updates at once, before start
				// restarts the existing timer with the length it was built with.
				timer.onTick(tipsTime);
				timer.start();
				mOpencvCameraView.setVisibility(View.INVISIBLE);
			}
			break;
		case R.id.scan_left:
			onBackPressed();
			break;
		}
		
	}

	/**
	 * Signs the request with a seconds timestamp and the app key, and stores the returned
	 * usertoken in the static MainActivity.USERTOKEN. If data or usertoken is missing, the
	 * JSONException is only printed and the old token stays.
	 */
	private void updateUserToken(String userId){
		long timeStamp = System.currentTimeMillis()/1000;
		RequestParams params = new RequestParams();
		params.put("userbind", userId);
		params.put("appkey", CodeUtils.getAppKey());
		params.put("sign", CodeUtils.getSign(timeStamp));
		params.put("atime", timeStamp);
		
		NetRestClient.post(ScanActivity.this, NetRestClient.interface_usersign_isbind, params,
				new JsonHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject json) {
						super.onSuccess(statusCode, headers, json);
						Log.e("tag", "usersign isbind: " + statusCode);
						try {
							JSONObject result = json.getJSONObject("data");
							MainActivity.USERTOKEN = result
									.getString("usertoken");
							
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				});
	}
	
}
