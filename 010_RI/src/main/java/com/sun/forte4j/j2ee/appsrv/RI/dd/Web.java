/*
 * Web is a bean node with two single String properties (display name and context root) and four
 * repeated child-bean properties (servlets, resource refs, EJB refs and resource env refs). The
 * constructor registers all six with BaseBean under the name constants below. Every accessor then
 * forwards to BaseBean's generic setValue, getValue, getValues, size, addValue and removeValue,
 * keyed by the same constant, so a property works only after construction has created it. A static
 * comparator list is shared by every instance and is handed to BaseBean on construction. dump and
 * dumpBeanNode walk the six properties in a fixed order to build a readable text listing.
 */
package com.sun.forte4j.j2ee.appsrv.RI.dd;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class Web extends BaseBean {
    
    /**
     * Static, so one list serves all instances, and each constructor passes this same Vector to
     * BaseBean.
     */
    static Vector comparators = new Vector();
    /**
     * These strings are the keys BaseBean stores properties under, and each accessor must use the
     * one that matches the element it was created with in the constructor.
     */
    static public final String DISPLAY_NAME = "DisplayName";	// NOI18N
    static public final String SERVLET = "Servlet";	// NOI18N
    static public final String CONTEXT_ROOT = "ContextRoot";	// NOI18N
    static public final String RESOURCE_REF = "ResourceRef";	// NOI18N
    static public final String EJB_REF = "EjbRef";	// NOI18N
    static public final String RESOURCE_ENV_REF = "ResourceEnvRef";	// NOI18N
    
    public Web() {
	    // Delegates to the options constructor with Common.USE_DEFAULT_VALUES.
	    this(Common.USE_DEFAULT_VALUES);
    }

    public Web(int options)
    {
	    super(comparators, new GenBeans.Version(1, 0, 8));
	    // Properties
	    createProperty("display-name", 
			    DISPLAY_NAME, 
			    65824,
			    String.class);	// NOI18N
	    createProperty("servlet", 
			    SERVLET, 
			    66096,
			    Servlet.class);	// NOI18N
	    createProperty("context-root", 
			    CONTEXT_ROOT, 
			    65824,
			    String.class);	// NOI18N
	    createProperty("resource-ref", 
			    RESOURCE_REF, 
			    66096,
			    ResourceRef.class);	// NOI18N
	    createProperty("ejb-ref", 
			    EJB_REF, 
			    66096,
			    EjbRef.class);	// NOI18N
	    createProperty("resource-env-ref", 
			    RESOURCE_ENV_REF, 
			    66096,
			    ResourceEnvRef.class);	// NOI18N
	    // Runs only after all six properties are registered, so code there can read and set any of
	    // them.
	    this.initialize(options);
    }
    
    void initialize(int options) {
    }
    
    //
    // Setting properties
    //
    public void setDisplayName(String value)
    {
	    this.setValue(DISPLAY_NAME, value);
    }
    
    public String getDisplayName()
    {
	    return (String)this.getValue(DISPLAY_NAME);
    }

    /**
     * Replaces the servlet at the given position, and the range check on index is left to
     * BaseBean.
     */
    public void setServlet(int index, Servlet value)
    {
	    this.setValue(SERVLET, index, value);
    }
    
    public Servlet getServlet(int index)
    {
	    return (Servlet)this.getValue(SERVLET, index);
    }
    
    // Return the number of properties
    public int sizeServlet()
    {
	    return this.size(SERVLET);
    }
    
    public void setServlet(Servlet[] value)
    {
	    this.setValue(SERVLET, value);
    }
    
    /**
     * Returns the whole repeated property at once, cast from BaseBean's getValues result to a
     * Servlet array.
     */
    public Servlet[] getServlet()
    {
	    return (Servlet[])this.getValues(SERVLET);
    }
    
    /**
     * Returns the int that BaseBean.addValue reports for the appended element.
     */
    public int addServlet(Servlet value)
    {
	    return this.addValue(SERVLET, value);
    }
    
    public int removeServlet(Servlet value)
    {
	    return this.removeValue(SERVLET, value);
    }

    public void setContextRoot(String value)
    {
	    this.setValue(CONTEXT_ROOT, value);
    }
    
    public String getContextRoot()
    {
	    return (String)this.getValue(CONTEXT_ROOT);
    }

    /**
     * The ResourceRef, EjbRef and ResourceEnvRef accessors below follow the same indexed, array,
     * size, add and remove pattern as Servlet, each with its own key.
     */
    public void setResourceRef(int index, ResourceRef value)
    {
	    this.setValue(RESOURCE_REF, index, value);
    }
    
    public ResourceRef getResourceRef(int index)
    {
	    return (ResourceRef)this.getValue(RESOURCE_REF, index);
    }
    
    // Return the number of properties
    public int sizeResourceRef()
    {
	    return this.size(RESOURCE_REF);
    }
    
    public void setResourceRef(ResourceRef[] value)
    {
	    this.setValue(RESOURCE_REF, value);
    }
    
    public ResourceRef[] getResourceRef()
    {
	    return (ResourceRef[])this.getValues(RESOURCE_REF);
    }
    
    public int addResourceRef(ResourceRef value)
    {
	    return this.addValue(RESOURCE_REF, value);
    }
    
    public int removeResourceRef(ResourceRef value)
    {
	    return this.removeValue(RESOURCE_REF, value);
    }

    public void setEjbRef(int index, EjbRef value)
    {
	    this.setValue(EJB_REF, index, value);
    }
    
    public EjbRef getEjbRef(int index)
    {
	    return (EjbRef)this.getValue(EJB_REF, index);
    }
    
    // Return the number of properties
    public int sizeEjbRef()
    {
	    return this.size(EJB_REF);
    }
    
    public void setEjbRef(EjbRef[] value)
    {
	    this.setValue(EJB_REF, value);
    }
    
    public EjbRef[] getEjbRef()
    {
	    return (EjbRef[])this.getValues(EJB_REF);
    }
    
    public int addEjbRef(EjbRef value)
    {
	    return this.addValue(EJB_REF, value);
    }
    
    public int removeEjbRef(EjbRef value)
    {
	    return this.removeValue(EJB_REF, value);
    }

    public void setResourceEnvRef(int index, ResourceEnvRef value)
    {
	    this.setValue(RESOURCE_ENV_REF, index, value);
    }
    
    public ResourceEnvRef getResourceEnvRef(int index)
    {
	    return (ResourceEnvRef)this.getValue(RESOURCE_ENV_REF, index);
    }
    
    // Return the number of properties
    public int sizeResourceEnvRef()
    {
	    return this.size(RESOURCE_ENV_REF);
    }
    
    public void setResourceEnvRef(ResourceEnvRef[] value)
    {
	    this.setValue(RESOURCE_ENV_REF, value);
    }
    
    public ResourceEnvRef[] getResourceEnvRef()
    {
	    return (ResourceEnvRef[])this.getValues(RESOURCE_ENV_REF);
    }
    
    public int addResourceEnvRef(ResourceEnvRef value)
    {
	    return this.addValue(RESOURCE_ENV_REF, value);
    }
    
    public int removeResourceEnvRef(ResourceEnvRef value)
    {
	    return this.removeValue(RESOURCE_ENV_REF, value);
    }
    

    /**
     * Check the value of an attribute, a property or a bean before it is
     * stored
     * @return false if the value is not acceptable
     */
    public boolean verify() {
        boolean ok = true;
        
        // TBD -- call verify() on all the sub beans
        
        return ok;
    }
    
    /**
     * Changes the shared static list, so it affects every Web built from then on.
     */
    public static void addComparator(BeanComparator c) {
	    Web.comparators.add(c);
    }
    
    public static void removeComparator(BeanComparator c) {
	    Web.comparators.remove(c);
    }
    
    /**
     * Output order is fixed: DisplayName, Servlet, ContextRoot, ResourceRef, EjbRef, then
     * ResourceEnvRef. Because the indent begins with a newline, each append of indent starts a new
     * line. For example, a display name of " App " with indent "\n  " yields "\n  DisplayName\n
     * \t<App>\n".
     */
    public void dump(StringBuffer str, String indent){
	    String s;
	    BaseBean n;
	    str.append(indent);
	    str.append("DisplayName");	// NOI18N
	    str.append(indent+"\t");	// NOI18N
	    str.append("<");	// NOI18N
	    s = this.getDisplayName();
	    // Values are trimmed, and an unset value prints as the word null instead of throwing.
	    str.append((s == null)?"null":s.trim());		// NOI18N
	    str.append(">\n");
	    this.dumpAttributes(DISPLAY_NAME, 0, str, indent);
    
	    str.append(indent);
	    // Repeated properties print a header with their element count, such as Servlet[2], before
	    // listing each element.
	    str.append("Servlet["+this.sizeServlet()+"]");	// NOI18N
	    for(int i=0; i<this.sizeServlet(); i++)
	    {
		    str.append(indent+"\t");
		    str.append("#"+i+":");
		    n = this.getServlet(i);
		    // Each element dumps itself one tab deeper, and a null slot prints null in its place.
		    if (n != null) 
		    	n.dump(str, indent + "\t");
		    else
		    	str.append(indent+"\tnull");	// NOI18N
		    // Attributes are dumped per element index, while the single properties always use
		    // index 0.
		    this.dumpAttributes(SERVLET, i, str, indent);
	    }
	    str.append(indent);
	    str.append("ContextRoot");	// NOI18N
	    str.append(indent+"\t");	// NOI18N
	    str.append("<");	// NOI18N
	    s = this.getContextRoot();
	    str.append((s == null)?"null":s.trim());		// NOI18N
	    str.append(">\n");
	    this.dumpAttributes(CONTEXT_ROOT, 0, str, indent);
    
	    str.append(indent);
	    str.append("ResourceRef["+this.sizeResourceRef()+"]");	// NOI18N
	    for(int i=0; i<this.sizeResourceRef(); i++)
	    {
		    str.append(indent+"\t");
		    str.append("#"+i+":");
		    n = this.getResourceRef(i);
		    if (n != null) 
		    	n.dump(str, indent + "\t");
		    else
		    	str.append(indent+"\tnull");	// NOI18N
		    this.dumpAttributes(RESOURCE_REF, i, str, indent);
	    }
	    str.append(indent);
	    str.append("EjbRef["+this.sizeEjbRef()+"]");	// NOI18N
	    for(int i=0; i<this.sizeEjbRef(); i++)
	    {
		    str.append(indent+"\t");
		    str.append("#"+i+":");
		    n = this.getEjbRef(i);
		    if (n != null) 
		    	n.dump(str, indent + "\t");
		    else
		    	str.append(indent+"\tnull");	// NOI18N
		    this.dumpAttributes(EJB_REF, i, str, indent);
	    }
	    str.append(indent);
	    str.append("ResourceEnvRef["+this.sizeResourceEnvRef()+"]");	// NOI18N
	    for(int i=0; i<this.sizeResourceEnvRef(); i++)
	    {
		    str.append(indent+"\t");
		    str.append("#"+i+":");
		    n = this.getResourceEnvRef(i);
		    if (n != null) 
		    	n.dump(str, indent + "\t");
		    else
		    	str.append(indent+"\tnull");	// NOI18N
		    this.dumpAttributes(RESOURCE_ENV_REF, i, str, indent);
	    }

    }
    /**
     * Builds the full listing, starting with the "Web" header. The indent passed to dump begins
     * with a newline so each property lands on its own line, and every nesting level adds one tab.
     */
    public String dumpBeanNode(){
	    StringBuffer str = new StringBuffer();
	    str.append("Web\n");	// NOI18N
	    this.dump(str, "\n  ");	// NOI18N
	    return str.toString();
    }
    
}
