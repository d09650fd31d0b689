<%@ page contentType="text/html;charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head><title>数据源</title></head>
<body>
<h1>数据源</h1>
<a href="/index">首页</a>
</body>
</html>
