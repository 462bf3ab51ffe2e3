<?xml version="1.0" encoding="UTF-8"?>
<!-- Writes the primary key class of a new entity bean: one public field per key field of the
     bean, with equals and hashCode over them. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:include href="common.xsl"/>
  <xsl:output method="text"/>
  <xsl:template match="/">
    <xsl:variable name="bean" select="/ejb-data/entity/bean"/>
    <xsl:variable name="key" select="/ejb-data/entity/key"/>
    <xsl:variable name="simple">
      <xsl:call-template name="simple-class"><xsl:with-param name="node" select="$key"/></xsl:call-template>
    </xsl:variable>
    <xsl:call-template name="header">
      <xsl:with-param name="name" select="$key/classname/@name"/>
    </xsl:call-template>
    <xsl:text>public class </xsl:text><xsl:value-of select="$simple"/>
    <xsl:if test="$key/super/classname/@name">
      <xsl:text> extends </xsl:text><xsl:value-of select="$key/super/classname/@name"/>
    </xsl:if>
    <xsl:text> implements java.io.Serializable {
</xsl:text>
    <xsl:for-each select="$bean/cm-field[in-key]">
      <xsl:text>    public </xsl:text><xsl:value-of select="classname/@name"/><xsl:text> </xsl:text>
      <xsl:value-of select="name/@value"/><xsl:text>;
</xsl:text>
    </xsl:for-each>
    <xsl:text>
    public </xsl:text><xsl:value-of select="$simple"/><xsl:text>() {
    }
</xsl:text>
    <xsl:if test="$bean/cm-field[in-key]">
      <xsl:text>
    public </xsl:text><xsl:value-of select="$simple"/><xsl:text>(</xsl:text>
      <xsl:call-template name="key-params"><xsl:with-param name="bean" select="$bean"/></xsl:call-template>
      <xsl:text>) {
</xsl:text>
      <xsl:for-each select="$bean/cm-field[in-key]">
        <xsl:text>        this.</xsl:text><xsl:value-of select="name/@value"/><xsl:text> = </xsl:text>
        <xsl:value-of select="name/@value"/><xsl:text>;
</xsl:text>
      </xsl:for-each>
      <xsl:text>    }
</xsl:text>
    </xsl:if>
    <xsl:text>
    public boolean equals(Object o) {
        if (!(o instanceof </xsl:text><xsl:value-of select="$simple"/><xsl:text>)) {
            return false;
        }
</xsl:text>
    <xsl:if test="$bean/cm-field[in-key]">
      <xsl:text>        </xsl:text><xsl:value-of select="$simple"/><xsl:text> k = (</xsl:text>
      <xsl:value-of select="$simple"/><xsl:text>) o;
</xsl:text>
    </xsl:if>
    <xsl:text>        return true</xsl:text>
    <xsl:for-each select="$bean/cm-field[in-key]">
      <xsl:text>
            &amp;&amp; </xsl:text>
      <xsl:choose>
        <xsl:when test="not(contains(classname/@name, '.'))">
          <xsl:value-of select="name/@value"/><xsl:text> == k.</xsl:text><xsl:value-of select="name/@value"/>
        </xsl:when>
        <xsl:otherwise>
          <xsl:text>(</xsl:text><xsl:value-of select="name/@value"/><xsl:text> == null ? k.</xsl:text>
          <xsl:value-of select="name/@value"/><xsl:text> == null : </xsl:text>
          <xsl:value-of select="name/@value"/><xsl:text>.equals(k.</xsl:text>
          <xsl:value-of select="name/@value"/><xsl:text>))</xsl:text>
        </xsl:otherwise>
      </xsl:choose>
    </xsl:for-each>
    <xsl:text>;
    }

    public int hashCode() {
        int h = 0;
</xsl:text>
    <xsl:for-each select="$bean/cm-field[in-key]">
      <xsl:text>        h = 31 * h + </xsl:text>
      <xsl:choose>
        <xsl:when test="classname/@name = 'boolean'">
          <xsl:text>(</xsl:text><xsl:value-of select="name/@value"/><xsl:text> ? 1 : 0)</xsl:text>
        </xsl:when>
        <xsl:when test="classname/@name = 'long' or classname/@name = 'double' or classname/@name = 'float'">
          <xsl:text>(int) </xsl:text><xsl:value-of select="name/@value"/>
        </xsl:when>
        <xsl:when test="not(contains(classname/@name, '.'))">
          <xsl:value-of select="name/@value"/>
        </xsl:when>
        <xsl:otherwise>
          <xsl:text>(</xsl:text><xsl:value-of select="name/@value"/><xsl:text> == null ? 0 : </xsl:text>
          <xsl:value-of select="name/@value"/><xsl:text>.hashCode())</xsl:text>
        </xsl:otherwise>
      </xsl:choose>
      <xsl:text>;
</xsl:text>
    </xsl:for-each>
    <xsl:text>        return h;
    }
}
</xsl:text>
  </xsl:template>
</xsl:stylesheet>
