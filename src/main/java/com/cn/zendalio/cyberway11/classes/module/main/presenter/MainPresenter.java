/*
 * Runs the main activity's logic: switching among three lazily created tab fragments, exiting on a
 * double back press, and fetching three photo-selection config flags into shared preferences. It
 * also checks for, downloads and installs an app update. checkUpdate and getConfig send POST
 * requests whose responses return to onCall, keyed by id. An update-check response records
 * down_url and may ask the IMain view to show an update dialog, after which downLoad uses that
 * URL. The context must be an Activity, since the download callbacks cast it to run on the UI
 * thread.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.FileProvider;
import android.view.KeyEvent;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.application.MApplication;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseFragment;
import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.SharedPrefrenceUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.VersionUtils;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IMain;
import com.cn.zendalio.cyberway11.classes.module.main.fragement.MainFragment;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IMainPresenter;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.fragment.PersonalCenterFragment;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.handle.upLoadFile.DownloadUtil;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.handle.upLoadFile.ProgressAlertUtil;
import com.cn.zendalio.cyberway11.classes.module.work.fragment.WorkFragment;
import com.cn.zendalio.cyberway11.config.AppConfig;
import com.cn.zendalio.cyberway11.config.Constants;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Method;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;
import com.cn.zendalio.cyberwayframework2_0.classes.manager.ActivityTask;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.LUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainPresenter extends BasePresenterCompl implements IMainPresenter {
    /**
     * Shared progress dialog, shown during a download and dismissed on success or failure.
     */
    private ProgressAlertUtil progressAlertUtil;
    /**
     * Set from the latest update-check response. It stays null until a response carries a file
     * path, and while it is null or empty downLoad does nothing.
     */
    private String down_url;
    private IMain iMain;

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1005)
    @Method(AppBaseConfig.Method.POST)
    private String load_data_url = "/comm/appInterface/appUpdate";

    /**
     * Ids 1006, 1007 and 1008 share one path. The separate ids let onCall tell which config code
     * was requested and store the value under its own key.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1006)
    @Method(AppBaseConfig.Method.POST)
    private String userLogin = "/web/config/get";

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1007)
    @Method(AppBaseConfig.Method.POST)
    private String userLogin1 = "/web/config/get";

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1008)
    @Method(AppBaseConfig.Method.POST)
    private String userLogin2 = "/web/config/get";
    /**
     * Time of the last back press that showed the exit hint. It starts at 0, so the first press
     * always shows the hint.
     */
    private long exitTime;

    private MainFragment firstFragment;
    private FragmentManager fm;
    private WorkFragment workFragment;
    private PersonalCenterFragment personalCentenerFragment;
    Context context;

    public MainPresenter(Context context, IMain iMain, FragmentManager fm) {
        this.iMain = iMain;
        this.fm = fm;
        this.context = context;
        progressAlertUtil=ProgressAlertUtil.getInstance(context);
    }

    @Override
    public void onCheckedChanged(int checkId) {
        // All three fragments are hidden first, then only the selected one is created if needed
        // and shown. An unrecognised id leaves every tab hidden.
        this.iMain.hideFragment(fm, firstFragment, workFragment, personalCentenerFragment);
        switch (checkId) {
            case R.id.act_main_first:
                firstFragment = (MainFragment) showFragment(firstFragment, MainFragment.class);
                iMain.showFragment(firstFragment, fm);
                break;
            case R.id.act_main_work:
                workFragment = (WorkFragment) showFragment(workFragment, WorkFragment.class);
                iMain.showFragment(workFragment, fm);
                break;
            case R.id.act_main_preson:
                personalCentenerFragment = (PersonalCenterFragment) showFragment(personalCentenerFragment, PersonalCenterFragment.class);
                iMain.showFragment(personalCentenerFragment, fm);
                break;
        }
    }

    @Override
    public boolean isKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // A second back press within 2000 ms exits. For example, presses at 10,000 and 11,500
            // ms differ by 1,500, so the app closes; presses at 10,000 and 12,500 only reset the
            // hint time.
            if (System.currentTimeMillis() - exitTime > 2000) {
                exitTime = System.currentTimeMillis();
                iMain.showMessage("再按一次退出程序");
            } else {
                // Finishes the tracked activities before System.exit ends the process.
                ActivityTask.getInstance().exitApk();
                System.exit(0);
            }
            // Returning true consumes the back key, so the activity does not also handle it.
            return true;
        }
        return false;
    }

    @Override
    public void getConfig(String fromPage) {
        Parameter parameter = null;
        // Each recognised code maps to its own id, so the reply is saved under the matching key.
        // The code itself is also sent as the body field "code".
        if ("patrol_allowSelectPhoto".equals(fromPage)) {
            parameter = getParameter(1006, this);
        } else if ("eam_allowSelectPhoto".equals(fromPage)) {
            parameter = getParameter(1007, this);
        } else if ("maintain_allowSelectPhoto".equals(fromPage)) {
            parameter = getParameter(1008, this);
        }
        parameter.addBodyParameter("code", fromPage);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void checkUpdate() {
        Parameter parameter = getParameter(1005, this);
        AddRequestHeader.addHeaderParamer(parameter);
        // The fixed appType and appName tell the server which app's update record to return.
        parameter.addBodyParameter("appType", "Android");
        parameter.addBodyParameter("appName", "wuguan");
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void downLoad() {
        if (!StringUtil.isEmpty(down_url)) {
            progressAlertUtil.setContent("下载中");
            progressAlertUtil.showDialog();
            // Each listener callback posts its dialog and toast work through runOnUiThread. The UI
            // is then touched on the main thread, whatever thread DownloadUtil calls back on.
            DownloadUtil.get().download(down_url, Constants.DOWNLOAD_PATH, new DownloadUtil.OnDownloadListener() {
                @Override
                public void onDownloadSuccess(final File file) {
                    ((Activity)context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressAlertUtil.dismissDialog();
                            ToastUtil.show(context,"下载完成");
                            // After the success toast, the downloaded file is handed to the system
                            // package installer.
                            install(context,file);

                        }
                    });
                }

                @Override
                public void onDownloading(final int progress) {
                    ((Activity)context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressAlertUtil.updateProgressValue(progress);
                        }
                    });

                }

                @Override
                public void onDownloadFailed() {
                    ((Activity)context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressAlertUtil.dismissDialog();
                            ToastUtil.show(context,"下载失败");
                        }
                    });
                }
            });
        }
    }

    @Override
    public <T> void onCall(ResponseBean<T> onCall) {
        super.onCall(onCall);
        // Logs every response body before dispatching on id. Any parse or cast error below is only
        // logged, so a bad response shows nothing to the user.
        LUtil.e("TAG", "onCall:" + onCall.getBean());
        try {
            if (onCall.getId() == 1005) {
                JSONObject check_obj = new JSONObject(onCall.getBean().toString());
                String androidVersion = check_obj.optString("version");
                String updateStrategy = check_obj.optString("updateStrategy");
                String description = check_obj.optString("description");
                JSONArray jsonArray = check_obj.optJSONArray("filePath");
                // Only the first entry of filePath is used. When the array is missing or empty,
                // down_url keeps any value from an earlier response.
                if (jsonArray != null && jsonArray.length() > 0) {
                    down_url = (String) jsonArray.get(0);
                }
                // A relative path is made absolute; for example, "/files/app.apk" becomes
                // AppConfig.baseURL followed by "/files/app.apk". Values already starting with
                // "http" are kept as they are.
                if (down_url != null && !down_url.equals("") && !down_url.startsWith("http")) {
                    down_url = AppConfig.baseURL + down_url;
                }
                String location_version = VersionUtils.getVersionName(context);
                // A dialog is considered only when compareVersion ranks the server version above
                // the installed one. Strategy "0" calls the dialog form taking true, "2" calls the
                // form taking the description, and any other value shows nothing.
                if (VersionUtils.compareVersion(androidVersion, location_version) > 0) {
                    if (updateStrategy.equals("0")) {
                        iMain.showUpdateDialog(true, down_url);
                    } else if (updateStrategy.equals("2")) {
                        iMain.showUpdateDialog(description, down_url);
                    }
                }

            } else if (onCall.getId() == 1006) {
                // Each config value is stored as the raw response string, under a key derived from
                // the requested code.
                String server = (String) onCall.getBean();
                SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_patrol_allowSelectPhoto", server);
            } else if (onCall.getId() == 1007) {
                String server = (String) onCall.getBean();
                SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_eam_allowSelectPhoto", server);
            } else if (onCall.getId() == 1008) {
                String server = (String) onCall.getBean();
                SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_maintain_allowSelectPhoto", server);
            }
        } catch (Exception e) {
            LUtil.e("TAG", "onCall error:" + e);
        }
    }

    public static void install(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets startActivity work even when the given context is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (Build.VERSION.SDK_INT >= 24) {
            Uri apkUri = FileProvider.getUriForFile(context, "com.cn.zendalio.cyberway11.fileprovider", file);   //包名.fileprovider    （授权时用到）
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);  //给intent 添加读的权限
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");  //设置intent的type 和文件的参数
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }

    @Override
    public void onFalue(int whichHandle, ErrorBean errorBean) {
        super.onFalue(whichHandle, errorBean);
    }

    @Override
    public void showErrorMsg(int whichHandle, ErrorBean errorBean) {
        iMain.showMessage(errorBean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int whichHandle) {
    }

    @Override
    public void loginTimeOut(int whichHandle) {
    }

    /**
     * Creates the fragment by reflection only on first use, which needs a public no-argument
     * constructor, and adds it to act_main_content tagged with its class name. Later calls return
     * the same instance without adding it again, which relies on the caller storing the returned
     * value back into its field.
     */
    private BaseFragment showFragment(BaseFragment mFragment, Class fragment) {
        if (mFragment == null) {
            try {
                mFragment = (BaseFragment) fragment.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            fm.beginTransaction().add(R.id.act_main_content, mFragment, mFragment.getClass().getName()).commit();
        }
        return mFragment;
    }
}
