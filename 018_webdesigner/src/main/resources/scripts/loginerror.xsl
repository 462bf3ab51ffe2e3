<?xml version="1.0" encoding="UTF-8"?>
<!-- Page shown when a form login to a secured web service fails, from its .xms. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="html" encoding="UTF-8"/>
  <xsl:template match="/WEB_SERVICE">
    <html>
      <head><title><xsl:value-of select="NAME"/> - Login failed</title></head>
      <body>
        <h2><xsl:value-of select="NAME"/></h2>
        <p>The user name or password is not valid.</p>
        <p><a href="_generated_login.jsp">Try again</a></p>
      </body>
    </html>
  </xsl:template>
</xsl:stylesheet>
