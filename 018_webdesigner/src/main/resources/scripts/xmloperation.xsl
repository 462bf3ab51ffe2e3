<?xml version="1.0" encoding="UTF-8"?>
<!-- The class of an XML component (.xmc, root XML_OPERATION): <PACKAGE>.<NAME>, an XML operation of
     the service runtime. execute(...) takes the operation's XML parameters, calls its methods in
     turn (static ones on their class, EJB ones on the bean made from its home, the others on one
     object per OBJECT_ID, made on first use) and returns the last method's result. A method
     parameter takes its value from the XML parameter or earlier result its SOURCE_IDREF names, a
     literal SOURCE_VALUE, a system object (SOURCE_SYSTEM) or a new instance of its type.
     isSoap is set by the caller; the class is the same either way. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="text" encoding="UTF-8"/>
  <xsl:param name="isSoap"/>

  <xsl:template match="/XML_OPERATION">
    <xsl:variable name="last" select="METHOD[last()]"/>
    <xsl:variable name="type">
      <xsl:apply-templates select="$last" mode="type"/>
      <xsl:if test="not($last)">void</xsl:if>
    </xsl:variable>
    <xsl:if test="normalize-space(PACKAGE) != ''">package <xsl:value-of select="normalize-space(PACKAGE)"/>;&#10;&#10;</xsl:if>
    <xsl:text>import com.sun.forte4j.webdesigner.basecomponent.*;&#10;&#10;</xsl:text>
    <xsl:text>/** XML operation </xsl:text><xsl:value-of select="NAME"/><xsl:text>, generated from its XML component. */&#10;</xsl:text>
    <xsl:text>public class </xsl:text><xsl:value-of select="NAME"/><xsl:text> extends KomodoBaseXMLOperation {&#10;&#10;</xsl:text>
    <xsl:text>   private transient java.util.Hashtable objects = new java.util.Hashtable();&#10;&#10;</xsl:text>
    <xsl:text>   public </xsl:text><xsl:value-of select="NAME"/><xsl:text>() {&#10;   }&#10;&#10;</xsl:text>
    <xsl:text>   public </xsl:text><xsl:value-of select="NAME"/><xsl:text>(KomodoBaseXMLService komodoService) {&#10;      super(komodoService);&#10;   }&#10;&#10;</xsl:text>
    <xsl:text>   public String getName() {&#10;      return "</xsl:text><xsl:value-of select="NAME"/><xsl:text>";&#10;   }&#10;&#10;</xsl:text>
    <xsl:text>   public String getSecurityRole() {&#10;      return </xsl:text>
    <xsl:choose>
      <xsl:when test="normalize-space(SECURITY_ROLE) != ''">"<xsl:value-of select="normalize-space(SECURITY_ROLE)"/>"</xsl:when>
      <xsl:otherwise>null</xsl:otherwise>
    </xsl:choose>
    <xsl:text>;&#10;   }&#10;&#10;</xsl:text>
    <xsl:text>   public </xsl:text><xsl:value-of select="$type"/><xsl:text> execute(</xsl:text>
    <xsl:for-each select=".//XML_PARAMETER">
      <xsl:if test="position() &gt; 1">, </xsl:if>
      <xsl:value-of select="DATATYPE"/><xsl:text> </xsl:text><xsl:value-of select="NAME"/>
    </xsl:for-each>
    <xsl:text>) throws Exception {&#10;</xsl:text>
    <xsl:for-each select="METHOD">
      <xsl:variable name="mtype"><xsl:apply-templates select="." mode="type"/></xsl:variable>
      <xsl:text>      </xsl:text>
      <xsl:if test="$mtype != 'void'">
        <xsl:value-of select="$mtype"/><xsl:text> </xsl:text><xsl:apply-templates select="RETURN_VALUE" mode="var"/><xsl:text> = </xsl:text>
      </xsl:if>
      <xsl:apply-templates select="." mode="target"/>
      <xsl:text>.</xsl:text><xsl:value-of select="NAME"/><xsl:text>(</xsl:text>
      <xsl:for-each select="METHOD_PARAMETER">
        <xsl:if test="position() &gt; 1">, </xsl:if>
        <xsl:apply-templates select="." mode="value"/>
      </xsl:for-each>
      <xsl:text>);&#10;</xsl:text>
    </xsl:for-each>
    <xsl:if test="$type != 'void'">
      <xsl:text>      return </xsl:text><xsl:apply-templates select="$last/RETURN_VALUE" mode="var"/><xsl:text>;&#10;</xsl:text>
    </xsl:if>
    <xsl:text>   }&#10;&#10;</xsl:text>
    <xsl:text>   /** The object kept under id, made with the no-argument constructor of c on first use. */&#10;</xsl:text>
    <xsl:text>   protected Object getObject(String id, Class c) throws Exception {&#10;</xsl:text>
    <xsl:text>      if (objects == null) objects = new java.util.Hashtable();&#10;</xsl:text>
    <xsl:text>      Object o = objects.get(id);&#10;</xsl:text>
    <xsl:text>      if (o == null) {&#10;         o = c.newInstance();&#10;         objects.put(id, o);&#10;      }&#10;      return o;&#10;   }&#10;}&#10;</xsl:text>
  </xsl:template>

  <!-- Java type of a method's result -->
  <xsl:template match="METHOD" mode="type">
    <xsl:choose>
      <xsl:when test="RETURN_VALUE/ARRAY/ARRAY_TYPE"><xsl:value-of select="RETURN_VALUE/ARRAY/ARRAY_TYPE"/>[]</xsl:when>
      <xsl:when test="normalize-space(RETURN_VALUE/DATATYPE) != ''"><xsl:value-of select="normalize-space(RETURN_VALUE/DATATYPE)"/></xsl:when>
      <xsl:otherwise>void</xsl:otherwise>
    </xsl:choose>
  </xsl:template>

  <!-- local variable holding a method's result -->
  <xsl:template match="RETURN_VALUE" mode="var">
    <xsl:text>_</xsl:text>
    <xsl:choose>
      <xsl:when test="@RETURN_ID"><xsl:value-of select="translate(@RETURN_ID, '-.: ', '____')"/></xsl:when>
      <xsl:otherwise>r<xsl:value-of select="count(../preceding-sibling::METHOD) + 1"/></xsl:otherwise>
    </xsl:choose>
  </xsl:template>

  <!-- what a method is called on -->
  <xsl:template match="METHOD" mode="target">
    <xsl:choose>
      <xsl:when test="STATIC"><xsl:value-of select="CLASS_NAME"/></xsl:when>
      <xsl:when test="EJB">
        <xsl:text>((</xsl:text><xsl:value-of select="EJB/EJB_HOME"/>
        <xsl:text>) javax.rmi.PortableRemoteObject.narrow(new javax.naming.InitialContext().lookup("java:comp/env/ejb/</xsl:text>
        <xsl:value-of select="EJB/EJB_NAME"/><xsl:text>"), </xsl:text><xsl:value-of select="EJB/EJB_HOME"/><xsl:text>.class)).create()</xsl:text>
      </xsl:when>
      <xsl:otherwise>
        <xsl:text>((</xsl:text><xsl:value-of select="CLASS_NAME"/><xsl:text>) getObject("</xsl:text>
        <xsl:choose>
          <xsl:when test="CLASS_NAME/@OBJECT_ID"><xsl:value-of select="CLASS_NAME/@OBJECT_ID"/></xsl:when>
          <xsl:otherwise><xsl:value-of select="CLASS_NAME"/></xsl:otherwise>
        </xsl:choose>
        <xsl:text>", </xsl:text><xsl:value-of select="CLASS_NAME"/><xsl:text>.class))</xsl:text>
      </xsl:otherwise>
    </xsl:choose>
  </xsl:template>

  <!-- the value passed for a method parameter -->
  <xsl:template match="METHOD_PARAMETER" mode="value">
    <xsl:variable name="ref" select="@SOURCE_IDREF"/>
    <xsl:variable name="t" select="normalize-space(DATATYPE)"/>
    <xsl:choose>
      <xsl:when test="$ref and //XML_PARAMETER[@PARAM_ID = $ref]"><xsl:value-of select="//XML_PARAMETER[@PARAM_ID = $ref]/NAME"/></xsl:when>
      <xsl:when test="$ref and //RETURN_VALUE[@RETURN_ID = $ref]"><xsl:apply-templates select="//RETURN_VALUE[@RETURN_ID = $ref]" mode="var"/></xsl:when>
      <xsl:when test="@SOURCE_VALUE">
        <xsl:choose>
          <xsl:when test="$t = 'String' or $t = 'java.lang.String'">"<xsl:value-of select="@SOURCE_VALUE"/>"</xsl:when>
          <xsl:when test="$t = 'char'">'<xsl:value-of select="@SOURCE_VALUE"/>'</xsl:when>
          <xsl:otherwise><xsl:value-of select="@SOURCE_VALUE"/></xsl:otherwise>
        </xsl:choose>
      </xsl:when>
      <xsl:when test="@SOURCE_SYSTEM">(<xsl:value-of select="$t"/>) getObjectId("<xsl:value-of select="@SOURCE_SYSTEM"/>")</xsl:when>
      <xsl:when test="@OBJECT_ID">(<xsl:value-of select="$t"/>) getObject("<xsl:value-of select="@OBJECT_ID"/>", <xsl:value-of select="$t"/>.class)</xsl:when>
      <xsl:when test="SOURCE_INSTANTIATION/ARRAY_TYPE">new <xsl:value-of select="SOURCE_INSTANTIATION/ARRAY_TYPE"/>[0]</xsl:when>
      <xsl:when test="$t = 'boolean'">false</xsl:when>
      <xsl:when test="$t = 'char'">'\0'</xsl:when>
      <xsl:when test="$t = 'byte' or $t = 'short' or $t = 'int' or $t = 'long' or $t = 'float' or $t = 'double'">(<xsl:value-of select="$t"/>) 0</xsl:when>
      <xsl:when test="SOURCE_INSTANTIATION">new <xsl:value-of select="$t"/>()</xsl:when>
      <xsl:otherwise>null</xsl:otherwise>
    </xsl:choose>
  </xsl:template>
</xsl:stylesheet>
