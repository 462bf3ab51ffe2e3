/*
 * Binds the root "weblogic-web-app" element of an XML deployment descriptor to a schema2beans bean
 * tree with typed accessors for its child properties. Construction goes through the int
 * constructor first, which registers the shared comparators, the version and the property table.
 * initFromNode then attaches a DOM document and builds the child beans from it, creating an empty
 * root element when no document is given. The static createGraph factories parse a DOM node or a
 * stream into a graph. Java serialization stores the whole graph as XML text and rebuilds it the
 * same way on read.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.dd.web;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;
import org.netbeans.modules.schema2beans.GraphManager;
import org.netbeans.modules.schema2beans.Schema2BeansException;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * This class matches the root of the deployment descriptor
 */
public class WeblogicWebApp extends BaseBean
{
	/**
	 * Every constructor and readObject pass this one Vector to the base class, so addComparator
	 * and removeComparator change state shared by all instances.
	 */
	static Vector comparators = new Vector();
	/**
	 * These names match the second argument of each createProperty call and are the keys that the
	 * accessors pass to setValue, getValue and dumpAttributes.
	 */
	public static final String DESCRIPTION = "Description";	// NOI18N
	public static final String WEBLOGIC_VERSION = "WeblogicVersion";	// NOI18N
	public static final String SECURITY_ROLE_ASSIGNMENT = "SecurityRoleAssignment";	// NOI18N
	public static final String REFERENCE_DESCRIPTOR = "ReferenceDescriptor";	// NOI18N
	public static final String SESSION_DESCRIPTOR = "SessionDescriptor";	// NOI18N
	public static final String JSP_DESCRIPTOR = "JspDescriptor";	// NOI18N
	public static final String AUTH_FILTER = "AuthFilter";	// NOI18N
	public static final String CONTAINER_DESCRIPTOR = "ContainerDescriptor";	// NOI18N
	public static final String CHARSET_PARAMS = "CharsetParams";	// NOI18N

	public WeblogicWebApp()
	{
		// A null node makes initFromNode create a fresh root element, so this gives an empty
		// descriptor.
		this(null, Common.USE_DEFAULT_VALUES);
	}

	public WeblogicWebApp(Node doc, int options)
	{
		// The property table must exist before the document is read, so the int constructor runs
		// first; a checked failure is rethrown unchecked with only its message kept.
		this(Common.NO_DEFAULT_VALUES);
		try
		{
			initFromNode(doc, options);
		}
		catch (Schema2BeansException e)
		{
			e.printStackTrace();
			throw new RuntimeException(e.getMessage());
		}
	}

	/**
	 * Requires initOptions to have run, because it uses the graphManager created there.
	 */
	protected void initFromNode(Node doc, int options)
		throws Schema2BeansException
	{
		if (doc == null)
		{
			doc = GraphManager.createRootElementNode("weblogic-web-app");	// NOI18N
			if (doc == null)
			{
				throw new Schema2BeansException(Common.getMessage("CantCreateDOMRoot_msg", "weblogic-web-app"));	// NOI18N
			}
		}
		// The root is looked up by element name; if it is absent, the error message reports the
		// name of the document's first child instead.
		Node n = GraphManager.getElementNode("weblogic-web-app", doc);	// NOI18N
	  if (n == null)
	  {
		throw new Schema2BeansException(Common.getMessage("DocRootNotInDOMGraph_msg", "weblogic-web-app",  doc.getFirstChild().getNodeName()));	// NOI18N
	  }
	 // The document is bound before createBean so the child beans are built against this graph;
	 // initialize runs last.
	 graphManager.setXmlDocument(doc);

	 // Create this bean's peer tree beans
	 this.createBean(n, graphManager());
	 // Always exercise the initialize() method
	 this.initialize(options);
	}

	public WeblogicWebApp(int options)
	{
		super(comparators, new GenBeans.Version(1, 0, 8));
			initOptions(options);
	}

