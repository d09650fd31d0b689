/*
 * Handles feedback submission, paged listing, attachment lookup and resolution under the /api
 * prefix. Each handler delegates to the injected FeedbackService and wraps the result in an
 * FdResponse that carries a status code and message. Submitted and resolved bodies arrive as
 * JSON-bound Feedback objects. Listing turns Datatables-style start and length parameters plus an
 * optional JSON condition into a DatatablesViewPage.
 */
package com.jaltelio.base.web.controller.api.system;

import com.jaltelio.base.core.entity.DatatablesViewPage;
import com.jaltelio.base.core.entity.FdResponse;
import com.jaltelio.base.core.entity.MapWapper;
import com.jaltelio.base.core.util.AppUtils;
import com.jaltelio.base.web.annotation.RequestJsonParam;
import com.jaltelio.base.web.model.system.Feedback;
import com.jaltelio.base.web.service.system.FeedbackService;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 意见反馈接口
 *
 */
@Controller
@RequestMapping(value = "/api")
public class FeedbackAPI {
    @Resource
    private FeedbackService feedbackService;

    /**
     * 创建反馈
     *
     * @param feedback
     * @return
     */
    @RequestMapping(value = "/feedback", method = RequestMethod.POST)
    @ResponseBody
    public FdResponse<Feedback> addFeedback(@RequestBody Feedback feedback) {
        // Validation runs before the service call, so a Feedback that fails AppUtils.validateModel
        // is checked before addFeedback is reached.
        AppUtils.validateModel(feedback);
        // The data returned to the client is whatever addFeedback hands back, not the request
        // object, so fields the service fills in appear in the response.
        return new FdResponse<>(HttpStatus.CREATED.value(),
                "意见反馈已成功提交",
                feedbackService.addFeedback(feedback));
    }

    /**
     * 获取意见反馈列表
     *
     * @param start
     * @param pageSize
     * @param condition
     * @return
     */
    @RequestMapping(value = "/feedbackList", method = RequestMethod.GET)
    @ResponseBody
    public FdResponse<DatatablesViewPage<Map<String, Object>>> getFeedbackList(
            @RequestParam(value = "start", required = false, defaultValue = "0") int start,
            @RequestParam(value = "length", required = false, defaultValue = "0") int pageSize,
            @RequestJsonParam(value = "condition", required = false) MapWapper<String, Object> condition) {
        // start is the row offset and pageSize comes from the length parameter, and both default
        // to 0 when omitted. A missing condition reaches the service as null; otherwise the
        // unwrapped inner map is passed, so getFeedbackList must accept a null condition.
        List<Map<String, Object>> list = feedbackService.getFeedbackList(start, pageSize, condition == null ? null : condition.getInnerMap());
        // The returned rows are wrapped as they are for a Datatables-style client; no separate
        // count query is made here.
        DatatablesViewPage<Map<String, Object>> page = new DatatablesViewPage<>(list);
        return new FdResponse<>(HttpStatus.OK.value(), "获取意见反馈列表成功", page);
    }

    /**
     * 根据id获取反馈附件
     *
     * @param businessId
     * @return
     */
    @RequestMapping(value = "/getFeedbackAttach/{id}", method = RequestMethod.GET)
    @ResponseBody
    public FdResponse<List<Map<String, Object>>> getFeedbackAttach(@PathVariable("id") String businessId) {
        // The path segment id is passed through as the business id the attachments belong to, and
        // the list of attachment maps is returned unchanged.
        List<Map<String, Object>> attachs = feedbackService.getFeedbackAttach(businessId);
        return new FdResponse<>(HttpStatus.CREATED.value(), "保存成功", attachs);
    }

    /**
     * 处理反馈问题
     *
     * @param feedback
     * @return
     */
    @RequestMapping(value = "/solveFeedback", method = RequestMethod.PUT)
    @ResponseBody
    public FdResponse<String> solveFeedback(@RequestBody Feedback feedback) {
        // The bound Feedback is handed straight to the service in one call.
        feedbackService.solveFeedback(feedback);
        // The response carries only a status and message, with no data object.
        return new FdResponse<>(HttpStatus.CREATED.value(), "保存成功");
    }
}
