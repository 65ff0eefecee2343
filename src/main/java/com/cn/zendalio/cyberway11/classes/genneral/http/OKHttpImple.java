/*
 * Sends HTTP requests described by a Parameter through OkHttpUtils and routes the outcome to the
 * Parameter's INetWorkAbstract listener. Each execute variant first stores the Parameter in a
 * field, runs its request filter and completes the URL. It then either reports a failure at once
 * (network flag off, empty URL or id -1) or dispatches on the method to a GET, POST or multipart
 * upload builder. The builders read headers, body, id, URL and JSON filter from the stored field,
 * not from an argument, so that field must be set first. The response class then selects a
 * BeanCallback or a ListCallback through reflection, and classes that fit neither are reported
 * through handlerError.
 */
package com.cn.zendalio.cyberway11.classes.genneral.http;

import com.cn.zendalio.cyberway11.classes.genneral.http.callback.BeanCallback;
import com.cn.zendalio.cyberway11.classes.genneral.http.callback.ListCallback;
import com.cn.zendalio.cyberway11.config.AppConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.filter.RequestFilter;
import com.cn.zendalio.cyberwayframework2_0.classes.http.OkHttpUtils;
import com.cn.zendalio.cyberwayframework2_0.classes.http.abstracts.INetWorkAbstract;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.BodyParameter;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.HeadParameter;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;
import com.cn.zendalio.cyberwayframework2_0.classes.http.builder.GetBuilder;
import com.cn.zendalio.cyberwayframework2_0.classes.http.builder.OkHttpRequestBuilder;
import com.cn.zendalio.cyberwayframework2_0.classes.http.builder.PostFormBuilder;
import com.cn.zendalio.cyberwayframework2_0.classes.http.builder.PostStringBuilder;
import com.cn.zendalio.cyberwayframework2_0.classes.http.request.RequestCall;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.LUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.StringUtil;

import java.io.File;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

public class OKHttpImple implements IOKHttp {

    /**
     * Listener for the current request. It is set from the Parameter on each execute, and both the
     * callbacks and handlerError use it.
     */
    private INetWorkAbstract netWorkAbstract;

    /**
     * Last ErrorBean built by handlerError. It stays null until then, and it is the value passed
     * to onFalue whenever a request is not sent over the network.
     */
    private ErrorBean err;

    /**
     * Parameter of the current request, read by every builder method. addParameter replaces it
     * whenever execute receives a different object.
     */
    private Parameter paramter;


    public OKHttpImple() {
    }
    /**
     * Returns a new instance on every call, so fields such as err are not shared between callers
     * that each use it.
     */
    public static OKHttpImple getInstance() {
        return new OKHttpImple();
    }

    /**
     * Same flow as execute(Parameter), except that an UPLOAD sends each path in mlist as a file
     * under the form field key.
     */
    public void execute(String key,ArrayList<String> mlist,Parameter paramter) {
        // Identity check: a different Parameter object replaces the stored one, because the
        // request builders read the field instead of the argument.
        if(this.paramter != paramter) {
            addParameter(paramter);
        }
        // The filter runs before the builders copy headers and body, so anything it appends is
        // sent. It runs again on every call and appends to the same lists each time.
        handlerParam(paramter);

        handlerUrl(paramter);
        boolean isNetWorkTag = paramter.getnetWorkTag();
        netWorkAbstract = paramter.getNetWorkAbstract();
        // The network is used only when the flag is set and the URL is non-empty, and id -1 then
        // forces local mode. For example, flag true, URL "user/info" and id 3 sends a request,
        // while the same values with id -1 take the else branch.
        isNetWorkTag = isEmpty(paramter.getUrl(), isNetWorkTag);
        if(paramter.getId() == -1){//默认不传id时,全是本地数据
            isNetWorkTag = false;
        }
        if (isNetWorkTag) {
            AppBaseConfig.Method method = paramter.getMethod();
            if(AppBaseConfig.Method.GET.equals(method)) {
                getRquestNetWork(paramter.getBeanClass());
            }else if(AppBaseConfig.Method.POST.equals(method)) {
                postRquestNetWork(paramter.getBeanClass());
            }else if(AppBaseConfig.Method.DOWNLOAD.equals(method)) {
                downloadRquestNetWork();
            }else if(AppBaseConfig.Method.UPLOAD.equals(method)) {
                uploadRquestNetWork(key,mlist,paramter.getBeanClass());
            }
        } else {
            // No request is made: the listener gets onFalue with err, which is null unless
            // handlerError ran earlier on this instance, followed by onAfter.
            netWorkAbstract.onFalue(paramter.getId(), err);
            netWorkAbstract.onAfter(paramter.getId());
        }
    }