	protected void initOptions(int options)
	{
		// A new GraphManager per bean; it must exist before createRoot and createProperty register
		// against it.
		super.graphManager = new GraphManager(this);
		// The createProperty calls list the properties in the same order that dump prints them.
		this.createRoot("weblogic-web-app", "WeblogicWebApp", 544, WeblogicWebApp.class);	// NOI18N
		// Registration order fixes the order used by dump; properties of the same kind share a
		// flag value, and the one array property has its own.
		this.createProperty("description", "Description", 65808, String.class);	// NOI18N
		this.createProperty("weblogic-version", "WeblogicVersion", 65808, String.class);	// NOI18N
		this.createProperty("security-role-assignment", "SecurityRoleAssignment", 66096, SecurityRoleAssignment.class);	// NOI18N
		this.createProperty("reference-descriptor", "ReferenceDescriptor", 66064, ReferenceDescriptor.class);	// NOI18N
		this.createProperty("session-descriptor", "SessionDescriptor", 66064, SessionDescriptor.class);	// NOI18N
		this.createProperty("jsp-descriptor", "JspDescriptor", 66064, JspDescriptor.class);	// NOI18N
		this.createProperty("auth-filter", "AuthFilter", 65808, String.class);	// NOI18N
		this.createProperty("container-descriptor", "ContainerDescriptor", 66064, ContainerDescriptor.class);	// NOI18N
		this.createProperty("charset-params", "CharsetParams", 66064, CharsetParams.class);	// NOI18N
		this.initialize(options);
	}

	// Hook for extra initialization; nothing to do here
	void initialize(int options)
	{
	}

	// This attribute is optional
	public void setDescription(String value)
	{
		this.setValue(DESCRIPTION, value);
	}

	public String getDescription()
	{
		return (String)this.getValue(DESCRIPTION);
	}

	// This attribute is optional
	public void setWeblogicVersion(String value)
	{
		this.setValue(WEBLOGIC_VERSION, value);
	}

	public String getWeblogicVersion()
	{
		return (String)this.getValue(WEBLOGIC_VERSION);
	}

	// This attribute is an array, possibly empty
	public void setSecurityRoleAssignment(int index, SecurityRoleAssignment value)
	{
		// Replaces the element at an existing position in the list.
		this.setValue(SECURITY_ROLE_ASSIGNMENT, index, value);
	}

	public SecurityRoleAssignment getSecurityRoleAssignment(int index)
	{
		return (SecurityRoleAssignment)this.getValue(SECURITY_ROLE_ASSIGNMENT, index);
	}

	// Return the number of properties
	public int sizeSecurityRoleAssignment()
	{
		// Gives the count that indexed access and the dump loop use as their bound.
		return this.size(SECURITY_ROLE_ASSIGNMENT);
	}

	// This attribute is an array, possibly empty
	public void setSecurityRoleAssignment(SecurityRoleAssignment[] value)
	{
		// Replaces the entire list with the given array.
		this.setValue(SECURITY_ROLE_ASSIGNMENT, value);
	}

	public SecurityRoleAssignment[] getSecurityRoleAssignment()
	{
		// The base class returns the values as an array that is cast to the element type here.
		return (SecurityRoleAssignment[])this.getValues(SECURITY_ROLE_ASSIGNMENT);
	}

	// Add a new element returning its index in the list
	public int addSecurityRoleAssignment(SecurityRoleAssignment value)
	{
		// The returned index is the new element's position, for example 2 when two assignments
		// were already present.
		int positionOfNewItem = this.addValue(SECURITY_ROLE_ASSIGNMENT, value);
		return positionOfNewItem;
	}

	// Remove an element using its reference
	// Returns the index the element had in the list
	public int removeSecurityRoleAssignment(SecurityRoleAssignment value)
	{
		// Looks the element up by reference and returns the index it held before removal.
		return this.removeValue(SECURITY_ROLE_ASSIGNMENT, value);
	}

	// This attribute is optional
	public void setReferenceDescriptor(ReferenceDescriptor value)
	{
		this.setValue(REFERENCE_DESCRIPTOR, value);
	}

	public ReferenceDescriptor getReferenceDescriptor()
	{
		return (ReferenceDescriptor)this.getValue(REFERENCE_DESCRIPTOR);
	}

