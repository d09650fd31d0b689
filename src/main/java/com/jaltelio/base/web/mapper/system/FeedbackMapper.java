/*
 * MyBatis mapper that stores feedback, lists it by a criteria map bound as "map", marks an entry
 * as solved and lists the attachments of one entry.
 */
package com.jaltelio.base.web.mapper.system;

import com.jaltelio.base.web.model.system.Feedback;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * 反馈mapper;
 *
 */
public interface FeedbackMapper {

    /**
     * 添加反馈;
     */
    int addFeedback(Feedback feedback);

    /**
     * 反馈列表;
     */
    List<Map<String, Object>> getFeedbackList(@Param("map") Map<String, Object> data);

    /**
     * The Feedback is bound as "fd", so the mapping reads its properties as fd.property.
     */
    int solveFeedback(@Param("fd") Feedback feedback);

    List<Map<String, Object>> getFeedbackAttach(@Param("id") String id);

}
