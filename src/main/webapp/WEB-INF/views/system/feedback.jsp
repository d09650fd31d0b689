<%@ page contentType="text/html;charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head><title>意见反馈</title></head>
<body>
<h1>意见反馈</h1>
<a href="/index">首页</a>
</body>
</html>
