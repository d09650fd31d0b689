/*
 * MyBatis mapper whose select, delete, update and insert methods each receive a whole SQL
 * statement bound as "sql", alongside an insert of one FormatLog bound as "item" and a lookup of
 * the highest log SQL id.
 */
package com.jaltelio.base.web.mapper.log;

import com.jaltelio.base.web.entity.log.FormatLog;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * 记录解析后的日志mapper;
 *
 */
public interface LogAnalysisMapper {

    Long selectMaxLogSqlId();

    List<Map<String, Object>> selectData(@Param("sql") String sql);

    int deleteData(@Param("sql") String sql);

    int updateData(@Param("sql") String sql);

    int insertData(@Param("sql") String sql);

    int insertAnalysisLog(@Param("item") FormatLog formatLog);
}
