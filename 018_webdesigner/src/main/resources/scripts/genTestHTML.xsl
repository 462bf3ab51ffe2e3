<?xml version="1.0" encoding="UTF-8"?>
<!-- Test display of an XML component (.xmc): a form with one field per XML parameter of the
     operation, sent to the operation (named by its tag) with the root element named; below it the
     methods the operation calls. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="html" encoding="UTF-8"/>
  <xsl:template match="/XML_OPERATION">
    <html>
      <head><title>Test <xsl:value-of select="NAME"/></title></head>
      <body>
        <h2><xsl:value-of select="NAME"/></h2>
        <form method="GET" action="{TAG_NAME}">
          <input type="hidden" name="rootElement" value="{TAG_NAME}"/>
          <table>
            <xsl:for-each select=".//XML_PARAMETER">
              <tr>
                <td><xsl:value-of select="NAME"/> (<xsl:value-of select="DATATYPE"/>)</td>
                <td><input type="text" name="{NAME}"/></td>
              </tr>
            </xsl:for-each>
          </table>
          <input type="submit" value="Invoke"/>
        </form>
        <h3>Methods</h3>
        <ul>
          <xsl:for-each select="METHOD">
            <li><xsl:value-of select="CLASS_NAME"/>.<xsl:value-of select="NAME"/>(<xsl:for-each select="METHOD_PARAMETER"><xsl:if test="position() &gt; 1">, </xsl:if><xsl:value-of select="DATATYPE"/></xsl:for-each>) : <xsl:value-of select="RETURN_VALUE/DATATYPE"/></li>
          </xsl:for-each>
        </ul>
      </body>
    </html>
  </xsl:template>
</xsl:stylesheet>
