/*
 * Defines feedback handling: adding a feedback, listing feedback a page at a time under a filter
 * map, marking one solved, and fetching its attachments.
 */
package com.jaltelio.base.web.service.system;

import com.jaltelio.base.web.model.system.Feedback;

import java.util.List;
import java.util.Map;

public interface FeedbackService {
  public Feedback addFeedback(Feedback feedback);
  
  public List<Map<String, Object>> getFeedbackList(int pageNo, int pageSize, Map<String,Object> map);
  
  public int solveFeedback(Feedback feedback);
  
  public List<Map<String, Object>> getFeedbackAttach(String id);
}
