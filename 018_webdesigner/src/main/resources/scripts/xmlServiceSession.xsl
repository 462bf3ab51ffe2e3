<?xml version="1.0" encoding="UTF-8"?>
<!-- The service class of a web service (.xms): its name, and the objects its methods are called on
     (the service's object references), made on first use from their source (new instance, static
     factory method or EJB home) and kept for the session when their scope says so. A multi-tier
     service runs as a session bean, a web-centric one in the web tier. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="text" encoding="UTF-8"/>
  <xsl:param name="SERVANTPACKAGE"/>
  <xsl:template match="/WEB_SERVICE">
    <xsl:text>//GEN-BEGIN:from xmlServiceSession.xsl&#10;</xsl:text>
    <xsl:if test="$SERVANTPACKAGE != ''">package <xsl:value-of select="$SERVANTPACKAGE"/>;&#10;&#10;</xsl:if>
    <xsl:text>import com.sun.forte4j.webdesigner.basecomponent.*;&#10;&#10;</xsl:text>
    <xsl:text>public class </xsl:text><xsl:value-of select="NAME"/><xsl:text> extends </xsl:text>
    <xsl:choose>
      <xsl:when test="ARCHITECTURE/WEB_CENTRIC">KomodoBaseXMLServiceWeb</xsl:when>
      <xsl:otherwise>KomodoBaseXMLServiceSession</xsl:otherwise>
    </xsl:choose>
    <xsl:text> {&#10;&#10;</xsl:text>
    <xsl:text>   public String getName() {&#10;      return "</xsl:text><xsl:value-of select="NAME"/><xsl:text>";&#10;   }&#10;&#10;</xsl:text>
    <xsl:text>   public String getObjectName(String theKobsName, String objectName) throws KomodoException {&#10;      return objectName;&#10;   }&#10;&#10;</xsl:text>
    <xsl:text>   protected Object getNewUserObject(String objectName, String theKobsName) throws KomodoException {&#10;</xsl:text>
    <xsl:text>      try {&#10;</xsl:text>
    <xsl:for-each select="OBJECT_REF">
      <xsl:text>         if ("</xsl:text><xsl:value-of select="OBJECT_REF_NAME"/><xsl:text>".equals(objectName)) {&#10;</xsl:text>
      <xsl:text>            Object o = </xsl:text><xsl:apply-templates select="OBJECT_SOURCE"/><xsl:text>;&#10;</xsl:text>
      <xsl:if test="not(OBJECT_SCOPE/LOCAL_SCOPE or OBJECT_SCOPE/EVERY_TIME_SCOPE)">
        <xsl:text>            setUserObject(objectName, o);&#10;</xsl:text>
      </xsl:if>
      <xsl:text>            return o;&#10;         }&#10;</xsl:text>
    </xsl:for-each>
    <xsl:text>      } catch (Exception e) {&#10;         if (e instanceof KomodoException) throw (KomodoException) e;&#10;         throw new KomodoNestedException(e);&#10;      }&#10;</xsl:text>
    <xsl:text>      throw new KomodoNotFoundException("No object " + objectName + " in " + getName(), objectName);&#10;   }&#10;&#10;</xsl:text>
    <xsl:text>   protected Object getServiceObject(String objectName, String operation) throws java.rmi.RemoteException {&#10;</xsl:text>
    <xsl:text>      try {&#10;         return getUserObject(objectName, operation);&#10;      } catch (KomodoException e) {&#10;         throw new java.rmi.RemoteException(e.getMessage(), e);&#10;      }&#10;   }&#10;&#10;</xsl:text>
    <xsl:text>   protected Object getServiceObjectOfClass(String className, String operation) throws java.rmi.RemoteException {&#10;</xsl:text>
    <xsl:for-each select="OBJECT_REF">
      <xsl:text>      if ("</xsl:text><xsl:value-of select="CLASS_NAME"/><xsl:text>".equals(className)) return getServiceObject("</xsl:text><xsl:value-of select="OBJECT_REF_NAME"/><xsl:text>", operation);&#10;</xsl:text>
    </xsl:for-each>
    <xsl:text>      throw new java.rmi.RemoteException("No object of class " + className + " in " + getName());&#10;   }&#10;}&#10;</xsl:text>
    <xsl:text>//GEN-END:from xmlServiceSession.xsl&#10;</xsl:text>
  </xsl:template>

  <xsl:template match="OBJECT_SOURCE">
    <xsl:choose>
      <xsl:when test="NEW_CLASS_SOURCE">
        <xsl:text>new </xsl:text><xsl:value-of select="NEW_CLASS_SOURCE/CLASS_NAME"/>
        <xsl:apply-templates select="NEW_CLASS_SOURCE/SOURCE_METHOD" mode="args"/>
      </xsl:when>
      <xsl:when test="STATIC_METHOD_SOURCE">
        <xsl:value-of select="STATIC_METHOD_SOURCE/CLASS_NAME"/>.<xsl:value-of select="STATIC_METHOD_SOURCE/SOURCE_METHOD/METHOD_NAME"/>
        <xsl:apply-templates select="STATIC_METHOD_SOURCE/SOURCE_METHOD" mode="args"/>
      </xsl:when>
      <xsl:when test="EJB_SOURCE/EJB_HOME">
        <xsl:text>((</xsl:text><xsl:value-of select="EJB_SOURCE/EJB_HOME"/>
        <xsl:text>) javax.rmi.PortableRemoteObject.narrow(new javax.naming.InitialContext().lookup("java:comp/env/</xsl:text>
        <xsl:value-of select="EJB_SOURCE/EJB_REF_NAME"/><xsl:text>"), </xsl:text><xsl:value-of select="EJB_SOURCE/EJB_HOME"/><xsl:text>.class))</xsl:text>
        <xsl:if test="EJB_SOURCE/SOURCE_METHOD/METHOD_NAME">
          <xsl:text>.</xsl:text><xsl:value-of select="EJB_SOURCE/SOURCE_METHOD/METHOD_NAME"/>
          <xsl:apply-templates select="EJB_SOURCE/SOURCE_METHOD" mode="args"/>
        </xsl:if>
      </xsl:when>
      <xsl:otherwise>
        <xsl:text>new javax.naming.InitialContext().lookup("java:comp/env/</xsl:text><xsl:value-of select="EJB_SOURCE/EJB_REF_NAME"/><xsl:text>")</xsl:text>
      </xsl:otherwise>
    </xsl:choose>
  </xsl:template>

  <xsl:template match="SOURCE_METHOD" mode="args">
    <xsl:text>(</xsl:text>
    <xsl:for-each select="METHOD_PARAMETER">
      <xsl:if test="position() &gt; 1">, </xsl:if>
      <xsl:choose>
        <xsl:when test="VALUE_TYPE/TYPE_OBJECT_REFERENCE">(<xsl:value-of select="DATA_TYPE"/>) getUserObject("<xsl:value-of select="VALUE"/>", getName())</xsl:when>
        <xsl:when test="VALUE_TYPE/TYPE_ENVIRONMENT_ENTRY">(<xsl:value-of select="DATA_TYPE"/>) new javax.naming.InitialContext().lookup("java:comp/env/<xsl:value-of select="VALUE"/>")</xsl:when>
        <xsl:when test="DATA_TYPE = 'String' or DATA_TYPE = 'java.lang.String'">"<xsl:value-of select="VALUE"/>"</xsl:when>
        <xsl:when test="DATA_TYPE = 'char'">'<xsl:value-of select="VALUE"/>'</xsl:when>
        <xsl:otherwise><xsl:value-of select="VALUE"/></xsl:otherwise>
      </xsl:choose>
    </xsl:for-each>
    <xsl:text>)</xsl:text>
  </xsl:template>
</xsl:stylesheet>
