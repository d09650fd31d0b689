/*
 * Converts between objects and JSON through one shared ObjectMapper. A failure to write is
 * reported as FdSystemException and a failure to read as FdParameterException, which
 * FdExceptionHandler turns into 500 and 400 responses.
 */
package com.jaltelio.base.core.util;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.jaltelio.base.core.exception.FdParameterException;
import com.jaltelio.base.core.exception.FdSystemException;

import java.io.IOException;
import java.util.Collection;

public class JsonUtils {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    public static String toJson(Object value) {
        try {
            return MAPPER.writeValueAsString(value);
        } catch (IOException e) {
            throw new FdSystemException(e.getMessage());
        }
    }

    /**
     * The TypeReference keeps generic element types, e.g. new TypeReference<List<Role>>() {} gives
     * Role elements instead of maps.
     */
    public static <T> T toObject(String json, TypeReference<T> type) {
        try {
            return MAPPER.readValue(json, type);
        } catch (IOException e) {
            throw new FdParameterException(e.getMessage());
        }
    }

    @SuppressWarnings("rawtypes")
    public static Collection<?> toCollection(Class<? extends Collection> collectionClass, Class<?> elementClass, String json) {
        try {
            return MAPPER.readValue(json, MAPPER.getTypeFactory().constructCollectionType(collectionClass, elementClass));
        } catch (IOException e) {
            throw new FdParameterException(e.getMessage());
        }
    }
}
