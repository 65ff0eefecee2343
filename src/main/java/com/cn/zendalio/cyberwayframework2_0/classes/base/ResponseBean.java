package com.cn.zendalio.cyberwayframework2_0.classes.base;

/** Answer of a request: the parsed bean and the request id. */
public class ResponseBean<T> {
    private T bean;
    private int id;

    public T getBean() {
        return bean;
    }

    public void setBean(T bean) {
        this.bean = bean;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
