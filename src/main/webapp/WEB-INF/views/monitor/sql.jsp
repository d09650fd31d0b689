<%@ page contentType="text/html;charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head><title>SQL监控</title></head>
<body>
<h1>SQL监控</h1>
<a href="/index">首页</a>
</body>
</html>
