/*
 * Shared placeholders: an empty string and one shared Object instance.
 */
package com.jaltelio.base.core.constant;

public class EmptyObjectConstant {
    public final static String EMPTY_STRING = "";
    public final static Object EMPTY_OBJECT = new Object();
}
