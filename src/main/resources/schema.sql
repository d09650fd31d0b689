-- Schema, applied at every start: each statement is idempotent.

CREATE TABLE IF NOT EXISTS sys_depart (
  depart_id   VARCHAR(32)  NOT NULL PRIMARY KEY,
  depart_name VARCHAR(100) NOT NULL,
  parent_id   VARCHAR(32)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS sys_user (
  user_id            VARCHAR(32)  NOT NULL PRIMARY KEY,
  login_name         VARCHAR(50)  NOT NULL,
  user_name          VARCHAR(50)  NOT NULL,
  password           VARCHAR(64)  NOT NULL,
  salt               VARCHAR(32)  NOT NULL,
  depart_id          VARCHAR(32),
  company_id         VARCHAR(32),
  password_chg_times INT          NOT NULL DEFAULT 0,
  create_by          VARCHAR(32),
  create_time        DATETIME     DEFAULT CURRENT_TIMESTAMP
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS sys_user_ext (
  user_id         VARCHAR(32) NOT NULL PRIMARY KEY,
  user_mobile     VARCHAR(20),
  user_email      VARCHAR(100),
  user_sex        VARCHAR(2),
  work_duty       VARCHAR(50),
  work_telephone  VARCHAR(20),
  user_birthdate  VARCHAR(10),
  data_depart_ids VARCHAR(2000)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS sys_role (
  role_id   VARCHAR(32) NOT NULL PRIMARY KEY,
  role_name VARCHAR(50) NOT NULL
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS sys_user_role (
  user_id   VARCHAR(32) NOT NULL,
  role_id   VARCHAR(32) NOT NULL,
  create_by VARCHAR(32),
  PRIMARY KEY (user_id, role_id)
) DEFAULT CHARSET = utf8mb4;

-- permission_type: 1 menu (page_url), 2 page element (html_el), 3 interface (request_url,
-- request_type, permission_value: perms[x], or rest[x] checked per request method)
CREATE TABLE IF NOT EXISTS sys_permission (
  permission_id    VARCHAR(32)  NOT NULL PRIMARY KEY,
  permission_name  VARCHAR(50)  NOT NULL,
  parent_id        VARCHAR(32),
  permission_type  CHAR(1),
  page_url         VARCHAR(200),
  html_el          VARCHAR(100),
  request_url      VARCHAR(200),
  request_type     VARCHAR(10),
  permission_value VARCHAR(100),
  icon_class       VARCHAR(50),
  order_no         INT
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS sys_role_permission (
  role_id       VARCHAR(32) NOT NULL,
  permission_id VARCHAR(32) NOT NULL,
  PRIMARY KEY (role_id, permission_id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS sys_user_permission (
  user_id       VARCHAR(32) NOT NULL,
  permission_id VARCHAR(32) NOT NULL,
  PRIMARY KEY (user_id, permission_id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS sys_login_log (
  id         VARCHAR(32) NOT NULL PRIMARY KEY,
  login_ip   VARCHAR(50),
  user_agent VARCHAR(500),
  login_time DATETIME DEFAULT CURRENT_TIMESTAMP
) DEFAULT CHARSET = utf8mb4;

-- dictionary: parent_id is the parent's dim_code ('0' for the top level); valid 0 marks deleted
CREATE TABLE IF NOT EXISTS sys_dimension (
  id        INT          NOT NULL AUTO_INCREMENT PRIMARY KEY,
  parent_id VARCHAR(32)  NOT NULL,
  dim_code  VARCHAR(50),
  dim_name  VARCHAR(100) NOT NULL,
  valid     TINYINT      NOT NULL DEFAULT 1
) DEFAULT CHARSET = utf8mb4;

-- lookups served by basic data
CREATE TABLE IF NOT EXISTS case_info (
  case_id        VARCHAR(32)  NOT NULL PRIMARY KEY,
  case_no        VARCHAR(50)  NOT NULL,
  case_name      VARCHAR(200) NOT NULL,
  leader_user_id VARCHAR(32)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS train_plan (
  plan_id   VARCHAR(32)  NOT NULL PRIMARY KEY,
  plan_name VARCHAR(100) NOT NULL
) DEFAULT CHARSET = utf8mb4;

-- class_state: 0 planned, 1 stated (plan issued), 2 in term, 3 applied for
CREATE TABLE IF NOT EXISTS train_class (
  class_id           VARCHAR(32)  NOT NULL PRIMARY KEY,
  class_name         VARCHAR(100) NOT NULL,
  plan_id            VARCHAR(32),
  class_state        CHAR(1)      NOT NULL,
  teacher_user_id    VARCHAR(32),
  headmaster_user_id VARCHAR(32)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS student (
  student_id   VARCHAR(32) NOT NULL PRIMARY KEY,
  student_name VARCHAR(50) NOT NULL,
  depart_id    VARCHAR(32) NOT NULL
) DEFAULT CHARSET = utf8mb4;

-- students seated in an examination group
CREATE TABLE IF NOT EXISTS seat_student (
  group_id   VARCHAR(32) NOT NULL,
  student_id VARCHAR(32) NOT NULL,
  PRIMARY KEY (group_id, student_id)
) DEFAULT CHARSET = utf8mb4;

-- spot checks: check_user_id checks user_id on the class info_key
CREATE TABLE IF NOT EXISTS sample_check (
  sample_id     VARCHAR(32)  NOT NULL PRIMARY KEY,
  check_user_id VARCHAR(32)  NOT NULL,
  user_id       VARCHAR(32)  NOT NULL,
  info_key      VARCHAR(32)  NOT NULL,
  info_name     VARCHAR(100) NOT NULL
) DEFAULT CHARSET = utf8mb4;

-- feedback: state 0 open, 1 solved
CREATE TABLE IF NOT EXISTS sys_feedback (
  id          VARCHAR(32) NOT NULL PRIMARY KEY,
  content     TEXT        NOT NULL,
  solution    TEXT,
  state       CHAR(1)     NOT NULL DEFAULT '0',
  create_time DATETIME    DEFAULT CURRENT_TIMESTAMP
) DEFAULT CHARSET = utf8mb4;

-- notices, each meant for one user
CREATE TABLE IF NOT EXISTS sys_notice (
  notice_id   VARCHAR(32)  NOT NULL PRIMARY KEY,
  title       VARCHAR(200) NOT NULL,
  content     TEXT,
  user_id     VARCHAR(32)  NOT NULL,
  create_time DATETIME     DEFAULT CURRENT_TIMESTAMP
) DEFAULT CHARSET = utf8mb4;

-- attachment rows; their content lies on disk under fileUploadPath, one file per id
CREATE TABLE IF NOT EXISTS sys_attachment (
  id              VARCHAR(32)  NOT NULL PRIMARY KEY,
  owner_id        VARCHAR(32)  NOT NULL,
  attachment_name VARCHAR(200) NOT NULL,
  create_time     DATETIME     DEFAULT CURRENT_TIMESTAMP
) DEFAULT CHARSET = utf8mb4;
