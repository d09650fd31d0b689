/*
 * MyBatis mapper that adds one database log entry per call and reads LogDml rows against a maxId,
 * a Long of the same type that LogAnalysisMapper.selectMaxLogSqlId returns.
 */
package com.jaltelio.base.web.mapper.log;

import com.jaltelio.base.web.entity.log.LogDml;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 记录数据库日志mapper;
 *
 */
public interface LogMapper {

    int addDbLog(@Param("sqlType") String sqlType, @Param("sqlContent") String sqlContent, @Param("userId") String userId, @Param("count") int count, @Param("executeTime") long executeTime);

    List<LogDml> selectLogBiggerThenId(@Param("maxId") Long maxId);

}
