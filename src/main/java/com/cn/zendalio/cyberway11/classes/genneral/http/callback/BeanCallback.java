/*
 * Adapts HTTP callback events for a single decoded object to an INetWorkAbstract listener. The
 * serializer returned by getGenericsSerializator parses the raw body. It writes to the shared
 * errorBean field when the JSON filter reports an error or when decoding fails. onResponse then
 * reports that error through onFalue instead of delivering a ResponseBean. onBefore, inProgress
 * and onAfter run the superclass first and then forward to the listener, and every listener call
 * is skipped when the listener is null.
 */
package com.cn.zendalio.cyberway11.classes.genneral.http.callback;

import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.zendalio.cyberwayframework2_0.classes.filter.JSONFilter;
import com.cn.zendalio.cyberwayframework2_0.classes.http.abstracts.INetWorkAbstract;
import com.cn.zendalio.cyberwayframework2_0.classes.http.callback.GenericsCallback;
import com.cn.zendalio.cyberwayframework2_0.classes.http.callback.IGenericsSerializator;
import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONObject;

public class BeanCallback<T> extends GenericsCallback<T> {
    private INetWorkAbstract netWorkAbstract;
    /**
     * Shared between the serializer and the callbacks. Parsing assigns it, and onError and
     * onResponse read it to choose between failure and success, so transform has to run before
     * onResponse for a decoding failure to be seen.
     */
    private ErrorBean errorBean;

    public BeanCallback(INetWorkAbstract netWorkAbstract, JSONFilter jsonFilter, Class<T> clz) {
        super(clz, jsonFilter);
        this.netWorkAbstract = netWorkAbstract;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        if (netWorkAbstract != null) {
            // An error recorded during parsing takes priority, keeping its code; a new one built
            // from the exception message is used only when none exists.
            if (errorBean == null) {
                errorBean = new ErrorBean();
                errorBean.setErrorMessage(e.getMessage());
            }
            netWorkAbstract.onFalue(id,errorBean);
        }
        e.printStackTrace();
    }

    @Override
    public void onResponse(T response, int id) {
        if (netWorkAbstract != null) {
            // A non-null errorBean means parsing recorded an error, so the value, which transform
            // leaves null in that case, is not delivered.
            if (errorBean != null) {
                netWorkAbstract.onFalue(id, errorBean);
            } else {
                ResponseBean<T> responseBean = new ResponseBean<T>();
                responseBean.setBean(response);
                responseBean.setId(id);
                netWorkAbstract.onCall(responseBean);
            }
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
    public void onBefore(Request request, int id) {
        super.onBefore(request, id);
        if (netWorkAbstract != null) {
            netWorkAbstract.onBefore(id);
        }
    }

    @Override
    public void inProgress(float progress, long total, int id) {
        super.inProgress(progress, total, id);
        if (netWorkAbstract != null) {
            netWorkAbstract.inProgress(progress, total, id);
        }
    }

    @Override
    public IGenericsSerializator getGenericsSerializator() {
        // A new anonymous serializer is built on each call, but it writes into the enclosing
        // callback's errorBean; its generic T is the method's own type parameter, not the class's.
        return new IGenericsSerializator() {
            @Override
            public <T> T transform(String response, Class<T> classOfT, JSONFilter jsonFilter, int id) {
                T value = null;
                try {
                    JSONObject json = new JSONObject(response);
                    if (jsonFilter != null) {
                        // The filterErr result is assigned directly, so a null result clears an
                        // earlier errorBean before decoding starts.
                        errorBean = jsonFilter.filterErr(json);
                    }

                    if (errorBean == null) {
                        value = handlerJson(classOfT, response, json, jsonFilter);
                    }
                } catch (Exception e) {
                    // A body that is not a JSON object, or a filter that throws, ends here with
                    // code 10003 and a null value.
                    e.printStackTrace();
                    errorBean = new ErrorBean();
                    errorBean.setErrorCode(10003);
                }

                return value;
            }

            private <T> T handlerJson(Class<T> classOfT, String response, JSONObject json, JSONFilter jsonFilter) {
                T value = null;
                try {
                    // String targets skip Gson: with a filter the filtered text is returned,
                    // otherwise the raw body unchanged.
                    if (classOfT == String.class) {
                        if (jsonFilter != null) {
                            value = (T) jsonFilter.filter(json, 16842960);
                        } else {
                            value = (T) response;
                        }
                    } else {
                        value = handlerTypes(classOfT, json, jsonFilter, response);
                    }
                } catch (Exception e) {
                    // Exceptions from the filter end up here and become code 10003. So does a
                    // ClassCastException raised in handlerTypes when the class's first interface
                    // is not parameterized.
                    e.printStackTrace();
                    errorBean = new ErrorBean();
                    errorBean.setErrorCode(10003);
                    value = null;
                }
                return value;
            }

            private <T> T handlerTypes(Class<T> classOfT, JSONObject json, JSONFilter jsonFilter, String response) {
                T value = null;
                // The target type comes from the first generic interface of classOfT. For a class
                // declared as implementing SomeInterface<Item>, Gson decodes into Item, not into
                // classOfT itself.
                Type[] types = classOfT.getGenericInterfaces();
                // A class with no interfaces records code 10001 and returns null.
                if (types.length == 0) {
                    errorBean = new ErrorBean();
                    errorBean.setErrorCode(10001);
                } else {
                    ParameterizedType paramter = (ParameterizedType) types[0];
                    Type[] actualTypeArguments = paramter.getActualTypeArguments();
                    // An interface with no type arguments records code 10002.
                    if (actualTypeArguments.length == 0) {
                        errorBean = new ErrorBean();
                        errorBean.setErrorCode(10002);
                    } else {
                        Type tyep = actualTypeArguments[0];
                        // A String type argument is refused with code 10005.
                        if (tyep == String.class) {
                            errorBean = new ErrorBean();
                            errorBean.setErrorCode(10005);
                        } else {
                            try {
                                String s = response;
                                // As in handlerJson, the filter's output replaces the raw body
                                // when a filter is supplied.
                                if (jsonFilter != null) {
                                    s = jsonFilter.filter(json, 16842960);
                                }
                                // Gson failures record code 10003 in the catch below and leave the
                                // value null.
                                value = (T) new Gson().fromJson(s, tyep);
                            } catch (Exception e) {
                                errorBean = new ErrorBean();
                                errorBean.setErrorCode(10003);
                                e.printStackTrace();
                            }
                        }
                    }
                }

                return value;
            }
        };
    }


}
