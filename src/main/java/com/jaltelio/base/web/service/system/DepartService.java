/*
 * Defines department operations: create a department, fetch one by id as a column map, update it,
 * delete it by id, and list departments.
 */
package com.jaltelio.base.web.service.system;

import com.jaltelio.base.web.model.system.Depart;

import java.util.List;
import java.util.Map;

public interface DepartService {
  public Depart addDepart(Depart depart);

  public Map<String, Object> getDepartById(String id);

  public void updateDepartById(Depart depart);

  public void deleteDepartById(String id);
  
  public List<Map<String, Object>> getDeparts();
}
