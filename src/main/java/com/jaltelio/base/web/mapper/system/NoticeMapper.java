package com.jaltelio.base.web.mapper.system;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * 公告mapper;
 *
 */
public interface NoticeMapper {

    /**
     * @DESC 获取公告;
     */
    List<Map<String, Object>> getNotices(@Param("map") Map<String, Object> data);

}
