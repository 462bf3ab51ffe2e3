<?xml version="1.0" encoding="UTF-8"?>
<!-- Deployment descriptor (ejb-jar.xml) of a multi-tier web service's session bean, from its .xms:
     the stateful bean <service>RPCBean with home <service>RPCHome and remote <service>RPC in the
     servant package, its environment entries, and container transactions on all its methods.
     Parameters: APPLTYPE, SERVANTPACKAGE. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="xml" encoding="UTF-8" indent="yes"
      doctype-public="-//Sun Microsystems, Inc.//DTD Enterprise JavaBeans 2.0//EN"
      doctype-system="http://java.sun.com/dtd/ejb-jar_2_0.dtd"/>
  <xsl:param name="APPLTYPE"/>
  <xsl:param name="SERVANTPACKAGE"/>
  <xsl:template match="/WEB_SERVICE">
    <xsl:variable name="pkg">
      <xsl:if test="$SERVANTPACKAGE != ''"><xsl:value-of select="$SERVANTPACKAGE"/>.</xsl:if>
    </xsl:variable>
    <ejb-jar>
      <display-name><xsl:value-of select="NAME"/></display-name>
      <enterprise-beans>
        <session>
          <display-name><xsl:value-of select="NAME"/></display-name>
          <ejb-name><xsl:value-of select="NAME"/></ejb-name>
          <home><xsl:value-of select="$pkg"/><xsl:value-of select="NAME"/>RPCHome</home>
          <remote><xsl:value-of select="$pkg"/><xsl:value-of select="NAME"/>RPC</remote>
          <ejb-class><xsl:value-of select="$pkg"/><xsl:value-of select="NAME"/>RPCBean</ejb-class>
          <session-type>Stateful</session-type>
          <transaction-type>Container</transaction-type>
          <xsl:for-each select="ENV-ENTRY">
            <env-entry>
              <xsl:if test="DESCRIPTION"><description><xsl:value-of select="DESCRIPTION"/></description></xsl:if>
              <env-entry-name><xsl:value-of select="ENV_ENTRY_NAME | ENV-ENTRY-NAME"/></env-entry-name>
              <env-entry-type><xsl:value-of select="ENV_ENTRY_TYPE | ENV-ENTRY-TYPE"/></env-entry-type>
              <env-entry-value><xsl:value-of select="ENV_ENTRY_VALUE | ENV-ENTRY-VALUE"/></env-entry-value>
            </env-entry>
          </xsl:for-each>
        </session>
      </enterprise-beans>
      <assembly-descriptor>
        <container-transaction>
          <method>
            <ejb-name><xsl:value-of select="NAME"/></ejb-name>
            <method-name>*</method-name>
          </method>
          <trans-attribute>Required</trans-attribute>
        </container-transaction>
      </assembly-descriptor>
    </ejb-jar>
  </xsl:template>
</xsl:stylesheet>
