/*
 * Defines user management: add, read and update users, change a password, delete users singly or
 * in bulk, and page through users. It also reads the current user's permissions and data
 * departments, and reads or edits the data department ids tied to a given user.
 */
package com.jaltelio.base.web.service.system;

import com.jaltelio.base.web.model.system.User;

import java.util.List;
import java.util.Map;

public interface UserService {
  public User addUser(User user);

  public User getUserById(String id);

  public Map<String, Object> getCurrentUserPermissionById();
  
  public List<Map<String, Object>> getCurrentUserDataDeparts();

  public void updateUserById(User user);

  public void chgPassword(User user);

  public void delUserById(String id);

  public void delUserByIds(List<String> ids);

  public List<Map<String, Object>> getUsers(int pageNo, int pageSize, Map<String, Object> map);
  
  public List<String> getDataDepartIdsByUserId(String userId);

  public void editDataDepartIdsByUserId(String userId, List<String> departIds);
}
