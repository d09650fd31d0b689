<%@ page contentType="text/html;charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head><title>系统日志</title></head>
<body>
<h1>系统日志</h1>
<a href="/index">首页</a>
</body>
</html>
