/*
 * Lists the operations on dimension records, keyed by an int id or a string parent id: add, fetch
 * by id, update singly or as a whole set, delete singly, by parent or in bulk, and list all.
 */
package com.jaltelio.base.web.service.system;

import com.jaltelio.base.web.model.system.Dimension;

import java.util.List;
import java.util.Map;

public interface DimensionService {
  public Dimension addDimension(Dimension record);

  public List<Map<String, Object>> getDimensionById(int id);

  public void updateDimensionById(Dimension record);

  public void updateDimensionByDims(List<Dimension> records);

  public void deleteDimensionById(int id);

  public void deleteDimensionByParentId(String parentId);

  public List<Map<String, Object>> getDimensions();

  public void deleteDimensionByIds(List<Integer> ids);
  
 /**
  * 更新dims 有效性为0
  * @param id
  */
  public void updateDimsDelByParentId(String id);
}
