/*
 * Endpoints for Dimension records under /api, delegating to DimensionService: create, read by id,
 * list update, a mark-deleted call and several delete forms. The singular /dimension paths act on
 * one record by int id or on a batch of ids. The plural /dimensions/{id} paths read or update, but
 * for the mark and child delete calls they pass the id as a parent id. Bodies are validated with
 * AppUtils.validateModel before create and update.
 */
package com.jaltelio.base.web.controller.api.system;

import com.jaltelio.base.core.entity.FdResponse;
import com.jaltelio.base.core.util.AppUtils;
import com.jaltelio.base.web.annotation.RequestJsonParam;
import com.jaltelio.base.web.model.system.Dimension;
import com.jaltelio.base.web.service.system.DimensionService;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/api")
public class DimensionAPI {
	/**
	 * Injected service behind every endpoint in this controller.
	 */
	@Resource
	private DimensionService dimensionService;

	/** 添加新权限(请求方法:POST) */
	@RequestMapping(value = "/dimension", method = RequestMethod.POST)
	@ResponseBody
	public FdResponse<Dimension> addDimension(@RequestBody Dimension dimension) {
		AppUtils.validateModel(dimension);
		return new FdResponse<Dimension>(HttpStatus.CREATED.value(),"权限创建成功",dimensionService.addDimension(dimension));
	}

	/** 按照ID查询指定权限信息(请求方法:GET) */
	@RequestMapping(value = "/dimensions/{id}", method = RequestMethod.GET)
	@ResponseBody
	public FdResponse<List<Map<String, Object>>> getDimensionById(@PathVariable("id") int id) {
		// The id is bound as an int, so a non-numeric path segment fails binding before this
		// method runs; the result is a list, not a single record.
		return new FdResponse<List<Map<String, Object>>>(HttpStatus.OK.value(), "查询成功",
				dimensionService.getDimensionById(id));
	}

	/** 更新权限信息(请求方法:PUT) */
	@RequestMapping(value = "/dimensions/{id}", method = RequestMethod.PUT)
	@ResponseBody
	public FdResponse<Dimension> updateDimensionById(@PathVariable("id") int id, @RequestBody List<Dimension> dimensions) {
		// The whole list is validated and passed to updateDimensionByDims; the records changed are
		// the ones given in the body.
		AppUtils.validateModel(dimensions);
		dimensionService.updateDimensionByDims(dimensions);
		return new FdResponse<Dimension>(HttpStatus.OK.value(), "修改成功");
	}

	/** 标记删除权限信息(请求方法:PUT) */
	@RequestMapping(value = "/dimensions/del/{id}", method = RequestMethod.PUT)
	@ResponseBody
	public FdResponse<Dimension> updateDimsDelById(@PathVariable("id") String id) {
		// A PUT rather than a DELETE: the id is passed as a parent id to updateDimsDelByParentId.
		dimensionService.updateDimsDelByParentId(id);
		return new FdResponse<Dimension>(HttpStatus.OK.value(), "修改成功");
	}

	/** 删除权限(请求方法:DELETE) */
	@RequestMapping(value = "/dimension/{id}", method = RequestMethod.DELETE)
	@ResponseBody
	public FdResponse<Dimension> deleteDimensionById(@PathVariable("id") int id) {
		// The singular /dimension path deletes one record by int id.
		dimensionService.deleteDimensionById(id);
		return new FdResponse<Dimension>(HttpStatus.NO_CONTENT.value(), "删除成功");
	}

	/** 删除所有子权限(请求方法:DELETE) */
	@RequestMapping(value = "/dimensions/{id}", method = RequestMethod.DELETE)
	@ResponseBody
	public FdResponse<Dimension> deleteDimensionByParentId(@PathVariable("id") String parentId) {
		// Same verb as deleteDimensionById but on the plural path, where the id is treated as a
		// parent and passed as a String.
		dimensionService.deleteDimensionByParentId(parentId);
		return new FdResponse<Dimension>(HttpStatus.NO_CONTENT.value(), "删除成功");
	}

	/** 批量删除权限(请求方法:DELETE) */
	@RequestMapping(value = "/dimension/batch", method = RequestMethod.DELETE)
	@ResponseBody
	public FdResponse<Dimension> delDimensionByIds(@RequestJsonParam(value = "ids", required = false) List<Integer> ids) {
		// /dimension/batch is a literal path, so Spring matches it ahead of the /dimension/{id}
		// pattern for DELETE.
		dimensionService.deleteDimensionByIds(ids);
		return new FdResponse<Dimension>(HttpStatus.NO_CONTENT.value(), "删除成功");
	}

	/** 获取权限列表(请求方法:GET) */
	@RequestMapping(value = "/dimensions", method = RequestMethod.GET)
	@ResponseBody
	public FdResponse<List<Map<String, Object>>> getDimensions() {
		// The full list is returned with no paging or filtering.
		List<Map<String, Object>> dimensions = dimensionService.getDimensions();
		return new FdResponse<List<Map<String, Object>>>(HttpStatus.OK.value(), "获取权限列表成功", dimensions);
	}
}
