<?xml version="1.0" encoding="UTF-8"?>
<!-- Takes the weblogic-rdbms-jar embedded in the 6.x plug-in's weblogic-ejb-jar data and turns it
     into the 7.0 form: each bean's table name and field maps move into one table-map. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="xml" encoding="UTF-8" indent="yes"/>
  <xsl:template match="/">
    <weblogic-rdbms-jar>
      <xsl:apply-templates select="//weblogic-rdbms-jar/*"/>
    </weblogic-rdbms-jar>
  </xsl:template>
  <xsl:template match="weblogic-rdbms-bean">
    <weblogic-rdbms-bean>
      <xsl:apply-templates select="ejb-name|data-source-name"/>
      <xsl:if test="table-name|field-map">
        <table-map>
          <xsl:apply-templates select="table-name|field-map"/>
        </table-map>
      </xsl:if>
      <xsl:apply-templates select="*[not(self::ejb-name or self::data-source-name or self::table-name or self::field-map)]"/>
    </weblogic-rdbms-bean>
  </xsl:template>
  <xsl:template match="@*|node()">
    <xsl:copy><xsl:apply-templates select="@*|node()"/></xsl:copy>
  </xsl:template>
</xsl:stylesheet>