    /**
     * Variant for uploading File objects already in hand. All other methods take the same branches
     * as in execute(Parameter).
     */
    public void executeUploadFile(String key,List<File>mlist,Parameter paramter) {
        if(this.paramter != paramter) {
            addParameter(paramter);
        }
        handlerParam(paramter);
        handlerUrl(paramter);

        boolean isNetWorkTag = paramter.getnetWorkTag();
        netWorkAbstract = paramter.getNetWorkAbstract();
        isNetWorkTag = isEmpty(paramter.getUrl(), isNetWorkTag);
        if(paramter.getId() == -1){//默认不传id时,全是本地数据
            isNetWorkTag = false;
        }
        if (isNetWorkTag) {
            AppBaseConfig.Method method = paramter.getMethod();
            if(AppBaseConfig.Method.GET.equals(method)) {
                getRquestNetWork(paramter.getBeanClass());
            }else if(AppBaseConfig.Method.POST.equals(method)) {
                postRquestNetWork(paramter.getBeanClass());
            }else if(AppBaseConfig.Method.DOWNLOAD.equals(method)) {
                downloadRquestNetWork();
            }else if(AppBaseConfig.Method.UPLOAD.equals(method)) {
                uploadRquestFileListNetWork(key,mlist,paramter.getBeanClass());
            }
        } else {
            netWorkAbstract.onFalue(paramter.getId(), err);
            netWorkAbstract.onAfter(paramter.getId());
        }
    }

    /**
     * Main entry point. An UPLOAD here passes the field name "key" and an empty path list, so the
     * form carries headers and body parameters but no files.
     */
    @Override
    public void execute(Parameter paramter) {
        if(this.paramter != paramter) {
            addParameter(paramter);
        }
        handlerParam(paramter);
        handlerUrl(paramter);
        boolean isNetWorkTag = paramter.getnetWorkTag();
        netWorkAbstract = paramter.getNetWorkAbstract();
        isNetWorkTag = isEmpty(paramter.getUrl(), isNetWorkTag);
        if(paramter.getId() == -1){//默认不传id时,全是本地数据
            isNetWorkTag = false;
        }
        if (isNetWorkTag) {
            AppBaseConfig.Method method = paramter.getMethod();
            if(AppBaseConfig.Method.GET.equals(method)) {
                LUtil.e("TAG","1111111");
                LUtil.e("TAG","bean:"+paramter.getBeanClass());
                getRquestNetWork(paramter.getBeanClass());
            }else if(AppBaseConfig.Method.POST.equals(method)) {
                LUtil.e("TAG","1111111");
                LUtil.e("TAG","bean:"+paramter.getBeanClass());
                postRquestNetWork(paramter.getBeanClass());
            }else if(AppBaseConfig.Method.DOWNLOAD.equals(method)) {
                downloadRquestNetWork();
            }else if(AppBaseConfig.Method.UPLOAD.equals(method)) {
                uploadRquestNetWork("key",new ArrayList<String>(),paramter.getBeanClass());
            }
        } else {
            netWorkAbstract.onFalue(paramter.getId(), err);
            netWorkAbstract.onAfter(paramter.getId());
        }
    }

