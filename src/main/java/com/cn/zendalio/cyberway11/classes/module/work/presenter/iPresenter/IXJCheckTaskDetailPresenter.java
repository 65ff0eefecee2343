/*
 * Binds a context and layout and loads a form item detail by id.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter;

import android.content.Context;
import android.widget.LinearLayout;

public interface IXJCheckTaskDetailPresenter {
    public void init(Context context, LinearLayout content);
    public void getXjFornItemDetail(String id);
}
