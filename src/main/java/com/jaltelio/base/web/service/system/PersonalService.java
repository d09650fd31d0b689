/*
 * Serves the personal-profile side of user data: reading a user map or a Personal by id or by
 * User, updating profile fields with or without a User argument, changing a password, and listing
 * users a page at a time.
 */
package com.jaltelio.base.web.service.system;

import com.jaltelio.base.web.model.system.Password;
import com.jaltelio.base.web.model.system.Personal;
import com.jaltelio.base.web.model.system.User;

import java.util.List;
import java.util.Map;

public interface PersonalService {
  
  public Map<String, Object> getUserById(String userId);
  
  public Personal getPersonalById(String id);

  public void updateUserById(Personal personal,User updUser);

  public void updUserById(Personal personal);

  public void updPassWordById(Password pwd);
  
  public List<Map<String, Object>> getUsers(int pageNo, int pageSize, Map<String, Object> map);
  
  public void updatePersonalById(Password pwd, User updUser);
  
  public Personal getPersonalById(User user) throws Exception;
}
