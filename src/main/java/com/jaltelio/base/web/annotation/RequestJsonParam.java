/*
 * Marks a handler parameter for RequestJsonParamArgumentResolver, which reads the named request
 * parameter and parses it as JSON.
 */
package com.jaltelio.base.web.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 将一个请求参数按 JSON 读成方法参数的声明类型.
 */
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface RequestJsonParam {

    /**
     * 请求参数名
     */
    String value();

    /**
     * When true, a missing or empty parameter raises FdParameterException; when false, the
     * argument is null.
     */
    boolean required() default true;
}
