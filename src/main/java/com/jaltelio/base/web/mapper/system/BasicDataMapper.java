/*
 * MyBatis mapper that feeds select boxes and trees, returning each row as a map. Most methods
 * filter by one typed-in text, while some filter by a user, a department or a map of criteria.
 * Every tree method returns String-valued maps, and most list methods return Object-valued maps.
 */
package com.jaltelio.base.web.mapper.system;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * select模板;
 *
 */
public interface BasicDataMapper {

    /**
     * Takes no filter, unlike getRoles in RoleMapper, which receives a criteria map.
     */
    List<Map<String, Object>> getRoles();

    List<Map<String, String>> getDims(@Param("pid") String pid, @Param("id") String id, @Param("text") String text);

    List<Map<String, Object>> getDimensions(@Param("text") String text);

    /**
     * Although it returns a department tree, it is narrowed by a studentName argument.
     */
    List<Map<String, String>> getDepartmentTree(@Param("studentName") String studentName);

    List<Map<String, String>> getCourtTree();

    List<Map<String, Object>> getLeaderNo(@Param("text") String text);

    List<Map<String, Object>> getSysUserId(@Param("text") String text);

    /**
     * 案件;
     */
    List<Map<String, Object>> getCaseId(@Param("text") String text);

    /**
     * 案件类型;
     */
    List<Map<String, Object>> getCaseType(@Param("text") String text);

    /**
     * 陪审员名称;
     */
    List<Map<String, Object>> getJurymanName(@Param("text") String text);

    /**
     * 地区;
     */
    List<Map<String, String>> getAreas();

    /**
     * 班级名称;
     */
    List<Map<String, Object>> getTrainClassName(@Param("userId") String userId, @Param("text") String text);

    List<Map<String, Object>> getPlanTrainClassName(@Param("text") String text);

    List<Map<String, Object>> getTrainPlan(@Param("text") String text);

    List<Map<String, Object>> getTeacher(@Param("text") String text);

    /**
     * The criteria map is bound as "map", so the mapping reads its entries as map.key.
     * getDepartStudentTree, getDepartSeatTree and the other tree methods that take a map follow
     * the same form.
     */
    List<Map<String, String>> getStudentTree(@Param("map") Map<String, Object> data);

    List<Map<String, String>> getDepartStudentTree(@Param("map") Map<String, Object> data);

    List<Map<String, Object>> getSectType(@Param("text") String text);

    List<Map<String, Object>> getYearType(@Param("text") String text);

    List<Map<String, Object>> getMonthType(@Param("text") String text);

    List<Map<String, Object>> getCourt(@Param("text") String text);

    List<Map<String, Object>> getInTermTrainClassName(@Param("text") String text);

    List<Map<String, Object>> getGroupClassName(@Param("text") String text);

    List<Map<String, Object>> getApplyClassName(@Param("text") String text);

    List<Map<String, String>> getDepartSeatTree(@Param("map") Map<String, Object> data);

    List<Map<String, String>> getDepartSeatTreeByUserName(@Param("map") Map<String, Object> data);

    List<Map<String, String>> getSeatStudentTree(@Param("map") Map<String, Object> data);

    /**
     * Narrowed by the teacher's user id as well as by the typed text.
     */
    List<Map<String, Object>> getTeacherGroupClassName(@Param("teacherUserId") String teacherUserId, @Param("text") String text);

    List<Map<String, Object>> getHeadmaster(@Param("text") String text);

    List<Map<String, Object>> getContentStatus(@Param("text") String text);

    List<Map<String, Object>> getStatedTrainClassName(@Param("text") String text);

    /**
     * 抽测检查用户;
     */
    List<Map<String, Object>> getSampleCheckUser(@Param("userId") String userId);

    /**
     * 抽测人员名单;
     */
    List<Map<String, Object>> getSampleInfokey(@Param("cause") String cause);

    /**
     * The user id is bound as "userid" in lower case, unlike the "userId" used elsewhere, and the
     * mapping must use that exact spelling.
     */
    List<Map<String, String>> getUserTree(@Param("userid") String userid, @Param("departId") String departId);

    List<Map<String, String>> getDepartTree(@Param("departId") String departId);

    /**
     * Takes no argument, like getTotalCourtTree, getCourtTree and getAreas.
     */
    List<Map<String, String>> getCounty();

    List<Map<String, String>> getTotalCourtTree();

}
