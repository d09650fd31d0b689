<%@ page contentType="text/html;charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head><title>基础信息</title></head>
<body>
<h1>基础信息</h1>
<a href="/index">首页</a>
</body>
</html>
