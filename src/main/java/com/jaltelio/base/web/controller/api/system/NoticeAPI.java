package com.jaltelio.base.web.controller.api.system;

import com.jaltelio.base.core.entity.DatatablesViewPage;
import com.jaltelio.base.core.entity.FdResponse;
import com.jaltelio.base.core.entity.MapWapper;
import com.jaltelio.base.web.annotation.RequestJsonParam;
import com.jaltelio.base.web.service.system.NoticeService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 通知接口
 *
 */
@Controller
@RequestMapping(value = "/api")
public class NoticeAPI {
    @Resource
    private NoticeService noticeService;

    /**
     * 获取通知列表
     *
     * @param start
     * @param pageSize
     * @param condition
     * @return
     */
    @RequestMapping(value = "/notices", method = RequestMethod.GET)
    @ResponseBody
    public FdResponse<DatatablesViewPage<Map<String, Object>>> getNotices(
            @RequestParam(value = "start", required = false, defaultValue = "0") int start,
            @RequestParam(value = "length", required = false, defaultValue = "0") int pageSize,
            @RequestJsonParam(value = "condition", required = false) MapWapper<String, Object> condition) {
        // This follows the same paging rules as the other list endpoints. start and length default
        // to 0 when omitted, and a missing condition reaches the service as an empty map.
        List<Map<String, Object>> list = noticeService.getNotices(start, pageSize, condition == null ? new HashMap<String, Object>() : condition.getInnerMap());
        // The page is built only from the returned list, with no separate count query in this
        // method.
        DatatablesViewPage<Map<String, Object>> page = new DatatablesViewPage<>(list);
        return new FdResponse<>(HttpStatus.OK.value(), "获取通知列表成功", page);
    }
}