    /**
     * 处理参数
     * @param paramter
     */
    private void handlerParam(Parameter paramter){
        // Lets the Parameter's RequestFilter edit its header and body lists in place. With no
        // filter, the lists are sent as they are.
        RequestFilter paramFilter = paramter.getParamFilter();
        if (paramFilter != null){
            paramFilter.filter(paramter.getHeadParameter(),paramter.getBodyParameter());
        }
    }

    @Override
    public void execute() {
        // Needs a Parameter stored by addParameter or by an earlier execute, and throws otherwise.
        if(paramter == null) throw new RuntimeException("网络请求配置错误,请检查parameter初始值\"没有调用method:addParameter()\"");
        execute(paramter);
    }
    /**
     * Returns false for an empty URL, and otherwise returns the flag unchanged.
     */
    public boolean isEmpty(String url, boolean isNetWorkTag) {
        if (StringUtil.getInstance().isEmpty(url)) {
            isNetWorkTag = false;
        }
        return isNetWorkTag;
    }
    /**
     * Stores the Parameter that the builder methods read and returns this for chaining.
     */
    public OKHttpImple addParameter(Parameter parameter) {
        this.paramter = parameter;
        return this;
    }


    private void handlerUrl(Parameter parameter) {
        // For GET, the URL is replaced with whatever Parameter.handlerUrl() returns; other methods
        // keep their URL.
        if(parameter.getMethod()==AppBaseConfig.Method.GET) {//GET
            parameter.setUrl(parameter.handlerUrl());
        }
        // A relative URL gets AppConfig.baseURL prepended, so "user/info" becomes baseURL +
        // "user/info". A URL starting with "http" is kept, and an empty one stays empty, which
        // later stops the request.
        if(!StringUtil.getInstance().isEmpty(parameter.getUrl()) && !parameter.getUrl().startsWith("http"))
            parameter.setUrl(AppConfig.baseURL + parameter.getUrl());
    }


    /**
     * Builds a GET from the stored headers, URL and id, then picks the callback by response class.
     * String and List are mapped directly, and any other class is mapped by its first
     * parameterized interface.
     */
    public <T> void getRquestNetWork(Class<T> clasz) {
        LUtil.e("TAG","555555");
        GetBuilder getBuilder = OkHttpUtils.get();
        handlerHead(getBuilder);
        RequestCall build = getBuilder.url(paramter.getUrl()).id(paramter.getId()).build();
        if(clasz == String.class) {
            LUtil.e("TAG","2222222");
            build.execute(new BeanCallback(netWorkAbstract, paramter.getJSONFilter(), clasz));
        }else if(clasz == List.class) {
            LUtil.e("TAG","333333");
            build.execute(new ListCallback(netWorkAbstract, paramter.getJSONFilter(), clasz));
        }else {
            LUtil.e("TAG","44444");
            // Only the first generic interface is inspected. A class that implements none is
            // reported as error 10001.
            Type[] types = clasz.getGenericInterfaces();
            if (types.length == 0) {
                handlerError(10001);
                return;
            }
            ParameterizedType parameterized = firstGenericInterface(types);
            // Interfaces exist but none is parameterized, as for a class that implements only
            // Serializable.
            if (parameterized == null) {
                handlerError(10001);
                return;
            }
            Type[] ts = parameterized.getActualTypeArguments();
            if (ts.length == 0) {
                // Reached only when the parameterized interface has no type arguments, and
                // reported as 10002.
                handlerError(10002);
                return;
            }
            // Only the first type argument decides. For a class implementing X<List<Bar>> it is a
            // ParameterizedType and ListCallback is used. For X<Bar> it is a plain Class and
            // BeanCallback is used. A type variable, as in X<T>, gives error 10004.
            Type t = ts[0];
            if (t instanceof ParameterizedType) {// List<T> or Map<K,V>
                build.execute(new ListCallback(netWorkAbstract, paramter.getJSONFilter(), clasz));
            }else if(t instanceof TypeVariable) {//泛型，T? W? E?
                handlerError(10004);
            }else {//普通的类
                build.execute(new BeanCallback(netWorkAbstract, paramter.getJSONFilter(), clasz));
            }
        }
    }

