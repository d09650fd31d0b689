/*
 * Exposes a single notice query that is paged and filtered by a condition map.
 */
package com.jaltelio.base.web.service.system;

import java.util.List;
import java.util.Map;

public interface NoticeService {
  public List<Map<String, Object>> getNotices(int pageNo, int pageSize, Map<String, Object> map);
  
}
