/*
 * Hosts the main tab screen and routes its decisions to MainPresenter, which receives this
 * activity as its view along with the support fragment manager. On start it requires a saved
 * token. If none exists it opens LoginActivity and finishes; otherwise it asks the presenter for
 * an update check and selects the first tab. Tab changes and key presses go to the presenter,
 * which calls back into showFragment, hideFragment and the update dialogs. Each resume refreshes
 * an unread-message badge from JMessageClient and requests three photo-selection configs, and the
 * update dialog is either rebuilt per call or, for forced updates, built once and cached.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseFragment;
import com.cn.zendalio.cyberway11.classes.genneral.utils.DialogUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.SharedPrefrenceUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IMain;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.MainPresenter;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IMainPresenter;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.LoginActivity;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;

import java.util.ArrayList;

@Layout(R.layout.activity_main)
public class MainActivity extends BaseActivity implements IMain, RadioGroup.OnCheckedChangeListener {

    /**
     * Set in initPresenterComple; onResume and onKeyDown use it without a null check, so it must
     * exist before the first resume.
     */
    private IMainPresenter mPresenter;
    @Id(R.id.act_main_rg)
    private RadioGroup main_rg;
    /**
     * The forced-update dialog, built by the first call to showUpdateDialog(String, String) and
     * reused afterwards.
     */
    private Dialog dialog;
    /**
     * Download URL for the forced dialog; it is recorded only when that dialog is first built, so
     * later calls with another URL keep the first one.
     */
    private String down_url;
    @Id(R.id.imageView)
    private ImageView imageView;

    @Override
    public void initPresenterComple() {
        mPresenter = new MainPresenter(this, this, getSupportFragmentManager());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The badge is visible only with at least one unread message, and it is recomputed on
        // every resume so it can disappear after returning.
        int count = JMessageClient.getAllUnReadMsgCount();
        if (count > 0) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }

        // These three config keys are requested on every resume, not once per launch.
        mPresenter.getConfig("patrol_allowSelectPhoto");
        mPresenter.getConfig("eam_allowSelectPhoto");
        mPresenter.getConfig("maintain_allowSelectPhoto");
    }

    @Override
    public void initView() {
        initTitle();
        initMenu();
        String tokenString = SharedPrefrenceUtil.getToken();
        // Without a token the login screen opens and this activity finishes, so the update check
        // and tab setup are skipped.
        if (StringUtil.isEmpty(tokenString)) {
            getToActivity(LoginActivity.class, null);
            goback();
        } else {

            mPresenter.checkUpdate();
            // The listener is attached before performClick, so if the click on the first child
            // changes the checked button, that change also reaches presenter.onCheckedChanged.
            main_rg.setOnCheckedChangeListener(this);
            mPresenter.onCheckedChanged(R.id.act_main_first);
            main_rg.getChildAt(0).performClick();
        }
    }

    private void initMenu() {

    }

    private void initTitle() {

    }

    @Override
    public void onLick(View v) {
        super.onLick(v);
    }

    @Override
    public void showFragment(BaseFragment fragment, FragmentManager fm) {
        // Only shows the fragment; hiding the others is done separately through hideFragment.
        fm.beginTransaction().show(fragment).commit();
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.show(this, message);
    }


    @Override
    public void goback() {
        this.finish();
    }

    @Override
    public void showUpdateDialog(boolean flag, String down_url) {
        // This local dialog shadows the field, so the optional dialog is never cached and a new
        // one is built on each call.
        final Dialog dialog = new Dialog(this, R.style.MyDialog);
        dialog.setContentView(R.layout.item_dialog_property_phone_call);
        TextView tvw_title = (TextView) dialog.findViewById(R.id.tvw_title);
        TextView tvw_msg = (TextView) dialog.findViewById(R.id.tvw_msg);
        Button confirm_tv = (Button) dialog
                .findViewById(R.id.confirm_tv);
        Button cancel_tv = (Button) dialog
                .findViewById(R.id.cancel_tv);
        ImageView img_close = (ImageView) dialog.findViewById(R.id.img_close);

        tvw_title.setText("检查更新");
        confirm_tv.setText("立即更新");
        // When flag is false both buttons are hidden, leaving only the message and the close icon.
        if (flag) {
            tvw_msg.setText("是否立即下载最新版本更新");
        } else {
            tvw_msg.setText("已是最新版本");
            confirm_tv.setVisibility(View.GONE);
            cancel_tv.setVisibility(View.GONE);
        }
        View.OnClickListener close_onClick = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        };
        // Opens the download URL with a VIEW intent, handing it to whichever app handles it, then
        // closes the dialog.
        confirm_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(down_url);
                intent.setData(content_url);
                startActivity(intent);
                dialog.cancel();
            }
        });
        cancel_tv.setOnClickListener(close_onClick);
        img_close
                .setOnClickListener(close_onClick);
        dialog.show();

    }

    @Override
    public void showUpdateDialog(String msg, String url) {
        // Built only on the first call; later calls just re-show it and ignore their msg and url.
        if (dialog == null) {
            dialog = DialogUtil.showForceUpdateCustomDialog(this, "版本更新", msg, "立即更新", okClickListener);
            down_url = url;
            // Back and outside taps cannot dismiss it, and okClickListener does not dismiss it
            // either, so it stays up while the user follows the link.
            dialog.setCancelable(false);
        }
        showDialog(dialog);

    }

    View.OnClickListener okClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // A blank URL gives a toast instead of launching an intent.
            if (!StringUtil.isEmpty(down_url)) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(down_url);
                intent.setData(content_url);
                startActivity(intent);
            } else {
                showMessage("下载链接为空");
            }
        }
    };

    /**
     * Null dialogs are ignored, and show is not called again on a dialog that is already visible.
     */
    public void showDialog(Dialog dialog) {
        if (dialog != null) {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    @Override
    public void hideFragment(FragmentManager fm, BaseFragment... fragments) {
        // One transaction collects all hides so they apply together; a null array or null entries
        // are skipped, and hidden fragments are not hidden again.
        FragmentTransaction bt = fm.beginTransaction();
        if (fragments != null) {
            for (BaseFragment fragment : fragments) {
                if (fragment != null && !fragment.isHidden()) {
                    bt.hide(fragment);
                }
            }
        }
        // a transaction may only be committed once
        bt.commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The presenter gets the first chance at each key. true marks the key as consumed;
        // otherwise the default handling runs, such as back finishing the activity.
        if (mPresenter.isKeyDown(keyCode, event)) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        mPresenter.onCheckedChanged(checkedId);

    }

    //6.0运行时权限适配
    public boolean hasPersimmions(String[] persimmions) {
        // Below API 23 permissions are granted at install, so this returns true. From API 23 it
        // returns false at the first permission not granted, and an empty array gives true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (int i = 0; i < persimmions.length; i++) {
                if (checkSelfPermission(persimmions[i]) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }

            }

        }
        return true;
    }

    /**
     * Requests only the permissions not yet granted, in one call with request code 1004; nothing
     * is requested when all are granted or below API 23.
     */
    public void getPersimmions(String[] persimmion) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> permissions = new ArrayList<String>();
            for (int i = 0; i < persimmion.length; i++) {
                if (checkSelfPermission(persimmion[i]) != PackageManager.PERMISSION_GRANTED) {
                    permissions.add(persimmion[i]);
                }
            }
            if (permissions.size() > 0) {
                requestPermissions(permissions.toArray(new String[permissions.size()]), 1004);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results, including those for request code 1004, are passed only to the superclass.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }
}
