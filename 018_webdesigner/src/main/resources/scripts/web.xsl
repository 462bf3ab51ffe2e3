<?xml version="1.0" encoding="UTF-8"?>
<!-- Deployment descriptor (web.xml) of a web service's web module, from its .xms: the JAX-RPC
     runtime's listener (reads WEB-INF/jaxrpc-ri-runtime.xml) and servlet, mapped to /<service>;
     the test client's welcome and error pages when there is one; the service's security roles.
     Parameters: APPLTYPE, SERVANTPACKAGE, CLIENT_WELCOME_PAGE, CLIENT_EXCEPTION_PAGE, APPSERVER_NAME. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="xml" encoding="UTF-8" indent="yes"
      doctype-public="-//Sun Microsystems, Inc.//DTD Web Application 2.3//EN"
      doctype-system="http://java.sun.com/dtd/web-app_2_3.dtd"/>
  <xsl:param name="APPLTYPE"/>
  <xsl:param name="SERVANTPACKAGE"/>
  <xsl:param name="CLIENT_WELCOME_PAGE"/>
  <xsl:param name="CLIENT_EXCEPTION_PAGE"/>
  <xsl:param name="APPSERVER_NAME"/>
  <xsl:template match="/WEB_SERVICE">
    <web-app>
      <display-name><xsl:value-of select="NAME"/></display-name>
      <xsl:if test="WS_DESCRIPTION">
        <description><xsl:value-of select="WS_DESCRIPTION"/></description>
      </xsl:if>
      <xsl:if test="$APPSERVER_NAME != ''">
        <context-param>
          <param-name>APPSERVER_NAME</param-name>
          <param-value><xsl:value-of select="$APPSERVER_NAME"/></param-value>
        </context-param>
      </xsl:if>
      <listener>
        <listener-class>com.sun.xml.rpc.server.http.JAXRPCContextListener</listener-class>
      </listener>
      <servlet>
        <servlet-name><xsl:value-of select="NAME"/></servlet-name>
        <display-name><xsl:value-of select="NAME"/></display-name>
        <servlet-class>com.sun.xml.rpc.server.http.JAXRPCServlet</servlet-class>
        <load-on-startup>1</load-on-startup>
      </servlet>
      <servlet-mapping>
        <servlet-name><xsl:value-of select="NAME"/></servlet-name>
        <url-pattern>/<xsl:value-of select="NAME"/></url-pattern>
      </servlet-mapping>
      <session-config>
        <session-timeout>60</session-timeout>
      </session-config>
      <xsl:if test="$CLIENT_WELCOME_PAGE != ''">
        <welcome-file-list>
          <welcome-file><xsl:value-of select="$CLIENT_WELCOME_PAGE"/></welcome-file>
        </welcome-file-list>
      </xsl:if>
      <xsl:if test="$CLIENT_EXCEPTION_PAGE != ''">
        <error-page>
          <exception-type>java.lang.Exception</exception-type>
          <location><xsl:value-of select="$CLIENT_EXCEPTION_PAGE"/></location>
        </error-page>
      </xsl:if>
      <xsl:for-each select="DOCUMENT_ROLE">
        <security-role>
          <role-name><xsl:value-of select="."/></role-name>
        </security-role>
      </xsl:for-each>
    </web-app>
  </xsl:template>
</xsl:stylesheet>
