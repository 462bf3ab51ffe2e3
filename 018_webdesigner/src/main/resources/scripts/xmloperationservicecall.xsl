<?xml version="1.0" encoding="UTF-8"?>
<!-- Implementation of an XML operation (.xmc) in the service bean: calls the operation's methods in
     turn on the service's object of each method's class (static methods on the class), passing the
     XML parameters the method parameters refer to, and returns the last method's result. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="text" encoding="UTF-8"/>
  <xsl:param name="extraExceptions"/>
  <xsl:template match="/XML_OPERATION">
    <xsl:variable name="last" select="METHOD[last()]"/>
    <xsl:variable name="type">
      <xsl:choose>
        <xsl:when test="$last/RETURN_VALUE/ARRAY/ARRAY_TYPE"><xsl:value-of select="$last/RETURN_VALUE/ARRAY/ARRAY_TYPE"/>[]</xsl:when>
        <xsl:when test="$last/RETURN_VALUE/DATATYPE"><xsl:value-of select="$last/RETURN_VALUE/DATATYPE"/></xsl:when>
        <xsl:otherwise>void</xsl:otherwise>
      </xsl:choose>
    </xsl:variable>
    <xsl:text>   public </xsl:text><xsl:value-of select="$type"/><xsl:text> </xsl:text>
    <xsl:value-of select="translate(NAME, '$', '_')"/><xsl:text>(</xsl:text>
    <xsl:for-each select=".//XML_PARAMETER">
      <xsl:if test="position() &gt; 1">, </xsl:if>
      <xsl:value-of select="DATATYPE"/><xsl:text> </xsl:text><xsl:value-of select="NAME"/>
    </xsl:for-each>
    <xsl:text>) throws java.rmi.RemoteException</xsl:text>
    <xsl:for-each select="METHOD/EXCEPTION"><xsl:text>, </xsl:text><xsl:value-of select="."/></xsl:for-each>
    <xsl:text> {&#10;</xsl:text>
    <xsl:for-each select="METHOD">
      <xsl:text>      </xsl:text>
      <xsl:if test="position() = last() and $type != 'void'">return </xsl:if>
      <xsl:choose>
        <xsl:when test="STATIC"><xsl:value-of select="CLASS_NAME"/></xsl:when>
        <xsl:otherwise>((<xsl:value-of select="CLASS_NAME"/>) getServiceObjectOfClass("<xsl:value-of select="CLASS_NAME"/>", "<xsl:value-of select="../NAME"/>"))</xsl:otherwise>
      </xsl:choose>
      <xsl:text>.</xsl:text><xsl:value-of select="NAME"/><xsl:text>(</xsl:text>
      <xsl:for-each select="METHOD_PARAMETER">
        <xsl:if test="position() &gt; 1">, </xsl:if>
        <xsl:variable name="ref" select="@SOURCE_IDREF"/>
        <xsl:choose>
          <xsl:when test="$ref and //XML_PARAMETER[@PARAM_ID = $ref]"><xsl:value-of select="//XML_PARAMETER[@PARAM_ID = $ref]/NAME"/></xsl:when>
          <xsl:when test="@SOURCE_VALUE"><xsl:value-of select="@SOURCE_VALUE"/></xsl:when>
          <xsl:otherwise><xsl:value-of select="NAME"/></xsl:otherwise>
        </xsl:choose>
      </xsl:for-each>
      <xsl:text>);&#10;</xsl:text>
    </xsl:for-each>
    <xsl:text>   }</xsl:text>
  </xsl:template>
</xsl:stylesheet>
