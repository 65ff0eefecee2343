/*
 * Encodes text as a QR matrix with ZXing, paints it pixel by pixel into an ARGB bitmap, optionally
 * pastes a logo over the centre, then saves it as JPEG to filePath. The Context overload only
 * picks a square size from the screen and delegates. The result is false on empty content or an
 * encoding or file error.
 */
package com.cn.zendalio.cyberway11.classes.genneral.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/** Writes a QR code image (with an optional logo in the middle) to a file. */
public class QrcodeUtil {

    /** Sized to 70% of the screen's shorter side. */
    public static boolean createQRImage(Context context, String content, Bitmap logo, String filePath) {
        // Example: a 1080×1920 screen gives a shorter side of 1080, times 0.7 is a 756px square.
        int size = (int) (Math.min(ScreenUtils.getScreenWidth(context), ScreenUtils.getScreenHeight(context)) * 0.7);
        return createQRImage(content, size, size, logo, filePath);
    }

    public static boolean createQRImage(String content, int width, int height, Bitmap logo, String filePath) {
        if (content == null || content.length() == 0) {
            return false;
        }
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Level H keeps the code readable with about 30% of it damaged, which leaves room for
            // a logo covering the middle fifth of each side.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Row-major index: pixel (x, y) sits at y*width+x, matching the stride passed
                    // to setPixels.
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            if (logo != null) {
                Canvas canvas = new Canvas(bitmap);
                // The logo is scaled to a fifth of each side and centred; e.g. 756px gives a 151px
                // logo drawn at offset 302.5.
                int w = width / 5, h = height / 5;
                Bitmap scaled = Bitmap.createScaledBitmap(logo, w, h, true);
                canvas.drawBitmap(scaled, (width - w) / 2f, (height - h) / 2f, null);
            }
            FileOutputStream out = new FileOutputStream(filePath);
            try {
                return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } finally {
                out.close();
            }
        } catch (WriterException | IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
