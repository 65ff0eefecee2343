/*
 * Shows and hides one loading dialog built in code: a dark translucent box with the caller's image
 * and a white message, on a transparent, title-less window. The static field holds the dialog last
 * shown, so each showProgressDlg first dismisses the previous one, and cancelDlg works from any
 * screen.
 */
package com.cn.zendalio.cyberwayframework2_0.classes.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.Color;
import android.view.Gravity;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** One modal loading dialog at a time: the caller's (animated) drawable and a message. */
public class AlertDialogUtil {
    /**
     * Static, so it keeps a reference to the showing screen's Context until cancelDlg or the next
     * show clears it.
     */
    private static Dialog dialog;

    /** Replaces a showing dialog; nothing is shown when show is false. */
    public static void showProgressDlg(Context context, int drawableRes, boolean cancelable, String message, boolean show) {
        cancelDlg(context);
        if (!show) {
            return;
        }
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int pad = DensityUtil.dip2px(context, 16);
        box.setPadding(pad, pad, pad, pad);
        // An alpha of 0xCC is 204 of 255, about 80% opaque black.
        box.setBackgroundColor(0xCC000000);
        ImageView image = new ImageView(context);
        image.setImageResource(drawableRes);
        box.addView(image);
        TextView text = new TextView(context);
        text.setText(message);
        text.setTextColor(Color.WHITE);
        box.addView(text);
        Dialog d = new Dialog(context);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(box);
        Window w = d.getWindow();
        if (w != null) {
            w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        d.setCancelable(cancelable);
        // Touches outside never close it; the back key does so only when cancelable is true.
        d.setCanceledOnTouchOutside(false);
        d.show();
        // Only an AnimationDrawable is started; any other drawable is shown as a still image.
        if (image.getDrawable() instanceof AnimationDrawable) {
            ((AnimationDrawable) image.getDrawable()).start();
        }
        // Stored only after show returns, so a show that throws leaves no reference behind.
        dialog = d;
    }

    /** Dismisses the dialog if one is showing; otherwise does nothing. */
    public static void cancelDlg(Context context) {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // its activity's window is already gone
            }
        }
        // Cleared even when nothing was showing, e.g. after a back press closed it, so the next
        // call starts from nothing.
        dialog = null;
    }
}
