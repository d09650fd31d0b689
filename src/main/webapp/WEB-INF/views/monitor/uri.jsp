<%@ page contentType="text/html;charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head><title>URI监控</title></head>
<body>
<h1>URI监控</h1>
<a href="/index">首页</a>
</body>
</html>
