/*
 * Loads app.properties from the classpath once, when the class is initialised, and answers lookups
 * by key. A JVM system property of the same name wins over the file, and a key found in neither
 * yields null.
 */
package com.jaltelio.base.core.config;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 读取 app.properties 中的配置; 同名的系统属性优先 (与 Spring 的占位符规则一致).
 */
public class AppConfig {

    private static final Properties PROPERTIES = new Properties();

    static {
        // A missing resource leaves the table empty, so every key then depends on system
        // properties alone. An IOException is rethrown and fails class initialisation.
        try (InputStream in = AppConfig.class.getClassLoader().getResourceAsStream("app.properties")) {
            if (in != null) {
                PROPERTIES.load(in);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String get(String key) {
        return System.getProperty(key, PROPERTIES.getProperty(key));
    }
}
