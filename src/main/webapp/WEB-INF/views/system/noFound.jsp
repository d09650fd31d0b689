<%@ page contentType="text/html;charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head><title>页面不存在</title></head>
<body>
<h1>页面不存在</h1>
<a href="/index">首页</a>
</body>
</html>
