<?xml version="1.0" encoding="UTF-8"?>
<!-- Writes the home interface of an entity bean of a new enterprise bean. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:include href="common.xsl"/>
  <xsl:output method="text"/>
  <xsl:template match="/">
    <xsl:variable name="iface" select="/ejb-data/*/remote-set/remote-home/interface"/>
    <xsl:call-template name="header">
      <xsl:with-param name="name" select="$iface/classname/@name"/>
    </xsl:call-template>
    <xsl:text>public interface </xsl:text>
    <xsl:call-template name="simple-class"><xsl:with-param name="node" select="$iface"/></xsl:call-template>
    <xsl:call-template name="interface-extends">
      <xsl:with-param name="iface" select="$iface"/>
      <xsl:with-param name="default" select="'javax.ejb.EJBHome'"/>
    </xsl:call-template>
    <xsl:text> {
</xsl:text>
    <xsl:variable name="remote" select="/ejb-data/entity/remote-set/remote/interface/classname/@name"/>
    <xsl:variable name="bean" select="/ejb-data/entity/bean"/>
    <xsl:if test="$bean/cm-field[in-key]">
      <xsl:text>
    </xsl:text>
      <xsl:value-of select="$remote"/>
      <xsl:text> create(</xsl:text>
      <xsl:call-template name="key-params"><xsl:with-param name="bean" select="$bean"/></xsl:call-template>
      <xsl:text>) throws javax.ejb.CreateException, java.rmi.RemoteException;
</xsl:text>
    </xsl:if>
    <xsl:text>
    </xsl:text>
    <xsl:value-of select="$remote"/>
    <xsl:text> findByPrimaryKey(</xsl:text>
    <xsl:call-template name="key-class"/>
    <xsl:text> aKey) throws javax.ejb.FinderException, java.rmi.RemoteException;
</xsl:text>
    <xsl:text>}
</xsl:text>
  </xsl:template>
</xsl:stylesheet>
