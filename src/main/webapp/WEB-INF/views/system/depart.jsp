<%@ page contentType="text/html;charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head><title>部门管理</title></head>
<body>
<h1>部门管理</h1>
<a href="/index">首页</a>
</body>
</html>
