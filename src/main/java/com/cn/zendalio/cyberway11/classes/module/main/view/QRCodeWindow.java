/*
 * Builds and shows a full-screen popup holding a QR code for an electronic invoice. The type
 * decides the title, and the code string is drawn as a QR image into a new jpg that the view then
 * displays. The close button dismisses the popup, and the dismiss listener calls
 * HandleEvent.close() if one is set.
 */
package com.cn.zendalio.cyberway11.classes.module.main.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.utils.QrcodeUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.Utility;

/**
 * 电子发票二维码弹框，创建即显示；关闭时回调 HandleEvent.close()
 */
public class QRCodeWindow extends PopupWindow {

    /**
     * Set through setOnClick after the constructor returns, because the window is already showing
     * by then.
     */
    private HandleEvent handleEvent;

    public QRCodeWindow(Context context, View parent, String code, String type) {
        super(LayoutInflater.from(context).inflate(R.layout.popwin_qrcode, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        View view = getContentView();
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        ImageView iv_code = (ImageView) view.findViewById(R.id.iv_code);
        // check:开票后的发票地址，其他:开票码
        tv_title.setText("check".equals(type) ? "查看电子发票" : "申请电子发票");
        // Each window writes its own file, named with the current time in milliseconds.
        String filePath = Utility.rootPath(context) + "qr_" + System.currentTimeMillis() + ".jpg";
        // The bitmap is set only if createQRImage reports success; otherwise the image view stays
        // empty.
        if (QrcodeUtil.createQRImage(context, code, null, filePath)) {
            iv_code.setImageBitmap(BitmapFactory.decodeFile(filePath));
        }
        view.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // 0x80 in the alpha byte gives a half-transparent black backdrop over the screen.
        setBackgroundDrawable(new ColorDrawable(0x80000000));
        // Every way of dismissing the popup passes through here, not only the close button.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (handleEvent != null) {
                    handleEvent.close();
                }
            }
        });
        // Showing happens inside the constructor, so parent must already be attached to a window.
        showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    public void setOnClick(HandleEvent handleEvent) {
        this.handleEvent = handleEvent;
    }

    public interface HandleEvent {
        void close();
    }
}
