<?xml version="1.0" encoding="UTF-8"?>
<!-- Signature of a referenced method in the service's remote interface (the caller writes "public "
     before it): the method of an operation file (.xmm) as "type name(type p, ...) throws ...;".
     Every remote method throws java.rmi.RemoteException. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="text" encoding="UTF-8"/>
  <xsl:template match="/">
    <xsl:apply-templates select="XML_OPERATION/METHOD[1]"/>
  </xsl:template>
  <xsl:template match="METHOD">
    <xsl:call-template name="returnType"/>
    <xsl:text> </xsl:text>
    <xsl:value-of select="NAME"/>
    <xsl:text>(</xsl:text>
    <xsl:for-each select="METHOD_PARAMETER">
      <xsl:if test="position() &gt; 1">, </xsl:if>
      <xsl:value-of select="DATATYPE"/><xsl:text> </xsl:text><xsl:value-of select="NAME"/>
    </xsl:for-each>
    <xsl:text>) throws java.rmi.RemoteException</xsl:text>
    <xsl:for-each select="EXCEPTION">
      <xsl:text>, </xsl:text><xsl:value-of select="."/>
    </xsl:for-each>
    <xsl:text>;</xsl:text>
  </xsl:template>
  <xsl:template name="returnType">
    <xsl:choose>
      <xsl:when test="RETURN_VALUE/ARRAY/ARRAY_TYPE"><xsl:value-of select="RETURN_VALUE/ARRAY/ARRAY_TYPE"/>[]</xsl:when>
      <xsl:when test="RETURN_VALUE/DATATYPE"><xsl:value-of select="RETURN_VALUE/DATATYPE"/></xsl:when>
      <xsl:otherwise>void</xsl:otherwise>
    </xsl:choose>
  </xsl:template>
</xsl:stylesheet>