    public void addkeyandvalue(List<String> key, List<List<File>> vaule) {
    }

    /**
     * Returns the first entry that carries type arguments, skipping raw interfaces before it, or
     * null if there is none. getGenericInterfaces lists only the interfaces a class declares
     * itself, not those of its superclasses.
     */
    private static ParameterizedType firstGenericInterface(Type[] types) {
        for (Type type : types) {
            if (type instanceof ParameterizedType) {
                return (ParameterizedType) type;
            }
        }
        return null;
    }

    /**
     * Stores a new ErrorBean with the given code in err and reports it to the listener under the
     * constant id 16842960, not under the request's id.
     */
    public void handlerError(int errorCode) {
        err = new ErrorBean();
        err.setErrorCode(errorCode);
        netWorkAbstract.onFalue(16842960, err);
        netWorkAbstract.onAfter(16842960);
    }

    /**
     * 处理head
     */
    private void handlerHead(OkHttpRequestBuilder builder){
        // Copies every stored header onto any builder type (GET, form or string POST). A null list
        // adds no headers.
        List<HeadParameter> heads = paramter.getHeadParameter();
        if (null != heads){
            for (HeadParameter map : heads){
                builder.addHeader(map.key,map.value);
            }
        }
    }

    /**
     * 处理body
     */
    private void handlerBody(PostFormBuilder builder){
        // Adds each body parameter as a form field, and a null list adds none. Only form builders
        // take these fields, so a JSON string POST sends no body parameters.
        List<BodyParameter> bodys = paramter.getBodyParameter();
        if (null != bodys){
            for (BodyParameter map : bodys){
                builder.addParams(map.key,map.value);
            }
        }
    }

    private <T> void postRquestNetWork(Class<T> clasz) {
        RequestCall build;
        // An empty content string selects a form POST with body parameters. Any other content is
        // sent as the raw JSON body, with headers but without the body parameter list.
        if(StringUtil.getInstance().isEmpty(paramter.getContent())) {
            PostFormBuilder rfbuilder = OkHttpUtils.post().id(paramter.getId()).url(paramter.getUrl());
            handlerHead(rfbuilder);
            handlerBody(rfbuilder);
            build = rfbuilder.build();
        }else {
            PostStringBuilder psb = OkHttpUtils.postString().url(paramter.getUrl());
            handlerHead(psb);
            build = psb.mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .id(paramter.getId()).content(paramter.getContent()).build();
        }
        // The callback is chosen by the same rules and error codes as in getRquestNetWork.
        if(clasz == String.class) {
            build.execute(new BeanCallback(netWorkAbstract, paramter.getJSONFilter(), clasz));
        }else if(clasz == List.class) {
            build.execute(new ListCallback(netWorkAbstract, paramter.getJSONFilter(), clasz));
        }else {
            Type[] types = clasz.getGenericInterfaces();
            if (types.length == 0) {
                handlerError(10001);
                return;
            }
            ParameterizedType parameterized = firstGenericInterface(types);
            if (parameterized == null) {
                handlerError(10001);
                return;
            }
            Type[] ts = parameterized.getActualTypeArguments();
            if (ts.length == 0) {
                handlerError(10002);
                return;
            }
            Type t = ts[0];
            if (t instanceof ParameterizedType) {// List<T> or Map<K,V>
                build.execute(new ListCallback(netWorkAbstract, paramter.getJSONFilter(), clasz));
            }else if(t instanceof TypeVariable) {//泛型，T? W? E?
                handlerError(10004);
            }else {//普通的类
                build.execute(new BeanCallback(netWorkAbstract, paramter.getJSONFilter(), clasz));
            }
        }
    }


