/*
 * Routing data source that picks its target connection pool by the key currently held in
 * DataSourceHolder.
 */
package com.jaltelio.base.core.db.datasource;

import org.springframework.jdbc.datasource.lookup.AbstractRoutingDataSource;

public class DynamicDataSource extends AbstractRoutingDataSource {
    @Override
    protected Object determineCurrentLookupKey() {
        return DataSourceHolder.getDataSource();
    }
}
