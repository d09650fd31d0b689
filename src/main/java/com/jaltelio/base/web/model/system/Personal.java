package com.jaltelio.base.web.model.system;

/**
 * 个人信息; PersonalService 的参数与返回类型, 尚无实现.
 */
public class Personal {
}
