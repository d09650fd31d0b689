/*
 * Shared string constants; WORD_SEPARATOR is a single space.
 */
package com.jaltelio.base.core.constant;

public class BaseConstant {
    //特殊符号  空格
    public final static String  WORD_SEPARATOR = " ";
}
