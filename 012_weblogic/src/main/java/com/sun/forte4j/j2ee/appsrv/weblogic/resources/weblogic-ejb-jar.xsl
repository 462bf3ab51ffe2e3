<?xml version="1.0" encoding="UTF-8"?>
<!-- Turns the 6.x plug-in's weblogic-ejb-jar data into the 7.0 weblogic-ejb-jar: the same
     elements without the embedded weblogic-rdbms-jar, which goes to its own descriptor. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="xml" encoding="UTF-8" indent="yes"/>
  <xsl:template match="weblogic-rdbms-jar"/>
  <xsl:template match="@*|node()">
    <xsl:copy><xsl:apply-templates select="@*|node()"/></xsl:copy>
  </xsl:template>
</xsl:stylesheet>
