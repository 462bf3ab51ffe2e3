<?xml version="1.0" encoding="UTF-8"?>
<!-- Named templates shared by the stylesheets that write the classes of a new enterprise bean
     from the bean's data (ejb-data). -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">

  <!-- The package part of a full class name ("" for none). -->
  <xsl:template name="package-of">
    <xsl:param name="name"/>
    <xsl:if test="contains($name, '.')">
      <xsl:value-of select="substring-before($name, '.')"/>
      <xsl:if test="contains(substring-after($name, '.'), '.')">
        <xsl:text>.</xsl:text>
        <xsl:call-template name="package-of">
          <xsl:with-param name="name" select="substring-after($name, '.')"/>
        </xsl:call-template>
      </xsl:if>
    </xsl:if>
  </xsl:template>

  <!-- The simple part of a full class name. -->
  <xsl:template name="simple-of">
    <xsl:param name="name"/>
    <xsl:choose>
      <xsl:when test="contains($name, '.')">
        <xsl:call-template name="simple-of">
          <xsl:with-param name="name" select="substring-after($name, '.')"/>
        </xsl:call-template>
      </xsl:when>
      <xsl:otherwise><xsl:value-of select="$name"/></xsl:otherwise>
    </xsl:choose>
  </xsl:template>

  <!-- "package p;" and the comment that opens each generated file. -->
  <xsl:template name="header">
    <xsl:param name="name"/>
    <xsl:variable name="pkg">
      <xsl:call-template name="package-of">
        <xsl:with-param name="name" select="$name"/>
      </xsl:call-template>
    </xsl:variable>
    <xsl:if test="string-length($pkg) &gt; 0">
      <xsl:text>package </xsl:text><xsl:value-of select="$pkg"/><xsl:text>;&#10;&#10;</xsl:text>
    </xsl:if>
    <xsl:text>/**&#10; * Created</xsl:text>
    <xsl:if test="/ejb-data/comment-data/creation-date">
      <xsl:text> on </xsl:text><xsl:value-of select="/ejb-data/comment-data/creation-date"/>
    </xsl:if>
    <xsl:if test="/ejb-data/comment-data/author">
      <xsl:text> by </xsl:text><xsl:value-of select="/ejb-data/comment-data/author"/>
    </xsl:if>
    <xsl:text>.&#10; */&#10;</xsl:text>
  </xsl:template>

  <!-- The simple name of the class a classname element names. -->
  <xsl:template name="simple-class">
    <xsl:param name="node"/>
    <xsl:call-template name="simple-of">
      <xsl:with-param name="name" select="$node/classname/@name"/>
    </xsl:call-template>
  </xsl:template>

  <!-- " extends A, B" of an interface from its implement elements, else the given default. -->
  <xsl:template name="interface-extends">
    <xsl:param name="iface"/>
    <xsl:param name="default"/>
    <xsl:text> extends </xsl:text>
    <xsl:choose>
      <xsl:when test="$iface/implement/classname">
        <xsl:for-each select="$iface/implement/classname">
          <xsl:if test="position() &gt; 1"><xsl:text>, </xsl:text></xsl:if>
          <xsl:value-of select="@name"/>
        </xsl:for-each>
      </xsl:when>
      <xsl:otherwise><xsl:value-of select="$default"/></xsl:otherwise>
    </xsl:choose>
  </xsl:template>

  <!-- "extends S " of a bean class with a superclass. -->
  <xsl:template name="bean-extends">
    <xsl:param name="bean"/>
    <xsl:if test="$bean/super/classname/@name and $bean/super/classname/@name != 'java.lang.Object'">
      <xsl:text> extends </xsl:text><xsl:value-of select="$bean/super/classname/@name"/>
    </xsl:if>
  </xsl:template>

  <!-- ", I1, I2" of the interfaces the bean also implements. -->
  <xsl:template name="bean-implements">
    <xsl:param name="bean"/>
    <xsl:for-each select="$bean/implement/classname">
      <xsl:text>, </xsl:text><xsl:value-of select="@name"/>
    </xsl:for-each>
  </xsl:template>

  <!-- A method of the bean: written unless the superclass has it (not abstract). -->
  <xsl:template name="bean-method">
    <xsl:param name="bean"/>
    <xsl:param name="name"/>
    <xsl:param name="text"/>
    <xsl:if test="not($bean/super/inherited-method[name/@value = $name and not(abstract)])">
      <xsl:value-of select="$text"/>
    </xsl:if>
  </xsl:template>

  <!-- The methods of javax.ejb.SessionSynchronization when the bean implements it. -->
  <xsl:template name="session-synchronization">
    <xsl:param name="bean"/>
    <xsl:if test="$bean/implement/classname[@name = 'javax.ejb.SessionSynchronization']">
      <xsl:text>
    public void afterBegin() throws javax.ejb.EJBException, java.rmi.RemoteException {
    }

    public void beforeCompletion() throws javax.ejb.EJBException, java.rmi.RemoteException {
    }

    public void afterCompletion(boolean committed) throws javax.ejb.EJBException, java.rmi.RemoteException {
    }
</xsl:text>
    </xsl:if>
  </xsl:template>

  <!-- "Type name, Type name" of the key fields of a CMP bean. -->
  <xsl:template name="key-params">
    <xsl:param name="bean"/>
    <xsl:for-each select="$bean/cm-field[in-key]">
      <xsl:if test="position() &gt; 1"><xsl:text>, </xsl:text></xsl:if>
      <xsl:value-of select="classname/@name"/><xsl:text> </xsl:text><xsl:value-of select="name/@value"/>
    </xsl:for-each>
  </xsl:template>

  <!-- The primary key class of an entity bean (java.lang.Object when none was chosen). -->
  <xsl:template name="key-class">
    <xsl:choose>
      <xsl:when test="string-length(/ejb-data/entity/key/classname/@name) &gt; 0">
        <xsl:value-of select="/ejb-data/entity/key/classname/@name"/>
      </xsl:when>
      <xsl:otherwise>java.lang.Object</xsl:otherwise>
    </xsl:choose>
  </xsl:template>

  <!-- A name with its first letter in upper case. -->
  <xsl:template name="capitalize">
    <xsl:param name="s"/>
    <xsl:value-of select="translate(substring($s, 1, 1), 'abcdefghijklmnopqrstuvwxyz', 'ABCDEFGHIJKLMNOPQRSTUVWXYZ')"/>
    <xsl:value-of select="substring($s, 2)"/>
  </xsl:template>
</xsl:stylesheet>
