/*
 * Druid stat logger subclass that adds nothing to the inherited behavior.
 */
package com.jaltelio.base.web.druid;

import com.alibaba.druid.pool.DruidDataSourceStatLoggerImpl;

public class MyStatLogger extends DruidDataSourceStatLoggerImpl {

}