	// This attribute is optional
	public void setSessionDescriptor(SessionDescriptor value)
	{
		this.setValue(SESSION_DESCRIPTOR, value);
	}

	public SessionDescriptor getSessionDescriptor()
	{
		return (SessionDescriptor)this.getValue(SESSION_DESCRIPTOR);
	}

	// This attribute is optional
	public void setJspDescriptor(JspDescriptor value)
	{
		this.setValue(JSP_DESCRIPTOR, value);
	}

	public JspDescriptor getJspDescriptor()
	{
		return (JspDescriptor)this.getValue(JSP_DESCRIPTOR);
	}

	// This attribute is optional
	public void setAuthFilter(String value)
	{
		this.setValue(AUTH_FILTER, value);
	}

	public String getAuthFilter()
	{
		return (String)this.getValue(AUTH_FILTER);
	}

	// This attribute is optional
	public void setContainerDescriptor(ContainerDescriptor value)
	{
		this.setValue(CONTAINER_DESCRIPTOR, value);
	}

	public ContainerDescriptor getContainerDescriptor()
	{
		return (ContainerDescriptor)this.getValue(CONTAINER_DESCRIPTOR);
	}

	// This attribute is optional
	public void setCharsetParams(CharsetParams value)
	{
		this.setValue(CHARSET_PARAMS, value);
	}

	public CharsetParams getCharsetParams()
	{
		return (CharsetParams)this.getValue(CHARSET_PARAMS);
	}

	public boolean verify()
	{
		// No checks are made, so every graph passes.
		return true;
	}

	public static void addComparator(BeanComparator c)
	{
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c)
	{
		comparators.remove(c);
	}

	public static WeblogicWebApp createGraph(Node doc)
	{
		// Existing documents are read without default values being filled in.
		return new WeblogicWebApp(doc, Common.NO_DEFAULT_VALUES);
	}

	public static WeblogicWebApp createGraph(java.io.InputStream in)
	{
		// Parses without validation.
		return createGraph(in, false);
	}

	public static WeblogicWebApp createGraph(java.io.InputStream in, boolean validate)
	{
		try
		{
			// Any parse or build failure, checked or not, becomes a RuntimeException carrying a
			// localized message.
			return createGraph(GraphManager.createXmlDocument(in, validate));
		}
		catch (Exception t)
		{
			t.printStackTrace();
			throw new RuntimeException(Common.getMessage("DOMGraphCreateFailed_msg", t.getMessage()));	// NOI18N
		}
	}

	public static WeblogicWebApp createGraph()
	{
		// Gives a graph holding only a newly created root element.
		return new WeblogicWebApp();
	}

	private void writeObject(java.io.ObjectOutputStream out)
		throws java.io.IOException
	{
		// The graph is written as XML into memory and sent as one UTF string; writeUTF throws
		// UTFDataFormatException above 65535 encoded bytes.
		java.io.ByteArrayOutputStream buffer = new java.io.ByteArrayOutputStream();
		this.write(buffer);
		out.writeUTF(buffer.toString());
	}

	private void readObject(java.io.ObjectInputStream in)
		throws java.io.IOException, ClassNotFoundException
	{
		try
		{
			// Base-class state is set up here again because deserialization does not run this
			// class's constructors; the order init, parse, initOptions, initFromNode mirrors
			// normal construction.
			this.init(comparators, new GenBeans.Version(1, 0, 8));
			String buffer = in.readUTF();
			// getBytes and the earlier toString both use the platform default charset, so the text
			// round-trips when both ends share that charset.
			Document document = GraphManager.createXmlDocument(new java.io.ByteArrayInputStream(buffer.getBytes()), false);
			this.initOptions(Common.NO_DEFAULT_VALUES);
			this.initFromNode(document, Common.NO_DEFAULT_VALUES);
		}
		catch (Schema2BeansException e)
		{
			e.printStackTrace();
			throw new RuntimeException(e.getMessage());
		}
	}

