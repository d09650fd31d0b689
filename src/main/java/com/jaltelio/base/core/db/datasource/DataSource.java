/*
 * Runtime annotation on methods or types whose name selects the routing key; name defaults to the
 * app key.
 */
package com.jaltelio.base.core.db.datasource;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD, ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface DataSource {

    String app = "appDataSource";

    String bda = "bdaDataSource";

    // Read by DataSourceAspect and stored in DataSourceHolder as the lookup key.
    String name() default app;
}
