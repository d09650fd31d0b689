package com.jaltelio.base.web.mapper.system;

import com.jaltelio.base.web.model.system.Depart;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * 部门mapper;
 *
 */
public interface DepartMapper {

    /**
     * @DESC 添加部门;
     */
    int addDepart(Depart depart);

    /**
     * @DESC 根据部门id获取部门;
     */
    Map<String, Object> getDepartById(String id);

    /**
     * @DESC 根据部门id修改部门;
     */
    int updateDepartById(Depart depart);

    /**
     * @DESC 根据部门id删除部门;
     */
    int deleteDepartById(String id);

    /**
     * @DESC 部门列表;
     */
    List<Map<String, Object>> getDeparts(@Param("departId") String departId);

}
