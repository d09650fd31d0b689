-- Seed, applied at every start: INSERT IGNORE keeps what is already there.

-- departments: six-digit codes, 34xxxx high, 34xx00 mid, 34xxyy base
INSERT IGNORE INTO sys_depart (depart_id, depart_name, parent_id) VALUES
  ('340000', '安徽省高级人民法院', '0'),
  ('340100', '合肥市中级人民法院', '340000'),
  ('340101', '合肥市瑶海区人民法院', '340100'),
  ('340102', '合肥市庐阳区人民法院', '340100'),
  ('340200', '芜湖市中级人民法院', '340000'),
  ('340201', '芜湖市镜湖区人民法院', '340200');

-- admin / admin123 (department 340000), clerk / clerk123 (department 340100);
-- password = sha256(salt + password)
INSERT IGNORE INTO sys_user (user_id, login_name, user_name, password, salt, depart_id, company_id) VALUES
  ('1', 'admin', '系统管理员', '54fa55a9666411cb48c3bf273e90a98c31bbb18685cf146e56566bd7d8ddc0bc', '8f14e45fceea167a5a36dedd4bea2543', '340000', '340000'),
  ('2', 'clerk', '张三', '2126d70b5d035286d7aa24ff8a7dfda7819b41e849e9c1682d925d119a29b459', 'c9f0f895fb98ab9159f51fd0297e236d', '340100', '340100');
INSERT IGNORE INTO sys_user_ext (user_id, user_mobile, user_email, user_sex, work_duty) VALUES
  ('1', '13800000001', 'admin@example.com', '1', '管理员'),
  ('2', '13800000002', 'clerk@example.com', '1', '书记员');

INSERT IGNORE INTO sys_role (role_id, role_name) VALUES ('1', '系统管理员'), ('2', '业务员');
INSERT IGNORE INTO sys_user_role (user_id, role_id, create_by) VALUES ('1', '1', '1'), ('2', '2', '1');

