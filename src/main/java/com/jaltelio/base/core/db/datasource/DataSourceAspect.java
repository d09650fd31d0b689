/*
 * Spring AOP advice that puts the name from a method's @DataSource into DataSourceHolder before
 * the method runs, and clears it afterward.
 */
package com.jaltelio.base.core.db.datasource;

import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.springframework.stereotype.Component;

@Component
@Aspect
public class DataSourceAspect {

    @Before("@annotation(ds)")
    public void before(DataSource ds){
        DataSourceHolder.setDataSource(ds.name());
    }

    @After("@annotation(ds)")
    public void after(DataSource ds){
        // @After runs after a normal return and after an exception, so the key is cleared either
        // way.
        DataSourceHolder.clearDataSource();
    }
}
