/*
 * Groups three optional child beans, TransportConfig, AsContext and SasContext, under one
 * schema2beans node. The constructor registers each child with its element name and bean class,
 * and typed getters and setters read and write it through BaseBean. dump walks the children in a
 * fixed order and hands each child that is present to its own dump with one more tab of indent, so
 * the text output nests. The comparators list is static, is shared by all instances and is managed
 * through the static add and remove methods.
 */
package com.sun.forte4j.j2ee.appsrv.RI.dd;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.Common;

public class IorSecurityConfig extends BaseBean
{
  static Vector comparators = new Vector();
  public static final String TRANSPORT_CONFIG = "TransportConfig";	// NOI18N
  public static final String AS_CONTEXT = "AsContext";	// NOI18N
  public static final String SAS_CONTEXT = "SasContext";	// NOI18N

  public IorSecurityConfig() {
	this(Common.USE_DEFAULT_VALUES);
  }

  public IorSecurityConfig(int options)
  {
	super(comparators, new org.netbeans.modules.schema2beans.GenBeans.Version(1, 0, 8));
	// Here the property type is a bean class rather than String, so the stored value is a child
	// node.
	this.createProperty("transport-config",
		TRANSPORT_CONFIG,
		66064,
		TransportConfig.class);
	this.createProperty("as-context",
		AS_CONTEXT,
		66064,
		AsContext.class);
	this.createProperty("sas-context",
		SAS_CONTEXT,
		66064,
		SasContext.class);
	this.initialize(options);
  }

  void initialize(int options)
  {
  }

  // This attribute is optional
  public void setTransportConfig(TransportConfig value) {
	this.setValue(TRANSPORT_CONFIG, value);
  }

  public TransportConfig getTransportConfig() {
	// Returns null when the child has not been set, which is the case dump prints as null.
	return (TransportConfig)this.getValue(TRANSPORT_CONFIG);
  }

  // This attribute is optional
  public void setAsContext(AsContext value) {
	this.setValue(AS_CONTEXT, value);
  }

  public AsContext getAsContext() {
	return (AsContext)this.getValue(AS_CONTEXT);
  }

  // This attribute is optional
  public void setSasContext(SasContext value) {
	this.setValue(SAS_CONTEXT, value);
  }

  public SasContext getSasContext() {
	return (SasContext)this.getValue(SAS_CONTEXT);
  }

  public boolean verify()
  {
	// Performs no checks, including none on the child beans.
	return true;
  }

  static public void addComparator(org.netbeans.modules.schema2beans.BeanComparator c)
  {
	comparators.add(c);
  }

  static public void removeComparator(org.netbeans.modules.schema2beans.BeanComparator c)
  {
	comparators.remove(c);
  }
  public void dump(StringBuffer str, String indent){
	str.append(indent);
	str.append("TransportConfig");	// NOI18N
	// The child is reached through BaseBean so its own dump can be called, and one variable is
	// reused for all three children.
	BaseBean subBean = (BaseBean) this.getTransportConfig();

	if (subBean != null) {
		// The extra tab nests the child's output one level below this node's property name.
		subBean.dump(str, indent+"\t");	// NOI18N
	} else {
		// An absent child prints as a tab followed by null on the same indent.
		str.append(indent+"\tnull");	// NOI18N
	}
	// Attributes are dumped after the child at index 0, since each property holds at most one
	// child.
	this.dumpAttributes(TRANSPORT_CONFIG, 0, str, indent);
	str.append(indent);
	str.append("AsContext");	// NOI18N
	subBean = (BaseBean) this.getAsContext();

	if (subBean != null) {
		subBean.dump(str, indent+"\t");	// NOI18N
	} else {
		str.append(indent+"\tnull");	// NOI18N
	}
	this.dumpAttributes(AS_CONTEXT, 0, str, indent);
	str.append(indent);
	str.append("SasContext");	// NOI18N
	subBean = (BaseBean) this.getSasContext();

	if (subBean != null) {
		subBean.dump(str, indent+"\t");	// NOI18N
	} else {
		str.append(indent+"\tnull");	// NOI18N
	}
	this.dumpAttributes(SAS_CONTEXT, 0, str, indent);
  }

  public String dumpBeanNode(){
    StringBuffer str = new StringBuffer();
    str.append("IorSecurityConfig\n");	// NOI18N
    // Starts with a newline indent so the three child names appear on separate lines under the
    // class name.
    this.dump(str, "\n  ");	// NOI18N
    return str.toString();
  }

}
