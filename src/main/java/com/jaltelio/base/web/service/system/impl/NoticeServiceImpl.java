/*
 * Pages through notices for the current session user through NoticeMapper.
 */
package com.jaltelio.base.web.service.system.impl;

import com.jaltelio.base.core.db.page.FdPageHelper;
import com.jaltelio.base.web.core.AppSession;
import com.jaltelio.base.web.mapper.system.NoticeMapper;
import com.jaltelio.base.web.service.system.NoticeService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class NoticeServiceImpl implements NoticeService {
  @Autowired
  private NoticeMapper noticeMapper;

  @Override
  public List<Map<String, Object>> getNotices(int pageNo, int pageSize, Map<String, Object> map) {
    // 设置分页信息
    FdPageHelper.start(pageNo, pageSize);
    // Overwrites any userId in the caller's map, so notices are always queried for the logged-in
    // user. A null map throws here, after paging has already started.
    map.put("userId", AppSession.getCurrentUser().getUserId());
    return this.noticeMapper.getNotices(map);
  }

}
