<?xml version="1.0" encoding="UTF-8"?>
<!-- Test display of an XML component (.xmc), XML only: the input document the operation takes
     (its XML parameters) and the output document it gives (its methods' results), as text. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="html" encoding="UTF-8"/>
  <xsl:template match="/XML_OPERATION">
    <html>
      <head><title><xsl:value-of select="NAME"/></title></head>
      <body>
        <h2><xsl:value-of select="NAME"/></h2>
        <h3>Input</h3>
        <pre>&lt;<xsl:value-of select="TAG_NAME"/>&gt;
<xsl:for-each select=".//XML_PARAMETER">  &lt;<xsl:value-of select="NAME"/>&gt;<xsl:value-of select="DATATYPE"/>&lt;/<xsl:value-of select="NAME"/>&gt;
</xsl:for-each>&lt;/<xsl:value-of select="TAG_NAME"/>&gt;</pre>
        <h3>Output</h3>
        <pre>&lt;<xsl:value-of select="TAG_NAME"/>&gt;
<xsl:for-each select="METHOD/RETURN_VALUE[TAG_INCLUDED]">  &lt;<xsl:value-of select="TAG_NAME"/>&gt;<xsl:value-of select="DATATYPE"/>&lt;/<xsl:value-of select="TAG_NAME"/>&gt;
</xsl:for-each>&lt;/<xsl:value-of select="TAG_NAME"/>&gt;</pre>
      </body>
    </html>
  </xsl:template>
</xsl:stylesheet>