INSERT IGNORE INTO sys_permission (permission_id, permission_name, parent_id, permission_type, page_url, html_el, request_url, request_type, permission_value, icon_class, order_no) VALUES
  ('m1', '系统管理', '0', '1', NULL, NULL, NULL, NULL, NULL, 'fa fa-cog', 1),
  ('m11', '用户管理', 'm1', '1', '/user', NULL, NULL, NULL, NULL, 'fa fa-user', 1),
  ('m12', '角色管理', 'm1', '1', '/role', NULL, NULL, NULL, NULL, 'fa fa-users', 2),
  ('m13', '权限管理', 'm1', '1', '/permission', NULL, NULL, NULL, NULL, 'fa fa-lock', 3),
  ('m14', '部门管理', 'm1', '1', '/depart', NULL, NULL, NULL, NULL, 'fa fa-sitemap', 4),
  ('m15', '数据字典', 'm1', '1', '/dimension', NULL, NULL, NULL, NULL, 'fa fa-book', 5),
  ('m16', '用户授权', 'm1', '1', '/userAuthorize', NULL, NULL, NULL, NULL, 'fa fa-key', 6),
  ('m17', '意见反馈', 'm1', '1', '/feedback', NULL, NULL, NULL, NULL, 'fa fa-comment', 7),
  ('m18', '系统日志', 'm1', '1', '/log', NULL, NULL, NULL, NULL, 'fa fa-file', 8),
  ('m2', '系统监控', '0', '1', NULL, NULL, NULL, NULL, NULL, 'fa fa-dashboard', 2),
  ('m21', '基础信息', 'm2', '1', '/monitor/systemBase', NULL, NULL, NULL, NULL, 'fa fa-circle-o', 1),
  ('m22', '数据源', 'm2', '1', '/monitor/dataSource', NULL, NULL, NULL, NULL, 'fa fa-circle-o', 2),
  ('m23', 'SQL监控', 'm2', '1', '/monitor/sql', NULL, NULL, NULL, NULL, 'fa fa-circle-o', 3),
  ('m24', 'URI监控', 'm2', '1', '/monitor/uri', NULL, NULL, NULL, NULL, 'fa fa-circle-o', 4),
  ('e11a', '新增用户按钮', 'm11', '2', NULL, 'btn-user-add', NULL, NULL, NULL, NULL, 1),
  ('e11d', '删除用户按钮', 'm11', '2', NULL, 'btn-user-del', NULL, NULL, NULL, NULL, 2),
  ('e12a', '新增角色按钮', 'm12', '2', NULL, 'btn-role-add', NULL, NULL, NULL, NULL, 1),
  ('a11r', '查询用户', 'm11', '3', NULL, NULL, '/api/users/**', 'GET', 'rest[user]', NULL, 1),
  ('a11c', '新增用户', 'm11', '3', NULL, NULL, '/api/user', 'POST', 'rest[user]', NULL, 2),
  ('a11u', '修改用户', 'm11', '3', NULL, NULL, '/api/users/**', 'PUT', 'rest[user]', NULL, 3),
  ('a11d', '删除用户', 'm11', '3', NULL, NULL, '/api/users/**', 'DELETE', 'rest[user]', NULL, 4),
  ('a12r', '查询角色', 'm12', '3', NULL, NULL, '/api/roles/**', 'GET', 'rest[role]', NULL, 1),
  ('a12c', '新增角色', 'm12', '3', NULL, NULL, '/api/role', 'POST', 'rest[role]', NULL, 2),
  ('a12u', '修改角色', 'm12', '3', NULL, NULL, '/api/roles/**', 'PUT', 'rest[role]', NULL, 3),
  ('a12d', '删除角色', 'm12', '3', NULL, NULL, '/api/roles/**', 'DELETE', 'rest[role]', NULL, 4),
  ('a13r', '查询权限', 'm13', '3', NULL, NULL, '/api/permissions/**', 'GET', 'rest[permission]', NULL, 1),
  ('a13c', '新增权限', 'm13', '3', NULL, NULL, '/api/permission', 'POST', 'rest[permission]', NULL, 2),
  ('a13u', '修改权限', 'm13', '3', NULL, NULL, '/api/permissions/**', 'PUT', 'rest[permission]', NULL, 3),
  ('a13d', '删除权限', 'm13', '3', NULL, NULL, '/api/permissions/**', 'DELETE', 'rest[permission]', NULL, 4),
  ('a14r', '查询部门', 'm14', '3', NULL, NULL, '/api/departs/**', 'GET', 'rest[depart]', NULL, 1),
  ('a14c', '新增部门', 'm14', '3', NULL, NULL, '/api/depart', 'POST', 'rest[depart]', NULL, 2),
  ('a14u', '修改部门', 'm14', '3', NULL, NULL, '/api/departs/**', 'PUT', 'rest[depart]', NULL, 3),
  ('a14d', '删除部门', 'm14', '3', NULL, NULL, '/api/departs/**', 'DELETE', 'rest[depart]', NULL, 4),
  ('a15r', '查询字典', 'm15', '3', NULL, NULL, '/api/dimensions/**', 'GET', 'rest[dimension]', NULL, 1),
  ('a15c', '新增字典', 'm15', '3', NULL, NULL, '/api/dimension/**', 'POST', 'rest[dimension]', NULL, 2),
  ('a15u', '修改字典', 'm15', '3', NULL, NULL, '/api/dimensions/**', 'PUT', 'rest[dimension]', NULL, 3),
  ('a15d', '删除子字典', 'm15', '3', NULL, NULL, '/api/dimensions/**', 'DELETE', 'rest[dimension]', NULL, 4),
  ('a15e', '删除字典', 'm15', '3', NULL, NULL, '/api/dimension/**', 'DELETE', 'rest[dimension]', NULL, 5),
  ('a19', '基础数据', 'm1', '3', NULL, NULL, '/api/basicdata/**', 'GET', 'perms[basicdata]', NULL, 9),
  ('a17a', '提交反馈', 'm17', '3', NULL, NULL, '/api/feedback', 'POST', 'perms[feedback]', NULL, 1),
  ('a17l', '反馈列表', 'm17', '3', NULL, NULL, '/api/feedbackList', 'GET', 'perms[feedback]', NULL, 2),
  ('a17f', '反馈附件', 'm17', '3', NULL, NULL, '/api/getFeedbackAttach/**', 'GET', 'perms[feedback]', NULL, 3),
  ('a17s', '处理反馈', 'm17', '3', NULL, NULL, '/api/solveFeedback', 'PUT', 'perms[feedback:solve]', NULL, 4),
  ('a10n', '通知', 'm1', '3', NULL, NULL, '/api/notices', 'GET', 'perms[notice]', NULL, 10),
  ('a10o', '上传附件', 'm1', '3', NULL, NULL, '/api/owners/**', NULL, 'perms[attachment]', NULL, 11),
  ('a10a', '附件', 'm1', '3', NULL, NULL, '/api/attachments/**', NULL, 'perms[attachment]', NULL, 12),
  ('a2', '监控数据', 'm2', '3', NULL, NULL, '/api/monitor/**', 'GET', 'perms[monitor]', NULL, 5);

