<?xml version="1.0" encoding="UTF-8"?>
<!-- Writes the local interface of a new enterprise bean. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:include href="common.xsl"/>
  <xsl:output method="text"/>
  <xsl:template match="/">
    <xsl:variable name="iface" select="/ejb-data/*/local-set/local/interface"/>
    <xsl:call-template name="header">
      <xsl:with-param name="name" select="$iface/classname/@name"/>
    </xsl:call-template>
    <xsl:text>public interface </xsl:text>
    <xsl:call-template name="simple-class"><xsl:with-param name="node" select="$iface"/></xsl:call-template>
    <xsl:call-template name="interface-extends">
      <xsl:with-param name="iface" select="$iface"/>
      <xsl:with-param name="default" select="'javax.ejb.EJBLocalObject'"/>
    </xsl:call-template>
    <xsl:text> {
</xsl:text>

    <xsl:text>}
</xsl:text>
  </xsl:template>
</xsl:stylesheet>
