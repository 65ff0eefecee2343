/*
 * Decodes an HTTP response body into a list and reports it to an INetWorkAbstract listener.
 * parseNetworkResponse reads and preprocesses the body, optionally narrows it with the JSON
 * filter, and decodes it with Gson. On failure it records an ErrorBean in errs and returns null.
 * onResponse then sends that error through onFalue, or wraps the list in a ResponseBean carrying
 * the request id, while the other callbacks forward lifecycle and progress events after the
 * superclass runs.
 */
package com.cn.zendalio.cyberway11.classes.genneral.http.callback;

import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.zendalio.cyberwayframework2_0.classes.filter.JSONFilter;
import com.cn.zendalio.cyberwayframework2_0.classes.http.abstracts.INetWorkAbstract;
import com.cn.zendalio.cyberwayframework2_0.classes.http.callback.Callback;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.JSONUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.StringUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class ListCallback<T> extends Callback<List<T>> {
    /**
     * Set during parsing or in onError; a non-null value makes onResponse take the failure path.
     */
    private ErrorBean errs;
    private JSONFilter jsonFilter;
    private INetWorkAbstract netWorkAbstract;
    private Class<T> cls;

    public ListCallback(INetWorkAbstract netWorkAbstract, JSONFilter jsonFilter, Class<T> clz) {
        super(netWorkAbstract);
        this.jsonFilter = jsonFilter;
        this.netWorkAbstract = netWorkAbstract;
        this.cls = clz;
    }

    @Override
    public List<T> parseNetworkResponse(Response response, int id) {

        try {
            // The body is read once here; an empty string yields code 10003 before any JSON
            // parsing.
            String string = response.body().string();
            if (StringUtil.getInstance().isEmpty(string)) {
                errs = new ErrorBean();
                errs.setErrorCode(10003);
                return null;
            }

            // The preprocessed text has to parse as a JSON object, otherwise the outer catch
            // records code 10003.
            string = JSONUtil.handlerJSON(string);
            JSONObject json = new JSONObject(string);

            //如果是服务器api接口，返回的是json格式的字符串，并且data参数是数组格式。
            if (cls == String.class) {
                if (jsonFilter != null) {
                    // Here the request id is passed to the filter, unlike BeanCallback, which
                    // passes a constant.
                    string = jsonFilter.filter(json, id);
                }

                try {
                    // The String case decodes a JSON array of strings; a decode failure records
                    // code 10003 and falls through to the final return null.
                    return new Gson().fromJson(string, new TypeToken<List<String>>() {
                    }.getType());
                } catch (Exception e) {
                    errs = new ErrorBean();
                    errs.setErrorCode(10003);
                    e.printStackTrace();
                }
            } else {//返回的是bean,或者其它
                // Other element classes have to implement a generic interface. Gson decodes the
                // whole filtered text into its first type argument, so that argument has to
                // describe the entire list.
                Type[] types = cls.getGenericInterfaces();
                // A class with no interfaces records code 10001 and returns null.
                if (types.length == 0) {
                    errs = new ErrorBean();
                    errs.setErrorCode(10001);
                    return null;
                }
                // A raw first interface makes this cast throw, and the outer catch records that as
                // code 10003.
                ParameterizedType paramter = (ParameterizedType) types[0];
                Type[] actualTypeArguments = paramter.getActualTypeArguments();

                if (actualTypeArguments.length == 0) {
                    errs.setErrorCode(10002);
                    return null;
                }

                Type tyep = actualTypeArguments[0];
                try {
                    if (jsonFilter != null) {
                        string = jsonFilter.filter(json, id);
                    }
                    List<T> lists = new Gson().fromJson(string, tyep);
                    return lists;
                } catch (Exception e) {
                    errs = new ErrorBean();
                    errs.setErrorCode(10003);
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            // An ErrorBean created earlier in this parse is kept, and its code is overwritten with
            // 10003.
            if (errs == null) {
                errs = new ErrorBean();
            }
            errs.setErrorCode(10003);
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        if (netWorkAbstract != null) {
            e.printStackTrace();
            // Reports the error parsing recorded, else the exception's message.
            if (errs == null) {
                errs = new ErrorBean();
                errs.setErrorMessage(e.getMessage());
            }
            netWorkAbstract.onFalue(id,errs);
        }
    }

    @Override
    public void onResponse(List<T> response, int id) {
        if (netWorkAbstract != null) {
            // A recorded parse error wins over the list, which is null on those paths.
            if (errs != null) {
                netWorkAbstract.onFalue(id,errs);
            } else {
                // A raw ResponseBean is used, so the list is stored without generic type checking.
                ResponseBean responseBean = new ResponseBean();
                responseBean.setId(id);
                responseBean.setBean(response);
                netWorkAbstract.onCall(responseBean);
            }
        }
    }

    @Override
    public void onBefore(Request request, int id) {
        super.onBefore(request, id);
        if (netWorkAbstract != null) {
            netWorkAbstract.onBefore(id);
        }
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        if (netWorkAbstract != null) {
            netWorkAbstract.onAfter(id);
        }
    }

    @Override
    public void inProgress(float progress, long total, int id) {
        super.inProgress(progress, total, id);
        if (netWorkAbstract != null) {
            netWorkAbstract.inProgress(progress, total, id);
        }
    }
}