	public void dump(StringBuffer str, String indent)
	{
		// Each simple property prints as indent, name, indent plus tab, then the trimmed value in
		// angle brackets; with indent "\n  " and description "x" this gives "\n  Description\n
		// \t<x>\n", and a missing value prints "<null>".
		str.append(indent);
		str.append("Description");	// NOI18N
		str.append(indent+"\t");
		str.append("<");
		str.append(this.getDescription()==null?"null":this.getDescription().trim());
		str.append(">\n");
		this.dumpAttributes(DESCRIPTION, 0, str, indent);

		str.append(indent);
		str.append("WeblogicVersion");	// NOI18N
		str.append(indent+"\t");
		str.append("<");
		str.append(this.getWeblogicVersion()==null?"null":this.getWeblogicVersion().trim());
		str.append(">\n");
		this.dumpAttributes(WEBLOGIC_VERSION, 0, str, indent);

		str.append(indent);
		// Array properties print a count header such as "SecurityRoleAssignment[2]", then each
		// element as "#0:", "#1:" followed by its nested dump.
		str.append("SecurityRoleAssignment["+this.sizeSecurityRoleAssignment()+"]");	// NOI18N
		for (int i = 0; i < this.sizeSecurityRoleAssignment(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			// The whole array is fetched again on each pass and indexed by i, which stays below
			// the size checked in the loop condition.
			org.netbeans.modules.schema2beans.BaseBean bean = this.getSecurityRoleAssignment()[i];
			if (bean != null)
			{
				bean.dump(str, indent + "\t");
			}
			else
			{
				str.append(indent+"\tnull");
			}
			// Attributes are dumped per element index, whereas single properties always use index
			// 0.
			this.dumpAttributes(SECURITY_ROLE_ASSIGNMENT, i, str, indent);
		}

		str.append(indent);
		str.append("ReferenceDescriptor");	// NOI18N
		{
			// Nested beans dump themselves one tab deeper; an absent one prints "null" at that
			// depth.
			BaseBean bean = this.getReferenceDescriptor();
			if (bean != null)
			{
				bean.dump(str, indent + "\t");
			}
			else
			{
				str.append(indent+"\tnull");
			}
		}
		this.dumpAttributes(REFERENCE_DESCRIPTOR, 0, str, indent);

		str.append(indent);
		str.append("SessionDescriptor");	// NOI18N
		{
			BaseBean bean = this.getSessionDescriptor();
			if (bean != null)
			{
				bean.dump(str, indent + "\t");
			}
			else
			{
				str.append(indent+"\tnull");
			}
		}
		this.dumpAttributes(SESSION_DESCRIPTOR, 0, str, indent);

		str.append(indent);
		str.append("JspDescriptor");	// NOI18N
		{
			BaseBean bean = this.getJspDescriptor();
			if (bean != null)
			{
				bean.dump(str, indent + "\t");
			}
			else
			{
				str.append(indent+"\tnull");
			}
		}
		this.dumpAttributes(JSP_DESCRIPTOR, 0, str, indent);

		str.append(indent);
		str.append("AuthFilter");	// NOI18N
		str.append(indent+"\t");
		str.append("<");
		str.append(this.getAuthFilter()==null?"null":this.getAuthFilter().trim());
		str.append(">\n");
		this.dumpAttributes(AUTH_FILTER, 0, str, indent);

		str.append(indent);
		str.append("ContainerDescriptor");	// NOI18N
		{
			BaseBean bean = this.getContainerDescriptor();
			if (bean != null)
			{
				bean.dump(str, indent + "\t");
			}
			else
			{
				str.append(indent+"\tnull");
			}
		}
		this.dumpAttributes(CONTAINER_DESCRIPTOR, 0, str, indent);

		str.append(indent);
		str.append("CharsetParams");	// NOI18N
		{
			BaseBean bean = this.getCharsetParams();
			if (bean != null)
			{
				bean.dump(str, indent + "\t");
			}
			else
			{
				str.append(indent+"\tnull");
			}
		}
		this.dumpAttributes(CHARSET_PARAMS, 0, str, indent);
	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("WeblogicWebApp\n");
		// Starting the indent with a newline puts each property on its own line, two spaces in
		// from the "WeblogicWebApp" header.
		this.dump(str, "\n  ");
		return str.toString();
	}
}