    /**
     * Builds a multipart form POST: headers, then body fields, then one file part per path, all
     * under the single field key.
     */
    private <T> void uploadRquestNetWork(String key, ArrayList<String> mlist, Class<T> clasz){
        PostFormBuilder rfbuilder = OkHttpUtils.post().id(paramter.getId()).url(paramter.getUrl());
        handlerHead(rfbuilder);
        handlerBody(rfbuilder);
        // The HashMap does not keep index order, so the parts may be added in any order.
        Map<String,File> map = new HashMap<String,File>();
        // Part names come from the index, so two paths give topicIcon0.jpg and topicIcon1.jpg. An
        // empty list adds no files.
        for(int n=0;n<mlist.size();n++) {
            map.put("topicIcon"+n + ".jpg", new File(mlist.get(n)));
        }
        handlerFile(key,map,rfbuilder);
        RequestCall build = rfbuilder.build();
        if(clasz == String.class) {
            build.execute(new BeanCallback(netWorkAbstract, paramter.getJSONFilter(), clasz));
        }else if(clasz == List.class) {
            build.execute(new ListCallback(netWorkAbstract, paramter.getJSONFilter(), clasz));
        }else {
            Type[] types = clasz.getGenericInterfaces();
            if (types.length == 0) {
                handlerError(10001);
                return;
            }
            ParameterizedType parameterized = firstGenericInterface(types);
            if (parameterized == null) {
                handlerError(10001);
                return;
            }
            Type[] ts = parameterized.getActualTypeArguments();
            if (ts.length == 0) {
                handlerError(10002);
                return;
            }
            Type t = ts[0];
            if (t instanceof ParameterizedType) {// List<T> or Map<K,V>
                build.execute(new ListCallback(netWorkAbstract, paramter.getJSONFilter(), clasz));
            }else if(t instanceof TypeVariable) {//泛型，T? W? E?
                handlerError(10004);
            }else {//普通的类
                build.execute(new BeanCallback(netWorkAbstract, paramter.getJSONFilter(), clasz));
            }
        }
    }
    /**
     * Same as uploadRquestNetWork, but takes File objects directly instead of paths.
     */
    private <T> void uploadRquestFileListNetWork(String key, List<File> mlist, Class<T> clasz) {
        PostFormBuilder rfbuilder = OkHttpUtils.post().id(paramter.getId()).url(paramter.getUrl());
        handlerHead(rfbuilder);
        handlerBody(rfbuilder);
        Map<String,File> map = new HashMap<String,File>();
        for(int n=0;n<mlist.size();n++) {
            map.put("topicIcon"+n + ".jpg", mlist.get(n));
        }
        handlerFile(key,map,rfbuilder);
        RequestCall build = rfbuilder.build();
        if(clasz == String.class) {
            build.execute(new BeanCallback(netWorkAbstract, paramter.getJSONFilter(), clasz));
        }else if(clasz == List.class) {
            build.execute(new ListCallback(netWorkAbstract, paramter.getJSONFilter(), clasz));
        }else {
            Type[] types = clasz.getGenericInterfaces();
            if (types.length == 0) {
                handlerError(10001);
                return;
            }
            ParameterizedType parameterized = firstGenericInterface(types);
            if (parameterized == null) {
                handlerError(10001);
                return;
            }
            Type[] ts = parameterized.getActualTypeArguments();
            if (ts.length == 0) {
                handlerError(10002);
                return;
            }
            Type t = ts[0];
            if (t instanceof ParameterizedType) {// List<T> or Map<K,V>
                build.execute(new ListCallback(netWorkAbstract, paramter.getJSONFilter(), clasz));
            }else if(t instanceof TypeVariable) {//泛型，T? W? E?
                handlerError(10004);
            }else {//普通的类
                build.execute(new BeanCallback(netWorkAbstract, paramter.getJSONFilter(), clasz));
            }
        }
    }

