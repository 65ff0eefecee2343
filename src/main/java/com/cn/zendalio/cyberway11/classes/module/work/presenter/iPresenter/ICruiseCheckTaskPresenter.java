/*
 * Presenter contract for working through a cruise check task: load its detail and attachments by
 * task id, update an item with rule, record, option and picture paths, sign in or sign by QR code,
 * then submit with user code, password, code, files, position, date and location text.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter;

import android.content.Context;
import android.widget.LinearLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public interface ICruiseCheckTaskPresenter {
    public void getUnlineTaskDetail(String taskId);

    public void getUnlineAttachment(String taskId);

    public void update(String taskId, int rule, int record, String item, ArrayList<String> path, String option);

    public void initXrfreshView(Context context, LinearLayout rl_audio_view);

    public void signIn(String taskId);

    public void sign(String taskId);

    public void updateSign(final String qrcode);

    public void submit(String taskId, String userCode, String pwd, String code, List<File> files,String id, String longAndLat, String dateDetail,String location);
}
