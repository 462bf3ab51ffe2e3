<?xml version="1.0" encoding="UTF-8"?>
<!-- Writes the local home interface of an entity bean of a new enterprise bean. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:include href="common.xsl"/>
  <xsl:output method="text"/>
  <xsl:template match="/">
    <xsl:variable name="iface" select="/ejb-data/*/local-set/local-home/interface"/>
    <xsl:call-template name="header">
      <xsl:with-param name="name" select="$iface/classname/@name"/>
    </xsl:call-template>
    <xsl:text>public interface </xsl:text>
    <xsl:call-template name="simple-class"><xsl:with-param name="node" select="$iface"/></xsl:call-template>
    <xsl:call-template name="interface-extends">
      <xsl:with-param name="iface" select="$iface"/>
      <xsl:with-param name="default" select="'javax.ejb.EJBLocalHome'"/>
    </xsl:call-template>
    <xsl:text> {
</xsl:text>
    <xsl:variable name="local" select="/ejb-data/entity/local-set/local/interface/classname/@name"/>
    <xsl:variable name="bean" select="/ejb-data/entity/bean"/>
    <xsl:if test="$bean/cm-field[in-key]">
      <xsl:text>
    </xsl:text>
      <xsl:value-of select="$local"/>
      <xsl:text> create(</xsl:text>
      <xsl:call-template name="key-params"><xsl:with-param name="bean" select="$bean"/></xsl:call-template>
      <xsl:text>) throws javax.ejb.CreateException;
</xsl:text>
    </xsl:if>
    <xsl:text>
    </xsl:text>
    <xsl:value-of select="$local"/>
    <xsl:text> findByPrimaryKey(</xsl:text>
    <xsl:call-template name="key-class"/>
    <xsl:text> aKey) throws javax.ejb.FinderException;
</xsl:text>
    <xsl:text>}
</xsl:text>
  </xsl:template>
</xsl:stylesheet>