    /**
     * 上传文件
     * handler file;
     */
    private void handlerFile(String key, Map<String, File> files, PostFormBuilder builder) {
        builder.files(key, files);
    }

    private void downloadRquestNetWork(){

    }

    /**
     * Upload with several form fields: key[j] carries the files in mlist[j], named with the suffix
     * filename[j]. Everything else follows execute(Parameter).
     */
    public void executeUploadFile(List<String> key,List<String> filename,List<List<File>>mlist,Parameter paramter) {
        if(this.paramter != paramter) {
            addParameter(paramter);
        }
        handlerParam(paramter);
        handlerUrl(paramter);

        boolean isNetWorkTag = paramter.getnetWorkTag();
        netWorkAbstract = paramter.getNetWorkAbstract();
        isNetWorkTag = isEmpty(paramter.getUrl(), isNetWorkTag);
        if(paramter.getId() == -1){//默认不传id时,全是本地数据
            isNetWorkTag = false;
        }
        if (isNetWorkTag) {
            AppBaseConfig.Method method = paramter.getMethod();
            if(AppBaseConfig.Method.GET.equals(method)) {
                getRquestNetWork(paramter.getBeanClass());
            }else if(AppBaseConfig.Method.POST.equals(method)) {
                postRquestNetWork(paramter.getBeanClass());
            }else if(AppBaseConfig.Method.DOWNLOAD.equals(method)) {
                downloadRquestNetWork();
            }else if(AppBaseConfig.Method.UPLOAD.equals(method)) {
                uploadRquestFileListNetWork(key,filename,mlist,paramter.getBeanClass());
            }
        } else {
            netWorkAbstract.onFalue(paramter.getId(), err);
            netWorkAbstract.onAfter(paramter.getId());
        }
    }


    private <T> void uploadRquestFileListNetWork(List<String> key,List<String> filename,List<List<File>> fileArrayList, Class<T> clasz) {
        PostFormBuilder rfbuilder = OkHttpUtils.post().id(paramter.getId()).url(paramter.getUrl());
        handlerHead(rfbuilder);
        handlerBody(rfbuilder);
        // filename and fileArrayList must have at least key.size() entries, or get throws
        // IndexOutOfBoundsException.
        for(int j=0;j<key.size();j++) {
            Map<String,File> map = new HashMap<String,File>();
            for(int n=0;n<fileArrayList.get(j).size();n++) {
                // Names combine the index and the suffix, so filename ".png" with two files gives
                // topicIcon0.png and topicIcon1.png. A new map per key means each field receives
                // only its own list's files.
                map.put("topicIcon"+n + filename.get(j), fileArrayList.get(j).get(n));
            }
            handlerFile(key.get(j),map,rfbuilder);
        }

        RequestCall build = rfbuilder.build();
        if(clasz == String.class) {
            build.execute(new BeanCallback(netWorkAbstract, paramter.getJSONFilter(), clasz));
        }else if(clasz == List.class) {
            build.execute(new ListCallback(netWorkAbstract, paramter.getJSONFilter(), clasz));
        }else {
            Type[] types = clasz.getGenericInterfaces();
            if (types.length == 0) {
                handlerError(10001);
                return;
            }
            ParameterizedType parameterized = firstGenericInterface(types);
            if (parameterized == null) {
                handlerError(10001);
                return;
            }
            Type[] ts = parameterized.getActualTypeArguments();
            if (ts.length == 0) {
                handlerError(10002);
                return;
            }
            Type t = ts[0];
            if (t instanceof ParameterizedType) {// List<T> or Map<K,V>
                build.execute(new ListCallback(netWorkAbstract, paramter.getJSONFilter(), clasz));
            }else if(t instanceof TypeVariable) {//泛型，T? W? E?
                handlerError(10004);
            }else {//普通的类
                build.execute(new BeanCallback(netWorkAbstract, paramter.getJSONFilter(), clasz));
            }
        }
    }

}
