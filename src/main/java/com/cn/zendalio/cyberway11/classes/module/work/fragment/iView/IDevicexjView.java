package com.cn.zendalio.cyberway11.classes.module.work.fragment.iView;

import com.cn.zendalio.cyberway11.classes.module.work.bean.DeviceXjDetail;

// View of an inspection form's detail.
public interface IDevicexjView {
    void fillData(DeviceXjDetail deviceXjDetail);
}
