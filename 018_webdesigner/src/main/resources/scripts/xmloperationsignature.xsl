<?xml version="1.0" encoding="UTF-8"?>
<!-- Signature of an XML operation (.xmc) in the service's remote interface: a method named after the
     operation, taking the operation's XML parameters and returning the result of its last method.
     extraExceptions (e.g. "java.rmi.RemoteException,") is put first in the throws clause. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="text" encoding="UTF-8"/>
  <xsl:param name="extraExceptions"/>
  <xsl:template match="/XML_OPERATION">
    <xsl:text>   public </xsl:text>
    <xsl:call-template name="signature"/>
    <xsl:text>;</xsl:text>
  </xsl:template>
  <xsl:template name="signature">
    <xsl:variable name="last" select="METHOD[last()]"/>
    <xsl:choose>
      <xsl:when test="$last/RETURN_VALUE/ARRAY/ARRAY_TYPE"><xsl:value-of select="$last/RETURN_VALUE/ARRAY/ARRAY_TYPE"/>[]</xsl:when>
      <xsl:when test="$last/RETURN_VALUE/DATATYPE"><xsl:value-of select="$last/RETURN_VALUE/DATATYPE"/></xsl:when>
      <xsl:otherwise>void</xsl:otherwise>
    </xsl:choose>
    <xsl:text> </xsl:text><xsl:value-of select="translate(NAME, '$', '_')"/><xsl:text>(</xsl:text>
    <xsl:for-each select=".//XML_PARAMETER">
      <xsl:if test="position() &gt; 1">, </xsl:if>
      <xsl:value-of select="DATATYPE"/><xsl:text> </xsl:text><xsl:value-of select="NAME"/>
    </xsl:for-each>
    <xsl:text>) throws </xsl:text>
    <xsl:variable name="ex">
      <xsl:value-of select="$extraExceptions"/>
      <xsl:for-each select="METHOD/EXCEPTION"><xsl:value-of select="."/>,</xsl:for-each>
    </xsl:variable>
    <xsl:choose>
      <xsl:when test="$ex = ''">java.rmi.RemoteException</xsl:when>
      <xsl:otherwise><xsl:value-of select="substring($ex, 1, string-length($ex) - 1)"/></xsl:otherwise>
    </xsl:choose>
  </xsl:template>
</xsl:stylesheet>
