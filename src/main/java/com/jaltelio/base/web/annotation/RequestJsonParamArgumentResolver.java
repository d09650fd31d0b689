/*
 * Spring calls supportsParameter for each handler parameter. For those carrying RequestJsonParam,
 * resolveArgument reads the named request parameter as a string and turns it into the declared
 * type with its own ObjectMapper. Missing and unparseable input both end as FdParameterException,
 * which FdExceptionHandler reports as 400.
 */
package com.jaltelio.base.web.annotation;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.jaltelio.base.core.entity.MapWapper;
import com.jaltelio.base.core.exception.FdParameterException;
import com.jaltelio.base.core.util.StringUtils;

import java.io.IOException;
import java.util.Map;

import org.springframework.core.MethodParameter;
import org.springframework.web.bind.support.WebDataBinderFactory;
import org.springframework.web.context.request.NativeWebRequest;
import org.springframework.web.method.support.HandlerMethodArgumentResolver;
import org.springframework.web.method.support.ModelAndViewContainer;

/**
 * 解析 {@link RequestJsonParam} 标注的参数; MapWapper 参数读成 Map 后包装.
 */
public class RequestJsonParamArgumentResolver implements HandlerMethodArgumentResolver {

    private final ObjectMapper objectMapper = new ObjectMapper();

    @Override
    public boolean supportsParameter(MethodParameter parameter) {
        // Any parameter type qualifies as long as the annotation is present; the type is examined
        // only in resolveArgument.
        return parameter.hasParameterAnnotation(RequestJsonParam.class);
    }

    @Override
    public Object resolveArgument(MethodParameter parameter, ModelAndViewContainer mavContainer,
            NativeWebRequest webRequest, WebDataBinderFactory binderFactory) {
        RequestJsonParam annotation = parameter.getParameterAnnotation(RequestJsonParam.class);
        String json = webRequest.getParameter(annotation.value());
        // An empty string is treated the same as an absent parameter.
        if (StringUtils.isEmpty(json)) {
            if (annotation.required()) {
                throw new FdParameterException("缺少参数: " + annotation.value());
            }
            return null;
        }
        try {
            // MapWapper has no no-arg constructor or setters, so the JSON is read as a Map and
            // wrapped by hand. A JSON array or scalar here fails the read.
            if (MapWapper.class.isAssignableFrom(parameter.getParameterType())) {
                return new MapWapper<>(objectMapper.readValue(json, Map.class));
            }
            // Using the generic type keeps type arguments, so a List<Role> parameter gets Role
            // elements rather than maps.
            JavaType type = objectMapper.getTypeFactory().constructType(parameter.getGenericParameterType());
            return objectMapper.readValue(json, type);
        } catch (IOException e) {
            // The message names the parameter but drops Jackson's detail.
            throw new FdParameterException("参数格式错误: " + annotation.value());
        }
    }
}
