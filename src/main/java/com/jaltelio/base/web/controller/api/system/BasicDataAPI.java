/*
 * Read-only lookup endpoints under /api/basicdata that pass path and query values to
 * BasicDataService and wrap each returned list in an FdResponse with status 200. Each pair of
 * endpoints shares one service method: the text-filter form passes null for the id and the by-id
 * form passes null for the text. Trees take either a JSON condition map bound from a request
 * parameter or a raw condition string taken from the path.
 */
package com.jaltelio.base.web.controller.api.system;

import com.jaltelio.base.core.entity.FdResponse;
import com.jaltelio.base.core.entity.MapWapper;
import com.jaltelio.base.web.annotation.RequestJsonParam;
import com.jaltelio.base.web.service.system.BasicDataService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/** 基础数据控制类 */
@Controller
@RequestMapping("/api/basicdata")
public class BasicDataAPI {
	/**
	 * Injected service behind every endpoint in this controller.
	 */
	@Resource
	private BasicDataService basicDataService;

	/** 查询维度列表公共接口(请求方法:GET) */
	@RequestMapping(value = "/dims/{pid}", method = RequestMethod.GET)
	@ResponseBody
	public FdResponse<List<Map<String, String>>> getDims(@PathVariable("pid") String pid,
			@RequestParam(value = "text", required = false, defaultValue = "") String text) {
		// getDims takes pid, id and text in that order; here id is null and text defaults to an
		// empty string when omitted.
		return new FdResponse<List<Map<String, String>>>(HttpStatus.OK.value(), "查询成功",
				basicDataService.getDims(pid, null, text));
	}

	/** 查询维度列表公共接口(请求方法:GET) */
	@RequestMapping(value = "/dims/{pid}/ids/{id}", method = RequestMethod.GET)
	@ResponseBody
	public FdResponse<List<Map<String, String>>> getDimsById(@PathVariable("pid") String pid,
			@PathVariable("id") String id) {
		// Here text is null rather than empty, so the service can tell a by-id lookup from an
		// unfiltered text search.
		return new FdResponse<List<Map<String, String>>>(HttpStatus.OK.value(), "查询成功",
				basicDataService.getDims(pid, id, null));
	}

	/** 查询有树状结构的实体列表公共接口(请求方法:GET) */
	@RequestMapping(value = "/trees/{type}", method = RequestMethod.GET)
	@ResponseBody
	public FdResponse<List<Map<String, String>>> getTrees(@PathVariable("type") String type,
			@RequestJsonParam(value = "condition", required = false) MapWapper<String, Object> condition) {
		// A missing condition is replaced with an empty map, so the service always receives a map;
		// otherwise the inner map is unwrapped from MapWapper.
		return new FdResponse<List<Map<String, String>>>(HttpStatus.OK.value(), "查询成功",
				basicDataService.getTree(type, condition == null ? new HashMap<String, Object>() : condition.getInnerMap()));
	}

	/** 查询有树状结构的实体列表公共接口(请求方法:GET) */
	@RequestMapping(value = "/trees/{type}/condition/{condition}", method = RequestMethod.GET)
	@ResponseBody
	public FdResponse<List<Map<String, String>>> getTrees(@PathVariable("type") String type,
			@PathVariable("condition") String condition) {
		// Same path prefix as the JSON form, but the condition comes from the path as a string and
		// goes to the String overload of getTree.
		return new FdResponse<List<Map<String, String>>>(HttpStatus.OK.value(), "查询成功",
				basicDataService.getTree(type, condition));
	}

	/** 通用查询begin */
	/** 查询类别列表公共接口(请求方法:GET) */
	@RequestMapping(value = "/types/{type}", method = RequestMethod.GET)
	@ResponseBody
	public FdResponse<List<Map<String, Object>>> getSelections(
			@RequestParam(value = "text", required = false, defaultValue = "") String text,
			@PathVariable("type") String type) {
		// getSelections takes type, text and id in that order, unlike getDims, which takes id
		// before text.
		return new FdResponse<List<Map<String, Object>>>(HttpStatus.OK.value(), "查询成功",
				basicDataService.getSelections(type, text, null));
	}

	/** 查询类别列表公共接口(请求方法:GET) */
	@RequestMapping(value = "/types/{type}/ids/{id}", method = RequestMethod.GET)
	@ResponseBody
	public FdResponse<List<Map<String, Object>>> getSelection(@PathVariable("type") String type,
			@PathVariable("id") String id) {
		// The id is the third argument and text is null, mirroring the by-id dims lookup.
		return new FdResponse<List<Map<String, Object>>>(HttpStatus.OK.value(), "查询成功",
				basicDataService.getSelections(type, null, id));
	}
	/** 通用查询end */
}
