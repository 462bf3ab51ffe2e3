<?xml version="1.0" encoding="UTF-8"?>
<!-- Error page of a web service or web service client (<name>_Error.html), from its .xms or .wsc:
     names the service and tells the user the request could not be handled. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="html" encoding="UTF-8"/>
  <xsl:template match="/*">
    <html>
      <head><title><xsl:value-of select="NAME | SIMPLE_NAME"/> - Error</title></head>
      <body>
        <h2><xsl:value-of select="NAME | SIMPLE_NAME"/></h2>
        <p>An error occurred while processing your request. Please check the values you entered and try again.</p>
        <p><a href="javascript:history.back()">Back</a></p>
      </body>
    </html>
  </xsl:template>
</xsl:stylesheet>
