/*
 * Records a portrait MP4 clip with sound while the user holds a button, then returns the file path
 * to the calling screen. Once the preview surface exists, the surface callback opens the camera
 * and starts the preview. A press builds a MediaRecorder on that unlocked camera and starts a
 * background thread that counts progress ticks, which the handler pushes to the progress bar on
 * the main thread. Releasing the button, or the bar reaching its end, stops the take and saves it;
 * sliding up before release marks it as cancelled, so the file is deleted instead. The shared
 * flags isRecording and isRunning decide which stop steps still act.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.module.main.view.VideoRecoding.BothWayProgressBar;
import com.cn.zendalio.cyberway11.config.Constants;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Timer;

/**
 * 视频拍摄录制
 */
public class RecodeActivity extends AppCompatActivity implements View.OnTouchListener,BothWayProgressBar.OnProgressEndListener,MediaRecorder.OnErrorListener {
    private static final int LISTENER_START = 0x0c8;
    /**
     * Result code passed to setResult with the "videoPath" extra once a take is saved, so callers
     * check this value rather than RESULT_OK.
     */
    private static final int VIDEO_RESULT_CODE = 1004;
    private SurfaceView mSurfaceView;
    private SurfaceHolder mSurfaceHolder;
    private View mStartButton;
    private TextView mTvTip;
    private BothWayProgressBar mProgressBar;
    private Camera mCamera;
    private MediaRecorder mMediaRecorder;
    private MyHandler mHandler;
    private OnRecordFinishListener mOnRecordFinishListener;
    private Timer mTimer;
    private Thread mProgressThread;
    int position;
    private boolean isCancel;
    private boolean isRecording;
    private boolean isOpenCamera;
    private boolean isRunning;
    private int mRecordMaxTime;
    private int mTimeCount;
    /**
     * Written by the progress thread once per 20 ms tick and read on the main thread by the
     * handler and by the short-take check; 50 ticks is roughly one second.
     */
    private int mProgress;
    private int mWidth;
    private int mHeight;
    /**
     * Target file of the current take, chosen by createRecordDir before each recording and deleted
     * again by stopUnSave.
     */
    private File mVecordFile = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_vedio_main);
        initView();
    }

    public void initView() {
        mWidth = 640;
        mHeight = 480;
        mProgressBar = (BothWayProgressBar) findViewById(R.id.main_progress_bar);//进度开始
        mSurfaceView = (SurfaceView) findViewById(R.id.main_surface_view);//控件
        mStartButton = findViewById(R.id.tvw_press);//开始
        mTvTip = (TextView) findViewById(R.id.main_tv_tip);
        mStartButton.setOnTouchListener(this);
        mProgressBar.setOnProgressEndListener(this);
        // With this true, surfaceCreated opens the camera rather than record, and surfaceDestroyed
        // frees it.
        isOpenCamera = true;//打开相机
        mSurfaceHolder = mSurfaceView.getHolder();//控制器
        mSurfaceHolder.addCallback(new CustomCallBack());
        mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // The handler is created here on the main thread, so messages posted from the progress
        // thread are handled on the UI thread, where the bar may be touched.
        mHandler = new MyHandler(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
    }
    @Override
    public void onProgressEndListener() {
        // Reaching the end of the bar saves the take just as a normal release does.
        stop();
    }
    @Override
    public void onError(MediaRecorder mediaRecorder, int what, int extra) {
        try {
            if (mediaRecorder != null) {
                // Resetting returns the recorder to idle; clearing isRecording makes stopRecord
                // and stopUnSave skip their stop calls on the reset recorder.
                mediaRecorder.reset();
                isRecording = false;
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Any camera already held is freed first so the device is not opened twice; if open throws,
     * mCamera stays null and the preview setup below is skipped.
     */
    private void initCamera() throws IOException {
        if (mCamera != null) {
            freeCameraResource();
        }
        try {
            mCamera = Camera.open();
        } catch (Exception e) {
            e.printStackTrace();
            freeCameraResource();
        }
        if (mCamera != null) {
            setCameraParams();
            // Rotates only the on-screen preview by 90 degrees for portrait; the recorded file
            // gets its rotation from setOrientationHint instead.
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewDisplay(mSurfaceHolder);
            mCamera.startPreview();
            // Unlocking lets the MediaRecorder take over the camera through setCamera in
            // initRecord; lock in freeCameraResource takes it back before release.
            mCamera.unlock();
        }
    }
    private void freeCameraResource() {
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.lock();
            mCamera.release();
            mCamera = null;
        }
    }
        //设置录制的屏幕显示
    private void setCameraParams() {
        if (mCamera != null) {
            Camera.Parameters params = mCamera.getParameters();
            params.set("orientation", "portrait");
            mCamera.setParameters(params);
        }
    }
        //开始录制
    public void record(OnRecordFinishListener onRecordFinishListener) {
        this.mOnRecordFinishListener = onRecordFinishListener;
        // The file must be chosen before initRecord, which hands its path to setOutputFile.
        createRecordDir();
        try {
            if (!isOpenCamera) {
                initCamera();
            }
            initRecord();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    private void createRecordDir() {
        File mCropFile = new File(Constants.VIDEO_PATH);
        if (!mCropFile.exists()) {
            mCropFile.mkdir();
        }
        // The file name is the current time in milliseconds plus ".mp4".
        mVecordFile = new File(mCropFile, System.currentTimeMillis() + ".mp4");//使用当前时间拼接文件名
        }
    private void initRecord() throws IOException {
        mMediaRecorder = new MediaRecorder();
        mMediaRecorder.reset();
        if (mCamera != null)
            mMediaRecorder.setCamera(mCamera);
        mMediaRecorder.setOnErrorListener(this);
        mMediaRecorder.setPreviewDisplay(mSurfaceHolder.getSurface());
        // MediaRecorder requires this order: sources, then output format, then encoders, size and
        // output file, then prepare and start; calls out of order throw IllegalStateException.
        mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);//获得声音
        mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC); // 设置录制的声音算法
        mMediaRecorder.setVideoSize(mWidth, mHeight);// 设置所拍摄视频文件的分辨率
        // 512 * 1024 gives 524288 bits per second for the video stream.
        mMediaRecorder.setVideoEncodingBitRate(512 * 1024);// 设置视频录制的比特率
        mMediaRecorder.setOrientationHint(90);//设置视频录制的方向
        mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        mMediaRecorder.setOutputFile(mVecordFile.getAbsolutePath());
        mMediaRecorder.prepare();
        try {
            // isRecording is set only after start returns, so a failed start leaves the stop paths
            // from calling stop.
            mMediaRecorder.start();
            isRecording = true;
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //停止录制
    public void stopRecord() {
        // Saves the take: stops the recorder, returns the path and closes the screen; nothing
        // happens unless a take is running.
        if (mMediaRecorder != null) {
            mMediaRecorder.setOnErrorListener(null);
            mMediaRecorder.setPreviewDisplay(null);
            try {
                if (isRecording) {
                    // The flags are cleared before stop, so the progress thread ends even if stop
                    // throws.
                    isRunning = false;
                    isRecording = false;
                    mMediaRecorder.stop();
                    Toast.makeText(this, "视频拍摄成功", Toast.LENGTH_SHORT).show();

                    // 返回文件路径
                    Intent intent = new Intent();
                    intent.putExtra("videoPath",mVecordFile.getAbsolutePath().toString());
                    setResult(VIDEO_RESULT_CODE,intent);
                    finish();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (RuntimeException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Ends a take without returning it by stopping the recorder and deleting the partial file; the
     * recorder itself is left for releaseRecord.
     */
    private void stopUnSave() {
        if (mMediaRecorder != null) {
            mMediaRecorder.setOnErrorListener(null);
            mMediaRecorder.setPreviewDisplay(null);

            if (isRecording) {
                isRunning = false;
                isRecording = false;
                try {
                    // stop throws a RuntimeException when too little data was recorded; catching
                    // it lets the file still be deleted.
                    mMediaRecorder.stop();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                if (mVecordFile.exists()) {
                    mVecordFile.delete();
                }
            }
        }
    }

    /**
     * The recorder is stopped, then released, and only then is the camera locked and freed, since
     * the recorder uses it until release.
     */
    public void stop() {
        isRunning = false;
        stopRecord();
        releaseRecord();
        freeCameraResource();
    }
    private void releaseRecord() {
        if (mMediaRecorder != null) {
            mMediaRecorder.setOnErrorListener(null);
            try {
                mMediaRecorder.release();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Cleared even when release throws, so a later take builds a fresh recorder.
        mMediaRecorder = null;
    }

    public interface OnRecordFinishListener {//接口
        void onRecordFinish();
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean ret = false;
        int action = event.getAction();
        // Coordinates are relative to the pressed view, so y turns negative once the finger moves
        // above its top edge.
        float y = event.getY();
        float x = event.getX();
        int XScreenWidth = v.getWidth();
        float xChange = XScreenWidth - 200;
        float yChange = 0;
        switch (v.getId()) {
            case R.id.tvw_press:
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        mProgressBar.setCancel(false);
                        mTvTip.setVisibility(View.VISIBLE);
                        mTvTip.setText("↑ 上滑取消");
                        mProgressBar.setVisibility(View.VISIBLE);
                        Toast.makeText(this, "开始录制",Toast.LENGTH_SHORT).show();
                        record(new OnRecordFinishListener() { //调用录制
                            @Override
                            public void onRecordFinish() {
                            }
                        });
                        // 启动progress的线程
                        mProgressThread = new Thread() { // 通过线程来改变progress的变化
                            @Override
                            public void run() {
                                super.run();
                                try {
                                    // Adds one tick every 20 ms until a stop path clears
                                    // isRunning; each tick posts a what-0 message that the handler
                                    // turns into a bar update.
                                    mProgress = 0;
                                    isRunning = true;
                                    while (isRunning) {
                                        mProgress++;
                                        mHandler.obtainMessage(0).sendToTarget();
                                        Thread.sleep(20);
                                    }
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        };
                        mProgressThread.start();
                        ret = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        mTvTip.setVisibility(View.INVISIBLE);
                        mProgressBar.setVisibility(View.INVISIBLE);
                        // Both uncancelled branches call stop, which saves and returns the file; a
                        // take under 50 ticks only adds the "too short" message.
                        if (!isCancel){
                            // 停止录制 (进度不足50时提示时间太短)
                            if (mProgress < 50) {
                                stop();
                                Toast.makeText(this, "时间太短", Toast.LENGTH_SHORT).show();
                            } else {
                                stop();
                            }
                        }else {
                            // stopUnSave runs first and clears isRecording, so the following stop
                            // skips saving and only releases the recorder and camera.
                            stopUnSave();
                            stop();
                            isCancel = false;
                            Toast.makeText(this, "取消录制", Toast.LENGTH_SHORT).show();
                            mProgressBar.setCancel(false);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float evY = event.getY();//滑动的y轴
                        // With yChange at 0, this fires once the finger is more than 10 px above
                        // the button; for example, evY of -15 gives 15 > 10 and marks the take
                        // cancelled for the coming release.
                        if (yChange - evY > 10f){
                            isCancel = true;
                            mProgressBar.setCancel(true);
                        }
                        break;
                    default:
                        break;
                }
                break;
        }
        return ret;
    }
    private static class MyHandler extends Handler {
        /**
         * Holding the activity weakly keeps queued progress messages from keeping a finished
         * activity alive; messages that arrive after it is collected are dropped.
         */
        private WeakReference<RecodeActivity> mReference;
        public MyHandler(RecodeActivity activity) {
            mReference = new WeakReference<RecodeActivity>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            RecodeActivity mActivity = mReference.get();
            if (mActivity == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    mActivity.mProgressBar.setProgress(mActivity.mProgress);
                    break;

                default:
                    break;
            }
        }
    }
    private class CustomCallBack implements SurfaceHolder.Callback {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            if (isOpenCamera) {
                try {
                    initCamera();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Losing the surface ends the take without saving, so a clip in progress is discarded.
            isRunning = false;
            stopUnSave();
            releaseRecord();
            if (isOpenCamera) {
                freeCameraResource();
            }
        }
    }

}
