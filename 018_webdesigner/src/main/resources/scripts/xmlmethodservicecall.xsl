<?xml version="1.0" encoding="UTF-8"?>
<!-- Implementation of a referenced method in the service bean (<Service>RPCBean): calls the method
     on the object the service keeps under the reference name ObjectName (static methods on the
     class), passing the parameters through. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="text" encoding="UTF-8"/>
  <xsl:param name="ObjectName"/>
  <xsl:template match="/">
    <xsl:apply-templates select="XML_OPERATION/METHOD[1]"/>
  </xsl:template>
  <xsl:template match="METHOD">
    <xsl:variable name="type">
      <xsl:choose>
        <xsl:when test="RETURN_VALUE/ARRAY/ARRAY_TYPE"><xsl:value-of select="RETURN_VALUE/ARRAY/ARRAY_TYPE"/>[]</xsl:when>
        <xsl:when test="RETURN_VALUE/DATATYPE"><xsl:value-of select="RETURN_VALUE/DATATYPE"/></xsl:when>
        <xsl:otherwise>void</xsl:otherwise>
      </xsl:choose>
    </xsl:variable>
    <xsl:text>   public </xsl:text><xsl:value-of select="$type"/><xsl:text> </xsl:text><xsl:value-of select="NAME"/>
    <xsl:text>(</xsl:text>
    <xsl:for-each select="METHOD_PARAMETER">
      <xsl:if test="position() &gt; 1">, </xsl:if>
      <xsl:value-of select="DATATYPE"/><xsl:text> </xsl:text><xsl:value-of select="NAME"/>
    </xsl:for-each>
    <xsl:text>) throws java.rmi.RemoteException</xsl:text>
    <xsl:for-each select="EXCEPTION">
      <xsl:text>, </xsl:text><xsl:value-of select="."/>
    </xsl:for-each>
    <xsl:text> {&#10;</xsl:text>
    <xsl:variable name="target">
      <xsl:choose>
        <xsl:when test="STATIC or $ObjectName = ''"><xsl:value-of select="CLASS_NAME"/></xsl:when>
        <xsl:otherwise>((<xsl:value-of select="CLASS_NAME"/>) getServiceObject("<xsl:value-of select="$ObjectName"/>", "<xsl:value-of select="NAME"/>"))</xsl:otherwise>
      </xsl:choose>
    </xsl:variable>
    <xsl:text>      </xsl:text>
    <xsl:if test="$type != 'void'">return </xsl:if>
    <xsl:value-of select="$target"/>.<xsl:value-of select="NAME"/>
    <xsl:text>(</xsl:text>
    <xsl:for-each select="METHOD_PARAMETER">
      <xsl:if test="position() &gt; 1">, </xsl:if>
      <xsl:value-of select="NAME"/>
    </xsl:for-each>
    <xsl:text>);&#10;   }</xsl:text>
  </xsl:template>
</xsl:stylesheet>
