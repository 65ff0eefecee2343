/*
 * Describes one request a presenter makes. setParameter matches the id against @Id on the
 * presenter's fields, takes that field's value as the url, and reads its @Method, @Filter and
 * @HttpRespon annotations as method, JSON filter and answer type. Callers then add headers and
 * body parameters. The getters return the live lists, so a RequestFilter can change them in place.
 * handlerUrl builds the GET form of the url from the body list.
 */
package com.cn.zendalio.cyberwayframework2_0.classes.http.bean;

import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Method;
import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.filter.JSONFilter;
import com.cn.zendalio.cyberwayframework2_0.classes.filter.RequestFilter;
import com.cn.zendalio.cyberwayframework2_0.classes.http.abstracts.INetWorkAbstract;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/** One request: the endpoint read from the presenter's annotated field, plus its headers and body. */
public class Parameter {
    /**
     * Stays -1 until setParameter runs.
     */
    private int id = -1;
    private String url = "";
    private AppBaseConfig.Method method = AppBaseConfig.Method.POST;
    private Class<?> beanClass = String.class;
    private JSONFilter jsonFilter;
    private RequestFilter paramFilter;
    private String content;
    private boolean netWorkTag;
    private INetWorkAbstract netWorkAbstract;
    private final List<HeadParameter> headParameter = new ArrayList<HeadParameter>();
    private final List<BodyParameter> bodyParameter = new ArrayList<BodyParameter>();

    /** Finds the field annotated @Id(id) on the presenter; without one the url stays "" and the tag false. */
    public void setParameter(int id, INetWorkAbstract netWorkAbstract) {
        this.id = id;
        this.netWorkAbstract = netWorkAbstract;
        // Walks from the presenter's runtime class up to but not including Object; the first
        // matching field returns, so subclass fields win over inherited ones.
        for (Class<?> c = netWorkAbstract.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                Id a = f.getAnnotation(Id.class);
                if (a == null || a.value() != id) {
                    continue;
                }
                try {
                    f.setAccessible(true);
                    Object v = f.get(netWorkAbstract);
                    // A null field value leaves the url empty; any other value becomes its
                    // toString text.
                    url = v == null ? "" : v.toString();
                    Method m = f.getAnnotation(Method.class);
                    if (m != null) {
                        method = m.value();
                    }
                    Filter filter = f.getAnnotation(Filter.class);
                    // The filter class needs a no-argument constructor; each setParameter call
                    // makes a fresh instance, and any reflective failure is rethrown unchecked.
                    jsonFilter = filter == null ? null : filter.value().getDeclaredConstructor().newInstance();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                HttpRespon respon = f.getAnnotation(HttpRespon.class);
                if (respon != null) {
                    beanClass = respon.value();
                }
                // Both conditions are needed: @HttpRespon on a field holding null gives url "" and
                // tag false.
                netWorkTag = respon != null && !url.isEmpty();
                return;
            }
        }
    }

    /**
     * Appends without checking, so duplicate keys are kept and sent in order.
     */
    public void addBodyParameter(String key, String value) {
        BodyParameter p = new BodyParameter();
        p.key = key;
        p.value = value;
        bodyParameter.add(p);
    }

    public void addHeadParameter(String key, String value) {
        HeadParameter p = new HeadParameter();
        p.key = key;
        p.value = value;
        headParameter.add(p);
    }

    /** The url with the body parameters as its query (null values left out); the parameter is unchanged. */
    public String handlerUrl() {
        StringBuilder sb = new StringBuilder(url);
        // If the url already has a query, parameters join with '&': "/list?type=1" plus cur=2
        // gives "/list?type=1&cur=2".
        boolean first = url.indexOf('?') < 0;
        try {
            for (BodyParameter p : bodyParameter) {
                // Entries with a null key or value are dropped rather than sent empty.
                if (p.key == null || p.value == null) {
                    continue;
                }
                // URLEncoder encodes form style, so a space becomes '+' and '&' becomes %26.
                sb.append(first ? '?' : '&').append(URLEncoder.encode(p.key, "UTF-8"))
                        .append('=').append(URLEncoder.encode(p.value, "UTF-8"));
                first = false;
            }
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
        return sb.toString();
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public AppBaseConfig.Method getMethod() {
        return method;
    }

    public Class<?> getBeanClass() {
        return beanClass;
    }

    public JSONFilter getJSONFilter() {
        return jsonFilter;
    }

    public RequestFilter getParamFilter() {
        return paramFilter;
    }

    public List<HeadParameter> getHeadParameter() {
        return headParameter;
    }

    public List<BodyParameter> getBodyParameter() {
        return bodyParameter;
    }

    public String getContent() {
        return content;
    }

    public boolean getnetWorkTag() {
        return netWorkTag;
    }

    public INetWorkAbstract getNetWorkAbstract() {
        return netWorkAbstract;
    }
}
