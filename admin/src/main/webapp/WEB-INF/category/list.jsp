<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:forEach items="${categoryList}" var="category">
	<p><c:out value="${category.name}"/></p>
</c:forEach>
