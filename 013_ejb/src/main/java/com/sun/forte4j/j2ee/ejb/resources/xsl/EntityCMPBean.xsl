<?xml version="1.0" encoding="UTF-8"?>
<!-- Writes the bean class of a new entity bean with container-managed persistence (CMP 2.x). -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:include href="common.xsl"/>
  <xsl:output method="text"/>
  <xsl:template match="/">
    <xsl:variable name="bean" select="/ejb-data/entity/bean"/>
    <xsl:variable name="key"><xsl:call-template name="key-class"/></xsl:variable>
    <xsl:call-template name="header">
      <xsl:with-param name="name" select="$bean/classname/@name"/>
    </xsl:call-template>
    <xsl:text>public abstract class </xsl:text>
    <xsl:call-template name="simple-class"><xsl:with-param name="node" select="$bean"/></xsl:call-template>
    <xsl:call-template name="bean-extends"><xsl:with-param name="bean" select="$bean"/></xsl:call-template>
    <xsl:text> implements javax.ejb.EntityBean</xsl:text>
    <xsl:call-template name="bean-implements"><xsl:with-param name="bean" select="$bean"/></xsl:call-template>
    <xsl:text> {
    private javax.ejb.EntityContext context;
</xsl:text>
    <xsl:call-template name="bean-method">
      <xsl:with-param name="bean" select="$bean"/>
      <xsl:with-param name="name" select="'setEntityContext'"/>
      <xsl:with-param name="text">
    public void setEntityContext(javax.ejb.EntityContext aContext) {
        context = aContext;
    }
</xsl:with-param>
    </xsl:call-template>
    <xsl:call-template name="bean-method">
      <xsl:with-param name="bean" select="$bean"/>
      <xsl:with-param name="name" select="'unsetEntityContext'"/>
      <xsl:with-param name="text">
    public void unsetEntityContext() {
        context = null;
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
      <xsl:with-param name="name" select="'ejbLoad'"/>
      <xsl:with-param name="text">
    public void ejbLoad() {
    }
</xsl:with-param>
    </xsl:call-template>
    <xsl:call-template name="bean-method">
      <xsl:with-param name="bean" select="$bean"/>
      <xsl:with-param name="name" select="'ejbStore'"/>
      <xsl:with-param name="text">
    public void ejbStore() {
    }
</xsl:with-param>
    </xsl:call-template>
    <xsl:call-template name="bean-method">
      <xsl:with-param name="bean" select="$bean"/>
      <xsl:with-param name="name" select="'ejbRemove'"/>
      <xsl:with-param name="text">
    public void ejbRemove() throws javax.ejb.RemoveException {
    }
</xsl:with-param>
    </xsl:call-template>
    <xsl:for-each select="$bean/cm-field">
      <xsl:variable name="cap">
        <xsl:call-template name="capitalize"><xsl:with-param name="s" select="name/@value"/></xsl:call-template>
      </xsl:variable>
      <xsl:text>
    public abstract </xsl:text>
      <xsl:value-of select="classname/@name"/>
      <xsl:text> get</xsl:text><xsl:value-of select="$cap"/>
      <xsl:text>();

    public abstract void set</xsl:text><xsl:value-of select="$cap"/>
      <xsl:text>(</xsl:text><xsl:value-of select="classname/@name"/><xsl:text> </xsl:text>
      <xsl:value-of select="name/@value"/><xsl:text>);
</xsl:text>
    </xsl:for-each>
    <xsl:if test="$bean/cm-field[in-key]">
      <xsl:text>
    public </xsl:text>
      <xsl:value-of select="$key"/>
      <xsl:text> ejbCreate(</xsl:text>
      <xsl:call-template name="key-params"><xsl:with-param name="bean" select="$bean"/></xsl:call-template>
      <xsl:text>) throws javax.ejb.CreateException {
</xsl:text>
      <xsl:for-each select="$bean/cm-field[in-key]">
        <xsl:text>        set</xsl:text>
        <xsl:call-template name="capitalize"><xsl:with-param name="s" select="name/@value"/></xsl:call-template>
        <xsl:text>(</xsl:text><xsl:value-of select="name/@value"/><xsl:text>);
</xsl:text>
      </xsl:for-each>
      <xsl:text>        return null;
    }

    public void ejbPostCreate(</xsl:text>
      <xsl:call-template name="key-params"><xsl:with-param name="bean" select="$bean"/></xsl:call-template>
      <xsl:text>) throws javax.ejb.CreateException {
    }
</xsl:text>
    </xsl:if>
    <xsl:text>}
</xsl:text>
  </xsl:template>
</xsl:stylesheet>
