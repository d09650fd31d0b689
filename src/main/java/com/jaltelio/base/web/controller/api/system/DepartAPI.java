/*
 * CRUD endpoints for Depart records under /api, delegating to DepartService. Create and update run
 * AppUtils.validateModel on the body before the service call, and update takes the id from the
 * path rather than the body. Status codes placed in the FdResponse are 201 for create, 204 for
 * delete and 200 otherwise.
 */
package com.jaltelio.base.web.controller.api.system;

import com.jaltelio.base.core.entity.FdResponse;
import com.jaltelio.base.core.util.AppUtils;
import com.jaltelio.base.web.model.system.Depart;
import com.jaltelio.base.web.service.system.DepartService;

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
public class DepartAPI {
	/**
	 * Injected service behind every endpoint in this controller.
	 */
	@Resource
	private DepartService departService;

	/** 添加新组织(请求方法:POST) */
	@RequestMapping(value = "/depart", method = RequestMethod.POST)
	@ResponseBody
	public FdResponse<Depart> addDepart(@RequestBody Depart depart) {
		// Validation runs before the service call; the Depart returned by addDepart becomes the
		// response body.
		AppUtils.validateModel(depart);
		return new FdResponse<Depart>(HttpStatus.CREATED.value(), "组织创建成功", departService.addDepart(depart));
	}

	/** 按照ID查询指定组织信息(请求方法:GET) */
	@RequestMapping(value = "/departs/{id}", method = RequestMethod.GET)
	@ResponseBody
	public FdResponse<Map<String, Object>> getDepartById(@PathVariable("id") String id) {

		// The record comes back as a plain map from the service, not as a Depart.
		return new FdResponse<Map<String, Object>>(HttpStatus.OK.value(), "查询成功", departService.getDepartById(id));
	}

	/** 根据ID更新组织信息(请求方法:PUT) */
	@RequestMapping(value = "/departs/{id}", method = RequestMethod.PUT)
	@ResponseBody
	public FdResponse<Depart> updateDepartById(@PathVariable("id") String id, @RequestBody Depart depart) {
		// The path id overwrites any id in the body, and it is set before validation so the
		// validator sees it.
		depart.setDepartId(id);
		AppUtils.validateModel(depart);
		departService.updateDepartById(depart);
		// The response returns the request's own object; it is not read back from the service
		// after the update.
		return new FdResponse<Depart>(HttpStatus.OK.value(), "修改成功", depart);
	}

	/** 删除指定组织(请求方法:DELETE) */
	@RequestMapping(value = "/departs/{id}", method = RequestMethod.DELETE)
	@ResponseBody
	public FdResponse<Depart> deleteDepartById(@PathVariable("id") String id) {
		departService.deleteDepartById(id);
		// 204 is only the code inside the FdResponse wrapper; the endpoint still writes a response
		// body.
		return new FdResponse<Depart>(HttpStatus.NO_CONTENT.value(), "删除成功");
	}

	/** 获取组织列表(请求方法:GET) */
	@RequestMapping(value = "/departs", method = RequestMethod.GET)
	@ResponseBody
	public FdResponse<List<Map<String, Object>>> getDeparts() {
		List<Map<String, Object>> departs = departService.getDeparts();
		return new FdResponse<List<Map<String, Object>>>(HttpStatus.OK.value(), "获取组织列表成功", departs);
	}
}
