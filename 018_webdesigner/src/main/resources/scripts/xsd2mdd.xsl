<?xml version="1.0" encoding="UTF-8"?>
<!-- Bean naming (.mdd) for the binding beans of an XML component, from the XML Schema of its input or
     output document (xmlcomponent.SchemaRep): one meta-element per element whose complex type names
     its binding class in an appinfo BINDING_TYPE; the bean generator names that element's bean
     after the binding class (its simple name). -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
    xmlns:xsd="http://www.w3.org/2001/XMLSchema" exclude-result-prefixes="xsd">
  <xsl:output method="xml" encoding="UTF-8" indent="yes"/>
  <xsl:template match="/">
    <metaDD>
      <xsl:for-each select="//xsd:element[@name and xsd:complexType/xsd:annotation/xsd:appinfo/BINDING_TYPE]">
        <xsl:variable name="type" select="normalize-space(xsd:complexType/xsd:annotation/xsd:appinfo/BINDING_TYPE)"/>
        <meta-element>
          <dtd-name><xsl:value-of select="@name"/></dtd-name>
          <bean-name><xsl:call-template name="simple-name"><xsl:with-param name="s" select="$type"/></xsl:call-template></bean-name>
          <bean-class><xsl:value-of select="$type"/></bean-class>
        </meta-element>
      </xsl:for-each>
    </metaDD>
  </xsl:template>
  <xsl:template name="simple-name">
    <xsl:param name="s"/>
    <xsl:choose>
      <xsl:when test="contains($s, '.')">
        <xsl:call-template name="simple-name"><xsl:with-param name="s" select="substring-after($s, '.')"/></xsl:call-template>
      </xsl:when>
      <xsl:otherwise><xsl:value-of select="$s"/></xsl:otherwise>
    </xsl:choose>
  </xsl:template>
</xsl:stylesheet>
