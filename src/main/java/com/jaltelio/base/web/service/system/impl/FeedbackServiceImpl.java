/*
 * Handles feedback through FeedbackMapper. New feedback gets a random UUID id before the insert,
 * listing is paged, solving returns the mapper's int result, and attachments are fetched by
 * feedback id.
 */
package com.jaltelio.base.web.service.system.impl;

import com.jaltelio.base.core.db.page.FdPageHelper;
import com.jaltelio.base.core.util.AppUtils;
import com.jaltelio.base.web.mapper.system.FeedbackMapper;
import com.jaltelio.base.web.model.system.Feedback;
import com.jaltelio.base.web.service.system.FeedbackService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class FeedbackServiceImpl implements FeedbackService {
  @Autowired
  private FeedbackMapper feedbackMapper;

  @Override
  public Feedback addFeedback(Feedback feedback) {
    // The generated id replaces any id the caller set and is visible on the returned object.
    feedback.setId(AppUtils.randomUUID());
    this.feedbackMapper.addFeedback(feedback);
    return feedback;
  }

  @Override
  public List<Map<String, Object>> getFeedbackList(int pageNo, int pageSize, Map<String, Object> map) {
    // Paging is set up immediately before the list query so that it applies to that query.
    FdPageHelper.start(pageNo, pageSize);
    return this.feedbackMapper.getFeedbackList(map);
  }

  @Override
  public int solveFeedback(Feedback feedback) {
    // The int comes straight from the mapper's update.
    return this.feedbackMapper.solveFeedback(feedback);
  }

  @Override
  public List<Map<String, Object>> getFeedbackAttach(String id) {
    return this.feedbackMapper.getFeedbackAttach(id);
  }
}
