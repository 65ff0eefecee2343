/*
 * Kept at runtime and allowed only on fields, so reflection can read the JSONFilter subclass named
 * in value. Value has no default, so each use must name one.
 */
package com.cn.zendalio.cyberwayframework2_0.classes.annotations;

import com.cn.zendalio.cyberwayframework2_0.classes.filter.JSONFilter;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** JSON filter of an endpoint field. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Filter {
    Class<? extends JSONFilter> value();
}
