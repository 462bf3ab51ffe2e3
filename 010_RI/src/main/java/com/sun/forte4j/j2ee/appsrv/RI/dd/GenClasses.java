/*
 * Holds five optional string properties on one schema2beans BaseBean node. The constructor
 * registers each property under its hyphenated XML element name and one of the constants below,
 * and the paired getters and setters then read and write it through BaseBean's getValue and
 * setValue. The static comparators list is passed to every instance's BaseBean constructor and is
 * edited by addComparator and removeComparator. dump writes each value in a fixed order as an
 * indented text tree, and dumpBeanNode puts the class name in front of that tree.
 */
package com.sun.forte4j.j2ee.appsrv.RI.dd;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.Common;

public class GenClasses extends BaseBean
{
  /**
   * Static, so one list serves every instance and changes made through addComparator or
   * removeComparator apply to all of them.
   */
  static Vector comparators = new Vector();
  /**
   * These constants are the property keys used by setValue, getValue and dumpAttributes, while the
   * hyphenated strings in the constructor are the XML element names.
   */
  public static final String REMOTE_IMPL = "RemoteImpl";	// NOI18N
  public static final String LOCAL_IMPL = "LocalImpl";	// NOI18N
  public static final String REMOTE_HOME_IMPL = "RemoteHomeImpl";	// NOI18N
  public static final String LOCAL_HOME_IMPL = "LocalHomeImpl";	// NOI18N
  public static final String STATE_IMPL = "StateImpl";	// NOI18N

  public GenClasses() {
	// Delegates with Common.USE_DEFAULT_VALUES as the options value.
	this(Common.USE_DEFAULT_VALUES);
  }

  public GenClasses(int options)
  {
	super(comparators, new org.netbeans.modules.schema2beans.GenBeans.Version(1, 0, 8));
	// Each property is registered here in the constructor so that the accessors below can find it
	// by its constant, and each one is typed as String.
	this.createProperty("remote-impl",
		REMOTE_IMPL,
		65808,
		String.class);
	this.createProperty("local-impl",
		LOCAL_IMPL,
		65808,
		String.class);
	this.createProperty("remote-home-impl",
		REMOTE_HOME_IMPL,
		65808,
		String.class);
	this.createProperty("local-home-impl",
		LOCAL_HOME_IMPL,
		65808,
		String.class);
	this.createProperty("state-impl",
		STATE_IMPL,
		65808,
		String.class);
	// Runs last, after all five properties have been created.
	this.initialize(options);
  }

  void initialize(int options)
  {
  }

  // This attribute is optional
  public void setRemoteImpl(String value) {
	this.setValue(REMOTE_IMPL, value);
  }

  public String getRemoteImpl() {
	// May return null, which is the case dump handles by printing the word null.
	return (String)this.getValue(REMOTE_IMPL);
  }

  // This attribute is optional
  public void setLocalImpl(String value) {
	this.setValue(LOCAL_IMPL, value);
  }

  public String getLocalImpl() {
	return (String)this.getValue(LOCAL_IMPL);
  }

  // This attribute is optional
  public void setRemoteHomeImpl(String value) {
	this.setValue(REMOTE_HOME_IMPL, value);
  }

  public String getRemoteHomeImpl() {
	return (String)this.getValue(REMOTE_HOME_IMPL);
  }

  // This attribute is optional
  public void setLocalHomeImpl(String value) {
	this.setValue(LOCAL_HOME_IMPL, value);
  }

  public String getLocalHomeImpl() {
	return (String)this.getValue(LOCAL_HOME_IMPL);
  }

  // This attribute is optional
  public void setStateImpl(String value) {
	this.setValue(STATE_IMPL, value);
  }

  public String getStateImpl() {
	return (String)this.getValue(STATE_IMPL);
  }

  public boolean verify()
  {
	// Performs no checks, so it accepts any combination of set and unset values.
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
  /**
   * Prints each property as the indent, its name, then the indent plus a tab with the trimmed
   * value in angle brackets, followed by its attributes. For example, indent "\n  " and RemoteImpl
   * " Foo " produce "\n  RemoteImpl\n  \t<Foo>\n".
   */
  public void dump(StringBuffer str, String indent){
  	String s;

	str.append(indent);
	str.append("RemoteImpl");	// NOI18N

	str.append(indent+"\t");	// NOI18N
	str.append("<");
	s = this.getRemoteImpl();
	if (s != null) {
		// Trimming changes only the printed text, and the stored value keeps its whitespace.
		str.append(s.trim());
	} else {
		str.append("null");
	}

	str.append(">\n");
	// Index 0 is passed because each property here holds a single value.
	this.dumpAttributes(REMOTE_IMPL, 0, str, indent);
	str.append(indent);
	str.append("LocalImpl");	// NOI18N

	str.append(indent+"\t");	// NOI18N
	str.append("<");
	s = this.getLocalImpl();
	if (s != null) {
		str.append(s.trim());
	} else {
		str.append("null");
	}

	str.append(">\n");
	this.dumpAttributes(LOCAL_IMPL, 0, str, indent);
	str.append(indent);
	str.append("RemoteHomeImpl");	// NOI18N

	str.append(indent+"\t");	// NOI18N
	str.append("<");
	s = this.getRemoteHomeImpl();
	if (s != null) {
		str.append(s.trim());
	} else {
		str.append("null");
	}

	str.append(">\n");
	this.dumpAttributes(REMOTE_HOME_IMPL, 0, str, indent);
	str.append(indent);
	str.append("LocalHomeImpl");	// NOI18N

	str.append(indent+"\t");	// NOI18N
	str.append("<");
	s = this.getLocalHomeImpl();
	if (s != null) {
		str.append(s.trim());
	} else {
		str.append("null");
	}

	str.append(">\n");
	this.dumpAttributes(LOCAL_HOME_IMPL, 0, str, indent);
	str.append(indent);
	str.append("StateImpl");	// NOI18N

	str.append(indent+"\t");	// NOI18N
	str.append("<");
	s = this.getStateImpl();
	if (s != null) {
		str.append(s.trim());
	} else {
		str.append("null");
	}

	str.append(">\n");
	this.dumpAttributes(STATE_IMPL, 0, str, indent);
  }

  public String dumpBeanNode(){
    StringBuffer str = new StringBuffer();
    str.append("GenClasses\n");	// NOI18N
    // The indent starts with a newline, so every property name begins on a new line.
    this.dump(str, "\n  ");	// NOI18N
    return str.toString();
  }

}
