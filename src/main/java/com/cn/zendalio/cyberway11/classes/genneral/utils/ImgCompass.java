/*
 * Shrinks each selected photo into a smaller JPEG file under the app root path and returns those
 * files. For each photo, the first decode reads only its size, computeInitialSampleSize picks a
 * downsampling factor against 480x800, and the second decode loads the reduced bitmap. The bitmap
 * is then compressed at JPEG quality 50 and written with writeToSdcard.
 */
package com.cn.zendalio.cyberway11.classes.genneral.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import com.cn.zendalio.cyberway11.classes.genneral.application.MApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ImgCompass {
    public static List<File> comparssImg(List<File> updateBitmaps, ArrayList<String> selectedPhotos) {
        // The caller's list is emptied and refilled, so the list returned is the same object that
        // was passed in.
        updateBitmaps.clear();
        // The output path is later built as mPath + outPath by plain concatenation, so mPath must
        // end with a separator for the File added to the list to match the file that writeToSdcard
        // wrote.
        String mPath = Utility.rootPath(MApplication.mContext);
        for (int i = 0; i < selectedPhotos.size(); i++) {
            File file = new File(selectedPhotos.get(i));
            Uri uri = Uri.fromFile(file);
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // With inJustDecodeBounds set, decodeFile allocates no pixels and only fills outWidth
            // and outHeight, which the sample-size step needs.
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(uri.getPath(), opts);
            opts.inSampleSize = computeInitialSampleSize(opts, 480, 800);
            opts.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(uri.getPath(), opts);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            if (bitmap != null) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
            }
            // The file name is the current time in milliseconds, the photo's index, and "_test".
            String outPath = System.currentTimeMillis() + "_" + i + "_test";
            writeToSdcard(baos.toByteArray(), mPath, outPath);
            updateBitmaps.add(new File(mPath + outPath));
        }
        return updateBitmaps;
    }

    /**
     * Only when both sides exceed the target is the smaller rounded ratio used. For example,
     * 1920x2560 against 480x800 gives a width ratio of 4 and a height ratio of round(3.2)=3, so
     * the result is 3. If only one side is larger, the result stays 1.
     */
    public static int computeInitialSampleSize(BitmapFactory.Options options,
                                               int screenWidth, int screenHeight) {
        int srcImageviewWidth = options.outWidth;
        int srcImageViewHeight = options.outHeight;
        int inSampleSize = 1;

        if (srcImageviewWidth > screenWidth && srcImageViewHeight > screenHeight) {
            int widthRatio = Math.round((float) srcImageviewWidth / (float) screenWidth);
            int heightRatio = Math.round((float) srcImageViewHeight / (float) screenHeight);

            if (heightRatio < widthRatio) {
                inSampleSize = heightRatio;
            } else {
                inSampleSize = widthRatio;
            }
        }
        return inSampleSize;
    }

    /**
     * Creates missing parent directories and the file, overwrites its contents, and returns false
     * after logging any exception; the stream is closed in every case.
     */
    public static boolean writeToSdcard(byte[] data, String path, String fileName) {
        boolean b = true;
        FileOutputStream fos = null;
        try {
            File filePath = new File(path);
            if (!filePath.exists()) {
                filePath.mkdirs();
            }
            File file = new File(filePath, fileName);
            if (!file.exists()) {
                file.createNewFile();
            }
            fos = new FileOutputStream(file);
            fos.write(data);
            fos.flush();
        } catch (Exception e) {
            Log.e("tag", e.getMessage() + "");
            b = false;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return b;
    }

}
