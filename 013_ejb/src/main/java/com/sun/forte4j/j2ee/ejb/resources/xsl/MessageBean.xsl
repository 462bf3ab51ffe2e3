<?xml version="1.0" encoding="UTF-8"?>
<!-- Writes the bean class of a new message-driven bean. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:include href="common.xsl"/>
  <xsl:output method="text"/>
  <xsl:template match="/">
    <xsl:variable name="bean" select="/ejb-data/message/bean"/>
    <xsl:call-template name="header">
      <xsl:with-param name="name" select="$bean/classname/@name"/>
    </xsl:call-template>
    <xsl:text>public class </xsl:text>
    <xsl:call-template name="simple-class"><xsl:with-param name="node" select="$bean"/></xsl:call-template>
    <xsl:call-template name="bean-extends"><xsl:with-param name="bean" select="$bean"/></xsl:call-template>
    <xsl:text> implements javax.ejb.MessageDrivenBean, javax.jms.MessageListener</xsl:text>
    <xsl:call-template name="bean-implements"><xsl:with-param name="bean" select="$bean"/></xsl:call-template>
    <xsl:text> {
    private javax.ejb.MessageDrivenContext context;
</xsl:text>
    <xsl:call-template name="bean-method">
      <xsl:with-param name="bean" select="$bean"/>
      <xsl:with-param name="name" select="'setMessageDrivenContext'"/>
      <xsl:with-param name="text">
    public void setMessageDrivenContext(javax.ejb.MessageDrivenContext aContext) {
        context = aContext;
    }
</xsl:with-param>
    </xsl:call-template>
    <xsl:text>
    public void ejbCreate() {
    }

    public void onMessage(javax.jms.Message aMessage) {
    }
</xsl:text>
    <xsl:call-template name="bean-method">
      <xsl:with-param name="bean" select="$bean"/>
      <xsl:with-param name="name" select="'ejbRemove'"/>
      <xsl:with-param name="text">
    public void ejbRemove() {
    }
</xsl:with-param>
    </xsl:call-template>
    <xsl:text>}
</xsl:text>
  </xsl:template>
</xsl:stylesheet>
