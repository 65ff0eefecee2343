package com.cn.zendalio.cyberway11.p4p5;

import com.cn.zendalio.cyberway11.AppTestBase;

/** The work-order and material screens' second user: the one who allots orders. */
public abstract class P4P5Base extends AppTestBase {
    static final String ALLOTER = "{\"id\":\"u2\",\"roleTypes\":[\"alloter\"]}";
}