-- role 1 holds every permission; role 2 fewer
INSERT IGNORE INTO sys_role_permission (role_id, permission_id) SELECT '1', permission_id FROM sys_permission;
INSERT IGNORE INTO sys_role_permission (role_id, permission_id) VALUES
  ('2', 'm1'), ('2', 'm11'), ('2', 'm17'), ('2', 'e11a'), ('2', 'a11r'), ('2', 'a19'), ('2', 'a17a'),
  ('2', 'a17l'), ('2', 'a17f'), ('2', 'a10n'), ('2', 'a10o'), ('2', 'a10a');

-- users' permissions follow their roles
INSERT IGNORE INTO sys_user_permission (user_id, permission_id)
  SELECT ur.user_id, rp.permission_id FROM sys_user_role ur JOIN sys_role_permission rp ON rp.role_id = ur.role_id;

-- dictionary: the top-level entries name the lookups; their children carry parent_id = that code
INSERT IGNORE INTO sys_dimension (id, parent_id, dim_code, dim_name) VALUES
  (1, '0', 'caseType', '案件类型'), (2, '0', 'sectType', '部门类别'), (3, '0', 'yearType', '年度'),
  (4, '0', 'monthType', '月份'), (5, '0', 'contentStatus', '内容状态'), (6, '0', 'groupClassName', '派遣类型'),
  (11, 'caseType', '1', '民事'), (12, 'caseType', '2', '刑事'), (13, 'caseType', '3', '行政'),
  (21, 'sectType', '1', '审判庭'), (22, 'sectType', '2', '综合部门'),
  (31, 'yearType', '2025', '2025年'), (32, 'yearType', '2026', '2026年'),
  (41, 'monthType', '01', '一月'), (42, 'monthType', '02', '二月'), (43, 'monthType', '03', '三月'),
  (51, 'contentStatus', '0', '草稿'), (52, 'contentStatus', '1', '已发布'),
  (61, 'groupClassName', '1', '集中培训'), (62, 'groupClassName', '2', '网络培训');

INSERT IGNORE INTO case_info (case_id, case_no, case_name, leader_user_id) VALUES
  ('c1', '(2026)皖01民初1号', '张某诉李某合同纠纷案', '1'),
  ('c2', '(2026)皖01刑初2号', '王某盗窃案', '2'),
  ('c3', '(2026)皖0101行初3号', '某公司诉某局行政处罚案', NULL);

INSERT IGNORE INTO train_plan (plan_id, plan_name) VALUES ('p1', '2026年法官培训计划'), ('p2', '2026年书记员培训计划');
INSERT IGNORE INTO train_class (class_id, class_name, plan_id, class_state, teacher_user_id, headmaster_user_id) VALUES
  ('k1', '民事审判实务班', 'p1', '0', '1', '2'),
  ('k2', '刑事审判实务班', 'p1', '1', '1', '2'),
  ('k3', '庭审记录技能班', 'p2', '2', '1', '2'),
  ('k4', '司法文书写作班', 'p2', '3', '1', '2');

INSERT IGNORE INTO student (student_id, student_name, depart_id) VALUES
  ('s1', '李明', '340101'), ('s2', '赵丽', '340101'), ('s3', '孙强', '340102'), ('s4', '周敏', '340201');
INSERT IGNORE INTO seat_student (group_id, student_id) VALUES ('g1', 's1'), ('g1', 's3'), ('g2', 's2'), ('g2', 's4');

INSERT IGNORE INTO sample_check (sample_id, check_user_id, user_id, info_key, info_name) VALUES
  ('sc1', '1', '2', 'k1', '民事审判实务班'), ('sc2', '1', '2', 'k2', '刑事审判实务班'), ('sc3', '2', '1', 'k3', '庭审记录技能班');

INSERT IGNORE INTO sys_notice (notice_id, title, content, user_id, create_time) VALUES
  ('n1', '系统升级通知', '本周六晚系统升级维护。', '1', '2026-12-01 09:00:00'),
  ('n2', '培训报名通知', '2026年法官培训计划开始报名。', '1', '2026-12-02 09:00:00'),
  ('n3', '培训报名通知', '2026年书记员培训计划开始报名。', '2', '2026-12-02 09:00:00');
