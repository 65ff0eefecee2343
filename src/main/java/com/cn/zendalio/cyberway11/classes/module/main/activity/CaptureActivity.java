/*
 * Opens the camera once the preview surface exists and hands every preview frame to one zxing
 * reader; the first frame that decodes goes to returnResult, which stops frame delivery and ends
 * the screen. surfaceDestroyed releases the camera and clears the field so later calls skip it.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.H5Activity;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;

/**
 * 扫码：解码相机预览帧，结果放在"result"中返回（type 1 返回码100，type 2 返回码101）；
 * 无type时网址在H5Activity中打开，其他内容以提示显示
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_capture)
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    @Id(R.id.id_title)
    private TextView id_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Id(R.id.capture_preview)
    private SurfaceView capture_preview;

    private Camera camera;
    /**
     * One reader is reused for every frame; decode resets it after each attempt so state from a
     * failed frame does not carry over.
     */
    private final MultiFormatReader reader = new MultiFormatReader();

    @Override
    public void initPresenterComple() {

    }

    @Override
    public void initView() {
        id_title.setText("扫一扫");
        // Registering the callback defers opening the camera until the surface is ready to show
        // the preview.
        capture_preview.getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera = Camera.open();
            // Rotates only the shown preview 90 degrees for portrait; the frame bytes passed to
            // onPreviewFrame keep the camera's own orientation.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            ToastUtil.show(this, "无法打开相机");
            finish();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            // The callback is cleared before stopping so no frame reaches a released camera;
            // nulling the field makes returnResult skip it.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        String result = decode(data, size.width, size.height);
        if (result != null) {
            returnResult(result);
        }
    }

    public String decode(byte[] data, int width, int height) {
        // Uses the whole frame as the scan area; the leading bytes of a preview frame are its
        // luminance plane, which is all this source reads.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        // A frame without a readable code throws ReaderException and yields null, so scanning
        // simply continues with the next frame.
        try {
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (ReaderException e) {
            return null;
        } finally {
            reader.reset();
        }
    }

    private void returnResult(String result) {
        if (camera != null) {
            // Stops further frames so a code seen in several frames is not decoded and handled
            // again.
            camera.setPreviewCallback(null);
        }
        String type = getIntent().getStringExtra("type");
        if (type == null) {
            // No screen waits for the code: a web address opens, any other text is shown.
            if (result.startsWith("http://") || result.startsWith("https://")) {
                Bundle bundle = new Bundle();
                bundle.putString("titleName", "扫一扫");
                bundle.putString("url", result);
                getToActivity(H5Activity.class, bundle);
            } else {
                ToastUtil.show(this, result);
            }
            finish();
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("result", result);
        // A type other than "1" or "2" returns RESULT_OK with the same "result" extra.
        setResult("1".equals(type) ? 100 : "2".equals(type) ? 101 : RESULT_OK, intent);
        finish();
    }

    @Override
    public void onLick(View v) {
        if (v.getId() == R.id.id_title_menu) {
            finish();
        }
    }
}
