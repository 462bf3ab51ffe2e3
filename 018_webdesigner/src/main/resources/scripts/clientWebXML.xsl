<?xml version="1.0" encoding="UTF-8"?>
<!-- Deployment descriptor (web.xml) of a web service client's web module, from its .wsc: the client's
     welcome page (its test pages) and its exception page. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="xml" encoding="UTF-8" indent="yes"
      doctype-public="-//Sun Microsystems, Inc.//DTD Web Application 2.3//EN"
      doctype-system="http://java.sun.com/dtd/web-app_2_3.dtd"/>
  <xsl:template match="/WEB_SERVICE_CLIENT">
    <web-app>
      <display-name><xsl:value-of select="SIMPLE_NAME"/></display-name>
      <session-config>
        <session-timeout>60</session-timeout>
      </session-config>
      <xsl:if test="normalize-space(WELCOME_PAGE) != ''">
        <welcome-file-list>
          <welcome-file>
            <xsl:choose>
              <xsl:when test="starts-with(WELCOME_PAGE, '/')"><xsl:value-of select="substring(WELCOME_PAGE, 2)"/></xsl:when>
              <xsl:otherwise><xsl:value-of select="WELCOME_PAGE"/></xsl:otherwise>
            </xsl:choose>
          </welcome-file>
        </welcome-file-list>
      </xsl:if>
      <xsl:if test="normalize-space(EXCEPTION_PAGE) != ''">
        <error-page>
          <exception-type>java.lang.Throwable</exception-type>
          <location>
            <xsl:if test="not(starts-with(EXCEPTION_PAGE, '/'))">/</xsl:if>
            <xsl:value-of select="EXCEPTION_PAGE"/>
          </location>
        </error-page>
      </xsl:if>
    </web-app>
  </xsl:template>
</xsl:stylesheet>
