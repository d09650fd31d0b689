/*
 * Turns a type key into one of many mapper queries that feed trees and selection lists, choosing
 * the query in a switch and returning its rows unchanged. Several branches first add values from
 * the current session through AppSession, such as the user id, the company id or the authorised
 * department. An unknown type falls through to default and yields null, not an empty list. The
 * seat-student branch is the only one that combines two queries: it loads students for a group,
 * takes their department from the first row, loads the matching department nodes and appends the
 * students after them.
 */
package com.jaltelio.base.web.service.system.impl;

import com.jaltelio.base.web.core.AppSession;
import com.jaltelio.base.web.mapper.system.BasicDataMapper;
import com.jaltelio.base.web.model.system.User;
import com.jaltelio.base.web.service.system.BasicDataService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BasicDataServiceImpl implements BasicDataService {

  @Autowired
  private BasicDataMapper basicDataMapper;

  public static final String EXPORT_CONTRACT_TYPE = "2";


  @Override
  public List<Map<String, String>> getDims(String pid, String id, String text) {
    // Passes all three filters straight to the mapper and adds no session values.
    return basicDataMapper.getDims(pid, id, text);
  }

  @Override
  public List<Map<String, String>> getTree(String type, String condition) {
    // Starts as null, so an unrecognised type returns null and callers must handle that.
    List<Map<String, String>> tree = null;
    switch (type) {
    // 获取系统部门、法庭树形列表
    case "department":
      tree = basicDataMapper.getDepartmentTree(null);
      break;
    // 获取法庭树形列表
    case "court":
      tree = basicDataMapper.getCourtTree();
      break;
    // 获取学生下拉选择树
    case "student":
      // A fresh map carries the department from AppSession.getCurrentUserAuthDepart() and the
      // condition string as studentName, so the student tree follows the current session.
      Map<String, Object> data = new HashMap<>();
      data.put("departId", AppSession.getCurrentUserAuthDepart());
      data.put("studentName", condition);
      tree = basicDataMapper.getStudentTree(data);
      break;
    // 获取法庭信息树(带人数)
    case "totalCourt":
      tree = basicDataMapper.getTotalCourtTree();
      break;
      // 获取区域列表信息
    case "areaType":
      tree = basicDataMapper.getAreas();
      break;
      // 获取座位编排学生信息
    case "seatStudent":
      // Here condition is a group id, optionally followed by a hyphen and a student name, and
      // getSeatStudent parses it.
      tree = getSeatStudent("seats", condition);
      break;
    default:
      break;
    }
    return tree;
  }

  @Override
  public List<Map<String, String>> getTree(String type, Map<String, Object> condition) {
    // As in the other overload, null is returned for any type not listed below.
    List<Map<String, String>> tree = null;
    switch (type) {
    // 获取系统部门树形列表
    case "depart":
      tree = basicDataMapper.getDepartTree(null);
      break;
    // 获取用户查询
    case "user":
      // The user id and the company id both come from the current session user; the condition map
      // is not used for this type.
      tree = basicDataMapper.getUserTree(AppSession.getCurrentUser().getUserId(),AppSession.getCurrentUser().getCompanyId());
      break;
    // 获取学生下拉选择树
    case "student":
      // Unlike the String overload, this writes departId into the caller's own map, so the caller
      // sees it changed, and a null condition throws here.
      condition.put("departId", AppSession.getCurrentUserAuthDepart());
      tree = basicDataMapper.getDepartStudentTree(condition);
      break;
      // 获取区域列表信息
    case "areaType":
      tree = basicDataMapper.getAreas();
      break;
      // 获取区县列表信息
    case "countyType":
      tree = basicDataMapper.getCounty();
      break;
      // 获取法庭信息树(不带人数)
    case "court":
      tree = basicDataMapper.getCourtTree();
      break;
      // 获取法庭信息树(带人数)
    case "totalCourt":
      tree = basicDataMapper.getTotalCourtTree();
      break;
    default:
      break;
    }
    return tree;
  }

  /**
   * 根据座位编排查询考生
   *
   * @param flag
   * @param condition 场次id，可带"-考生姓名"
   * @return
   */
  private List<Map<String, String>> getSeatStudent(String flag, String condition) {

    // 场次id
    String groupId = null;
    // 考生姓名
    String studentName = null;

    // Splits on every hyphen. "g1-Li" gives groupId g1 and studentName Li, and "g1" gives only a
    // group id. "g1-a-b" keeps groupId g1 but leaves studentName null, because the array length is
    // then 3. A null condition throws NullPointerException.
    String[] str = condition.split("-");
    groupId = str[0];
    if (str.length == 2) {
      studentName = str[1];
    }

    Map<String, Object> form = new HashMap<>(); 
    // The current session user supplies the userId for the student query.
    User user = AppSession.getCurrentUser();
    form.put("groupId", groupId);
    form.put("studentName", studentName);
    form.put("userId", user.getUserId());
    // 获取学生信息
    List<Map<String, String>> studentTree = basicDataMapper.getSeatStudentTree(form);
    // departId comes from the first student row's pid, so the department query below depends on
    // the student query having run first; with no students it is null.
    form.put("departId", getDepartId(studentTree));
    // 查询有参加该场次的院系
    List<Map<String, String>> departTree = null;
    // A non-blank name selects the department query that also filters by student name. A null,
    // empty or whitespace-only name uses the plain one.
    if (null != studentName && !"".equals(studentName.trim())) {
      departTree = basicDataMapper.getDepartSeatTreeByUserName(form);
    } else {
      departTree = basicDataMapper.getDepartSeatTree(form);
    }

    // Department nodes come first and the student rows are appended to the same list, giving one
    // flat list. For example, department D followed by student S1 whose pid is D. The list the
    // mapper returned is changed in place.
    departTree.addAll(studentTree);
    return departTree;
  }

  /**
   * 获取院系id
   * 
   * @param studentTree
   * @return
   */
  private String getDepartId(List<Map<String, String>> studentTree) {
    // Returns the first row's pid as a string. It returns null when the list is null or empty, the
    // first row is null, or that row has no pid; other rows are never checked.
    if (studentTree != null && studentTree.size() > 0) {
      Map<String, String> map = studentTree.get(0);
      if (map != null && map.get("pid") != null) {
        return map.get("pid").toString();
      }
    }
    return null;
  }

  @Override
  public List<Map<String, Object>> getSelections(String type, String text, String id) {
    // The user is read for every type, though only teacherGroupClassName and sampleCheckUser use
    // this local userId; trainClassName reads it again through getUserId().
    User user = AppSession.getCurrentUser();
    String userId = user.getUserId();
    // Stays null for any type not matched below.
    List<Map<String, Object>> selections = null;
    switch (type) {
    // 获取角色
    case "roles":
      // Roles take no text filter; sampleCheckUser is the only other type that ignores text.
      selections = basicDataMapper.getRoles();
      break;
    // 获取数据字典配置
    case "dimension":
      selections = basicDataMapper.getDimensions(text);
      break;
    //获取应征案件类型下拉
    case "caseType":
      selections = basicDataMapper.getCaseType(text);
      break;
      //获取本院法官名下案号
    case "leaderNo":
      selections = basicDataMapper.getLeaderNo(text);
      break;
      //获取系统用户ID
    case "sysUserId":
      selections = basicDataMapper.getSysUserId(text);
      break;
      //获取当前用户所管辖法庭自定义管辖法庭
    case "caseId":
      selections = basicDataMapper.getCaseId(text);
      break;
      //派遣申请所属法庭法官
    case "jurymanName":
      selections = basicDataMapper.getJurymanName(text);
      break;
      //配置派遣类型
    case "groupClassName":
      selections = basicDataMapper.getGroupClassName(text);
      break;
      //配置平台内容状态
    case "contentStatus":
      selections = basicDataMapper.getContentStatus(text);
      break;
      //已选的某项培训计划的班级和已下达的培训计划的班级
    case "applyClassName":
      selections = basicDataMapper.getApplyClassName(text);
      break;
      //管理员已下达培训计划班级
    case "statedTrainClassName":
      selections = basicDataMapper.getStatedTrainClassName(text);
      break;
      //正在执行了的班级
    case "inTermTrainClassName":
      selections = basicDataMapper.getInTermTrainClassName(text);
      break;
      //管理员未下达培训计划班级
    case "planTrainClassName":
      selections = basicDataMapper.getPlanTrainClassName(text);
      break;
      //用于课程集合和班级
    case "trainClassName":
      // Takes the id from getUserId(), which reads the same
      // AppSession.getCurrentUser().getUserId() as the local userId.
      selections = basicDataMapper.getTrainClassName(getUserId(),text);
      break;
      //获取培训计划
    case "trainPlan":
      selections = basicDataMapper.getTrainPlan(text);
      break;
      //查询使用课程老师
    case "teacher":
      selections = basicDataMapper.getTeacher(text);
      break;
      //管理班级主任
    case "headmaster":
      selections = basicDataMapper.getHeadmaster(text);
      break;
      //获取法庭
    case "court":
      selections = basicDataMapper.getCourt(text);
      break;
      //展示各个部门
    case "sectType":
      selections = basicDataMapper.getSectType(text);
      break;
      //展示年度'
    case "yearType":
      selections = basicDataMapper.getYearType(text);
      break;
      //展示月份'
    case "monthType":
      selections = basicDataMapper.getMonthType(text);
      break;
    case "teacherGroupClassName":
      //老师已下达培训计划班级
      selections = basicDataMapper.getTeacherGroupClassName(userId,text);
      break;
      // 按当前用户查询抽查用户
    case "sampleCheckUser":
      // Only the user id reaches the mapper here; text is ignored for this type.
      selections = basicDataMapper.getSampleCheckUser(userId);
      break;
     //专家选择培训计划的类班
        case "sampleInfokey":
       selections = basicDataMapper.getSampleInfokey(text);
     break;
    default:
      break;
    }
    return selections;
  }

  /**
   * Reads the current session user's id afresh on each call.
   */
  private String getUserId(){
    return AppSession.getCurrentUser().getUserId();
  }

}
