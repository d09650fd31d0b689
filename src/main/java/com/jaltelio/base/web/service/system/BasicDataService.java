package com.jaltelio.base.web.service.system;

import java.util.List;
import java.util.Map;

/**
 * Lookup data for dropdowns and trees, selected by a type key; an unmatched key returns null
 * rather than an empty list.
 */
public interface BasicDataService {
   List<Map<String, String>> getDims(String pid, String id, String text);

   /**
    * 获取数据字典字段
    * @param type  所需字段
    * @return  返回字典表中字段
    * @param condition 
    */
   List<Map<String, String>> getTree(String type, String condition);
   /**
    * 获取数据字典字段（新版本）
    * @param type 所需字段
    * @param condition 查询条件 接收范围时间、类班等
    * @return 返回字典中字段 判断当前登录用户权限 模拟树形列表结构
    */
   List<Map<String, String>> getTree(String type, Map<String, Object> condition);
   
   /**
    * 获取下拉框字段(目前用于获取平台公共使用)
    * @param type 类型标识
    * @param text 筛选语句
    * @param id id标识
    * @return 返回对应值
    */
   List<Map<String, Object>> getSelections(String type, String text, String id);
}
