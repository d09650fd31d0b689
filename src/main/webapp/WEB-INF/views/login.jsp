<%@ page contentType="text/html;charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head><title>登录</title></head>
<body>
<h1>登录</h1>
<p>${message}</p>
<form action="/api/login" method="post">
    <p><label>用户名 <input name="userName"></label></p>
    <p><label>密码 <input name="password" type="password"></label></p>
    <p><label>法院编号 <input name="departId" value="340000"></label></p>
    <p><button type="submit">登录</button></p>
</form>
</body>
</html>
