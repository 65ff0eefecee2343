/*
 * Sends a multipart POST with OkHttp to AppConfig.baseURL plus a relative path, and reports
 * progress, success and failure through OnUploadCallBack. Callers set the media type, add form
 * fields and files to the shared multipart builder, then call excute. excute wraps the built body
 * in FileRequestBody to get progress, adds the token header and enqueues the call. OkHttp calls
 * back on its own threads, so every result goes through sendMessage to a Handler, which turns
 * message codes 1, 2 and 3 into the failure, success and progress callbacks.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.handle.upLoadFile;

import android.os.Handler;
import android.os.Message;

import com.andview.refreshview.utils.LogUtils;
import com.cn.zendalio.cyberway11.classes.genneral.utils.SharedPrefrenceUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.config.AppConfig;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class UploadFileClient {

    private Request.Builder request;

    /**
     * This is only the connect timeout in seconds; read and write timeouts keep OkHttp's defaults.
     */
    private final static int TIME_OUT = 12;

    private MultipartBody.Builder builder;

    private OkHttpClient okHttpClient;

    //默认格式
    public static final MediaType MEDIA_TYPE_DEFAULT = MediaType.parse("image/*");
    //图片格式
    public static final MediaType MEDIA_TYPE_IMG= MediaType.parse("image/*");
    //音频格式
    public static final MediaType MEDIA_TYPE_AUDIO = MediaType.parse("audio/*");
    //视频格式
    public static final MediaType MEDIA_TYPE_VIDEO = MediaType.parse("video/*");

    private UploadFileClient client;

    private String url;

    private MediaType uploadType;

    public UploadFileClient(String url){
        if (null==client){
            okHttpClient = new OkHttpClient()
                    .newBuilder()
                    .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                    .build();
            builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            // The argument is appended to baseURL as is, with no separator added.
            this.url = AppConfig.baseURL+url;
        }
    }

    public  void setRequestUrl(String url){
        this.url = AppConfig.baseURL+url;
    }

    /**
     * The type is read when each file part is created, so call this before addFileParam; files
     * added earlier keep the type that was set at that time.
     */
    public void setUploadTypt(MediaType mediaType){
        uploadType = mediaType;
    }

    private void addHeadParam(){
        String tokenString = SharedPrefrenceUtil.getToken();
        // The Access-Token header is sent only when a non-empty token is stored, so without a
        // token the request goes out with no auth header.
        if (!StringUtil.isEmpty(tokenString)){
            request.addHeader("Access-Token",tokenString);
        }
    }

    public void addBodyParam(String key,String value){
        builder.addFormDataPart(key, value);
    }

    public void addFileParam(File file){
        // The form part is always named "file", and the file's own name is sent as the filename.
        builder.addFormDataPart("file",file.getName(),RequestBody.create(uploadType,file));
    }

    public void addFileParam(String key,File file){
        builder.addFormDataPart(key,file.getName(),RequestBody.create(uploadType,file));
    }

    private void setRequestBuilder(){
        // builder.build() does not clear the builder, so parts added before an earlier excute stay
        // in and are sent again.
        request = new Request.Builder().url(url)
                .post(new FileRequestBody(builder.build()) {
                    @Override
                    public void loading(long current, long total, boolean done) {
                        LogUtils.d("current:"+current+";total:"+total);
                        // Progress is reported only while the upload is still running; the end of
                        // the upload is reported through the success or failure message.
                        if (!done){sendMessage(3,current,total,"");}  //通知手机端内容长度和当前上传长度
                    }
                });
    }


    public void excute(){
        // The request builder has to exist before addHeadParam runs, because the header is added
        // to it; in the reverse order request would be null.
        setRequestBuilder();
        addHeadParam();
        Call call = okHttpClient.newCall(request.build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The failure text is the call's description, not the exception message.
                sendMessage(1,0,0,call.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful() && response!=null && response.body()!=null){
                    // The body is read fully on the OkHttp thread because a response body can only
                    // be read once, and only its text is passed on.
                    sendMessage(2,0,0,response.body().string());
                }else{
                    if (response.body() != null) {
                        // Closing an unread body frees the connection for reuse.
                        response.body().close();
                    }
                    sendMessage(1,0,0,"");
                }
            }
        });
    }

    private OnUploadCallBack onUploadCallBack;

    /**
     * 消息类型 1 失败，2 成功，3 进度
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (null != onUploadCallBack) {
                        onUploadCallBack.onFailure(msg.obj.toString());
                    }
                    break;
                case 2:
                    if (null != onUploadCallBack) {
                        onUploadCallBack.onSuccess(msg.obj.toString());
                    }
                    break;
                case 3:
                    // These values were cast from long in sendMessage, so a total above
                    // 2,147,483,647 bytes (about 2 GB) wraps to a negative number here.
                    int current = msg.arg1;
                    int total = msg.arg2;
                    if (null != onUploadCallBack) {
                        onUploadCallBack.onProgress(current,total);
                    }
                    break;
            }
        }
    };

    public void sendMessage(int what , long current , long total , String msg){
        Message message = Message.obtain();
        message.what = what;
        message.arg1 = (int)current;
        message.arg2 = (int)total;
        message.obj= msg;
        handler.sendMessage(message);
    }

    public void setOnUploadCallBack(OnUploadCallBack onUploadCallBack) {
        this.onUploadCallBack = onUploadCallBack;
    }

    public interface OnUploadCallBack{
        void onFailure(String msg);
        void onSuccess(String msg);
        void onProgress(int current,int total);
    }
}
