<?xml version="1.0" encoding="UTF-8"?>
<!-- Writes the bean class of a new entity bean with bean-managed persistence. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:include href="common.xsl"/>
  <xsl:output method="text"/>
  <xsl:template match="/">
    <xsl:variable name="bean" select="/ejb-data/entity/bean"/>
    <xsl:variable name="key"><xsl:call-template name="key-class"/></xsl:variable>
    <xsl:call-template name="header">
      <xsl:with-param name="name" select="$bean/classname/@name"/>
    </xsl:call-template>
    <xsl:text>public class </xsl:text>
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
    <xsl:text>
    public </xsl:text>
    <xsl:value-of select="$key"/>
    <xsl:text> ejbFindByPrimaryKey(</xsl:text>
    <xsl:value-of select="$key"/>
    <xsl:text> aKey) throws javax.ejb.FinderException {
        // Look the entity up in the data store here; throw javax.ejb.ObjectNotFoundException
        // when there is none.
        return aKey;
    }
</xsl:text>
    <xsl:text>}
</xsl:text>
  </xsl:template>
</xsl:stylesheet>
