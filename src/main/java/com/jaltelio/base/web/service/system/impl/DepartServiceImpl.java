/*
 * Delegates department operations to DepartMapper. It gives each new department a random UUID as
 * departId and limits the department list to the session's authorised department.
 */
package com.jaltelio.base.web.service.system.impl;

import com.jaltelio.base.core.util.AppUtils;
import com.jaltelio.base.web.core.AppSession;
import com.jaltelio.base.web.mapper.system.DepartMapper;
import com.jaltelio.base.web.model.system.Depart;
import com.jaltelio.base.web.service.system.DepartService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DepartServiceImpl implements DepartService {
  @Autowired
  private DepartMapper departMapper;

  @Override
  public Depart addDepart(Depart depart) {
    // Any departId already on the object is overwritten, so every add creates a new id, and the
    // same object is returned carrying it.
    depart.setDepartId(AppUtils.randomUUID());
    this.departMapper.addDepart(depart);
    return depart;
  }

  @Override
  public Map<String, Object> getDepartById(String id) {
    return this.departMapper.getDepartById(id);
  }

  @Override
  public void updateDepartById(Depart depart) {
    this.departMapper.updateDepartById(depart);
  }

  @Override
  public void deleteDepartById(String id) {
    this.departMapper.deleteDepartById(id);
  }

@Override
public List<Map<String, Object>> getDeparts() {
	// The list is filtered by AppSession.getCurrentUserAuthDepart(), so the result depends on who
	// is logged in.
	return this.departMapper.getDeparts(AppSession.getCurrentUserAuthDepart());
}
}
