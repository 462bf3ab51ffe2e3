<?xml version="1.0" encoding="UTF-8"?>
<!-- Test JSP of an XML operation (<operation>.jsp), from the GENERATE_JSP description that
     xmlcomponent.TestFileGenerator builds (XMLOPERATION_NAME, METHOD_NAME, PARAMETERS/PARAMETER,
     NAVIGATION_OPTIONS): a form with one field per parameter, posted to the page itself; once
     posted, the page shows the operation's input document made from the values entered, and the
     navigation links (first/previous/next/last) the operation's result pages take. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="html" encoding="UTF-8"/>
  <xsl:template match="/GENERATE_JSP">
    <xsl:variable name="op" select="normalize-space(XMLOPERATION_NAME)"/>
    <xsl:variable name="action">
      <xsl:choose>
        <xsl:when test="normalize-space(ACTION_TAGNAME) != ''"><xsl:value-of select="normalize-space(ACTION_TAGNAME)"/></xsl:when>
        <xsl:otherwise>action</xsl:otherwise>
      </xsl:choose>
    </xsl:variable>
    <xsl:text disable-output-escaping="yes">&lt;%@ page contentType="text/html" %&gt;&#10;</xsl:text>
    <html>
      <head><title>Test <xsl:value-of select="$op"/></title></head>
      <body>
        <h2><xsl:value-of select="$op"/> (<xsl:value-of select="normalize-space(METHOD_NAME)"/>)</h2>
        <form method="POST" action="{$op}.jsp">
          <table>
            <xsl:for-each select="PARAMETERS/PARAMETER">
              <tr>
                <th><xsl:value-of select="normalize-space(.)"/></th>
                <td><input type="text" size="20" name="{normalize-space(.)}"/></td>
              </tr>
            </xsl:for-each>
          </table>
          <input type="submit" value="Invoke"/>
        </form>
        <xsl:text disable-output-escaping="yes">&#10;&lt;% if ("POST".equals(request.getMethod())) { %&gt;&#10;</xsl:text>
        <h3>Input document</h3>
        <pre>
          <xsl:text>&lt;</xsl:text><xsl:value-of select="$op"/><xsl:text>&gt;&#10;</xsl:text>
          <xsl:for-each select="PARAMETERS/PARAMETER">
            <xsl:variable name="p" select="normalize-space(.)"/>
            <xsl:text>  &lt;</xsl:text><xsl:value-of select="$p"/><xsl:text>&gt;</xsl:text>
            <xsl:text disable-output-escaping="yes">&lt;%= String.valueOf(request.getParameter("</xsl:text>
            <xsl:value-of select="$p"/>
            <xsl:text disable-output-escaping="yes">")).replaceAll("&amp;", "&amp;amp;").replaceAll("&lt;", "&amp;lt;") %&gt;</xsl:text>
            <xsl:text>&lt;/</xsl:text><xsl:value-of select="$p"/><xsl:text>&gt;&#10;</xsl:text>
          </xsl:for-each>
          <xsl:text>&lt;/</xsl:text><xsl:value-of select="$op"/><xsl:text>&gt;</xsl:text>
        </pre>
        <xsl:text disable-output-escaping="yes">&#10;&lt;% } %&gt;&#10;</xsl:text>
        <xsl:if test="NAVIGATION_OPTIONS/BASIC_LINKS or NAVIGATION_OPTIONS/BOOKMARKABLE_LINKS">
          <p>
            <a href="{$op}.jsp?{$action}=first">First</a><xsl:text> </xsl:text>
            <a href="{$op}.jsp?{$action}=previous">Previous</a><xsl:text> </xsl:text>
            <a href="{$op}.jsp?{$action}=next">Next</a><xsl:text> </xsl:text>
            <a href="{$op}.jsp?{$action}=last">Last</a>
          </p>
        </xsl:if>
      </body>
    </html>
  </xsl:template>
</xsl:stylesheet>
