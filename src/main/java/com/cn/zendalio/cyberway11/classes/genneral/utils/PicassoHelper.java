/*
 * Wraps Picasso image loading with a few fixed option sets. Every URL variant first passes through
 * imgPath, which turns relative paths into server URLs. Those loads are tagged with the passed
 * context, so calRequest(context, context) cancels them together.
 */
package com.cn.zendalio.cyberway11.classes.genneral.utils;

import android.content.Context;
import android.widget.ImageView;

import com.cn.zendalio.cyberway11.classes.genneral.application.MApplication;
import com.cn.zendalio.cyberway11.config.AppConfig;
import com.squareup.picasso.Picasso;

import java.io.File;

public class PicassoHelper {
    public static void load(Context context, String url, ImageView imageView, int width, int height, int emptyDraw) {
        url = imgPath(url);
        Picasso.with(context)
                .load(url)
                .resize(width, height)
                .placeholder(emptyDraw)
                .tag(context).into(imageView);
    }

    /**
     * fit() waits until the ImageView has been measured, then scales the image to its size;
     * centerCrop fills the view and trims the overflow.
     */
    public static void load(Context context, String url, ImageView imageView) {
        url = imgPath(url);
        Picasso.with(context)
                .load(url)
                .tag(context)
                .fit()
                .centerCrop()
                .into(imageView);
    }

    public static void load(Context context, String url, ImageView imageView, int emptyDraw) {
        url = imgPath(url);
        Picasso.with(context)
                .load(url)
                .tag(context)
                .fit()
                .placeholder(emptyDraw)
                .into(imageView);
    }

    public static void load(Context context, String url, ImageView imageView, int emptyDraw, int error) {
        url = imgPath(url);
        Picasso.with(context)
                .load(url)
                .fit()
                .tag(context)
                .placeholder(emptyDraw)
                .error(error)
                .into(imageView);
    }
    /**
     * Shows only the error drawable on failure and nothing while loading, because no placeholder
     * is set.
     */
    public static void loadWithError(Context context, String url, ImageView imageView,  int error) {
        url = imgPath(url);
        Picasso.with(context)
                .load(url)
                .fit()
                .tag(context)
                .error(error)
                .into(imageView);
    }

    public static void load(Context context, String url, ImageView imageView, int width, int height, int emptyDraw, int error) {
        url = imgPath(url);
        Picasso.with(context)
                .load(url)
                .resize(width, height)
                .tag(context)
                .placeholder(emptyDraw)
                .error(error)
                .into(imageView);

    }

    public static void calRequest(Context context, Object tag) {
        Picasso.with(context).cancelTag(tag);
    }

    /**
     * Loads a local file through the application context, with no tag and no imgPath prefix, so
     * calRequest cannot cancel it by a screen's tag.
     */
    public static void loadPathImg(String path, ImageView imgView) {
        if (imgView != null) {
            Picasso.with(MApplication.mContext).load(new File(path)).into(imgView);
        }
    }

    /**
     * Null passes through, and so does any string containing "http" anywhere. Otherwise the base
     * URL is prefixed with no separator added, so "img/a.jpg" becomes AppConfig.baseURL +
     * "img/a.jpg".
     */
    public static String imgPath(String path) {
        if (path == null || path.contains("http")) {
            return path;
        } else {
            return AppConfig.baseURL + path;
        }
    }
}
