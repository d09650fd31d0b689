<%@ page contentType="text/html;charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head><title>首页</title></head>
<body>
<h1>首页</h1>
<ul>
    <li><a href="/user">用户管理</a></li>
    <li><a href="/role">角色管理</a></li>
    <li><a href="/depart">部门管理</a></li>
    <li><a href="/permission">权限管理</a></li>
    <li><a href="/dimension">数据字典</a></li>
    <li><a href="/userAuthorize">用户授权</a></li>
    <li><a href="/feedback">意见反馈</a></li>
    <li><a href="/log">系统日志</a></li>
    <li><a href="/monitor/systemBase">基础信息</a></li>
    <li><a href="/monitor/dataSource">数据源</a></li>
    <li><a href="/monitor/sql">SQL监控</a></li>
    <li><a href="/monitor/uri">URI监控</a></li>
    <li><a href="/api/logout">退出</a></li>
</ul>
</body>
</html>
