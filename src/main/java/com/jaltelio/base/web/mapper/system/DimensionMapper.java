/*
 * MyBatis mapper for dictionary entries, addressed by an int id, by a list of ids or by the
 * parentId they share.
 */
package com.jaltelio.base.web.mapper.system;

import com.jaltelio.base.web.model.system.Dimension;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * 字典mapper;
 *
 */
public interface DimensionMapper {

    /**
     * @DESC 添加字典;
     */
    int addDimension(Dimension dimension);

    /**
     * @DESC 根据字典id获取字典;
     */
    List<Map<String, Object>> getDimensionById(int id);

    /**
     * @DESC 根据字典id修改字典;
     */
    int updateDimensionById(Dimension dimension);

    /**
     * @DESC 根据字典id删除字典;
     */
    int delDimensionById(int id);

    /**
     * @DESC 根据字典parentId公用表删除字典;
     */
    int delDimensionByParentId(String parentId);

    /**
     * @DESC 字典列表;
     */
    List<Map<String, Object>> getDimensions();

    /**
     * Batch counterpart of delDimensionById, with the Integer ids bound under "ids".
     */
    int delDimensionByIds(@Param("ids") List<Integer> ids);

    /**
     * Returns void, so unlike delDimensionByParentId it gives the caller no affected row count.
     */
    void updateDimsDelByParentId(String parentId);

}
