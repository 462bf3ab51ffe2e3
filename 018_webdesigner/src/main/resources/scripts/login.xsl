<?xml version="1.0" encoding="UTF-8"?>
<!-- Login page (form login) of a secured web service's web module, from its .xms: posts the user
     name and password to the container's j_security_check. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="html" encoding="UTF-8"/>
  <xsl:template match="/WEB_SERVICE">
    <html>
      <head><title><xsl:value-of select="NAME"/> - Login</title></head>
      <body>
        <h2><xsl:value-of select="NAME"/></h2>
        <form method="POST" action="j_security_check">
          <table>
            <tr><td>User name:</td><td><input type="text" name="j_username"/></td></tr>
            <tr><td>Password:</td><td><input type="password" name="j_password"/></td></tr>
          </table>
          <input type="submit" value="Log in"/>
        </form>
      </body>
    </html>
  </xsl:template>
</xsl:stylesheet>
