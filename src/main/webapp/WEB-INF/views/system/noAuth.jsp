<%@ page contentType="text/html;charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head><title>没有访问权限</title></head>
<body>
<h1>没有访问权限</h1>
<a href="/index">首页</a>
</body>
</html>
