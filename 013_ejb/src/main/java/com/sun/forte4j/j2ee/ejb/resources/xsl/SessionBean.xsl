<?xml version="1.0" encoding="UTF-8"?>
<!-- Writes the bean class of a new session bean. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:include href="common.xsl"/>
  <xsl:output method="text"/>
  <xsl:template match="/">
    <xsl:variable name="bean" select="/ejb-data/session/bean"/>
    <xsl:call-template name="header">
      <xsl:with-param name="name" select="$bean/classname/@name"/>
    </xsl:call-template>
    <xsl:text>public class </xsl:text>
    <xsl:call-template name="simple-class"><xsl:with-param name="node" select="$bean"/></xsl:call-template>
    <xsl:call-template name="bean-extends"><xsl:with-param name="bean" select="$bean"/></xsl:call-template>
    <xsl:text> implements javax.ejb.SessionBean</xsl:text>
    <xsl:call-template name="bean-implements"><xsl:with-param name="bean" select="$bean"/></xsl:call-template>
    <xsl:text> {
    private javax.ejb.SessionContext context;
</xsl:text>
    <xsl:call-template name="bean-method">
      <xsl:with-param name="bean" select="$bean"/>
      <xsl:with-param name="name" select="'setSessionContext'"/>
      <xsl:with-param name="text">
    public void setSessionContext(javax.ejb.SessionContext aContext) {
        context = aContext;
    }
</xsl:with-param>
    </xsl:call-template>
    <xsl:call-template name="bean-method">
      <xsl:with-param name="bean" select="$bean"/>
      <xsl:with-param name="name" select="'ejbActivate'"/>
      <xsl:with-param name="text">
    public void ejbActivate() {
    }
</xsl:with-param>
    </xsl:call-template>
    <xsl:call-template name="bean-method">
      <xsl:with-param name="bean" select="$bean"/>
      <xsl:with-param name="name" select="'ejbPassivate'"/>
      <xsl:with-param name="text">
    public void ejbPassivate() {
    }
</xsl:with-param>
    </xsl:call-template>
    <xsl:call-template name="bean-method">
      <xsl:with-param name="bean" select="$bean"/>
      <xsl:with-param name="name" select="'ejbRemove'"/>
      <xsl:with-param name="text">
    public void ejbRemove() {
    }
</xsl:with-param>
    </xsl:call-template>
    <xsl:text>
    public void ejbCreate() throws javax.ejb.CreateException {
    }
</xsl:text>
    <xsl:call-template name="session-synchronization"><xsl:with-param name="bean" select="$bean"/></xsl:call-template>
    <xsl:text>}
</xsl:text>
  </xsl:template>
</xsl:stylesheet>
