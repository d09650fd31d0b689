<%@ page contentType="text/html;charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head><title>用户授权</title></head>
<body>
<h1>用户授权</h1>
<a href="/index">首页</a>
</body>
</html>
