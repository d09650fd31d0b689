/*
 * Passes dimension operations to DimensionMapper with one composite step. That step replaces a
 * whole sibling set by deleting every dimension under the first record's parent id and then
 * inserting the given records one by one.
 */
package com.jaltelio.base.web.service.system.impl;

import com.jaltelio.base.web.mapper.system.DimensionMapper;
import com.jaltelio.base.web.model.system.Dimension;
import com.jaltelio.base.web.service.system.DimensionService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DimensionServiceImpl implements DimensionService {
  @Autowired
  private DimensionMapper dimensionMapper;

  @Override
  public Dimension addDimension(Dimension record) {
    // No id is generated here; the record is inserted and returned as given.
    this.dimensionMapper.addDimension(record);
    return record;
  }

  @Override
  public List<Map<String, Object>> getDimensionById(int id) {
    return this.dimensionMapper.getDimensionById(id);
  }

  @Override
  public void updateDimensionById(Dimension record) {
    this.dimensionMapper.updateDimensionById(record);
  }

  @Override
  public void deleteDimensionById(int id) {
    this.dimensionMapper.delDimensionById(id);
  }

  @Override
  public void deleteDimensionByParentId(String parentId) {
    this.dimensionMapper.delDimensionByParentId(parentId);
  }

  @Override
  public List<Map<String, Object>> getDimensions() {
    return this.dimensionMapper.getDimensions();
  }

  @Override
  public void deleteDimensionByIds(List<Integer> ids) {
    this.dimensionMapper.delDimensionByIds(ids);
  }

  @Override
  public void updateDimensionByDims(List<Dimension> records) {
    // The delete uses only the first record's parent id; records with other parent ids are still
    // inserted. An empty list makes get(0) throw before anything is deleted. For example, records
    // a and b under parent P: every row under P is removed, then a and b are added.
    String parentId = records.get(0).getParentId();
    this.deleteDimensionByParentId(parentId);
    // Each record goes through addDimension separately, in list order.
    for (Dimension record : records) {
      addDimension(record);
    }
  }

@Override
public void updateDimsDelByParentId(String id) {
	this.dimensionMapper.updateDimsDelByParentId(id);
	
}
}
