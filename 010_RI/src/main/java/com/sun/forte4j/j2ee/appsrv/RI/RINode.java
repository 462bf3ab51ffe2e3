package com.sun.forte4j.j2ee.appsrv.RI;

import java.util.ResourceBundle;

import org.netbeans.modules.j2ee.ui.actions.NodeHelpAction;
import org.openide.actions.PropertiesAction;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.SystemAction;

public class RINode extends AbstractNode {
	
	/** Icons for the node */
	static final String ICON_BASE = "com/sun/forte4j/j2ee/appsrv/RI/resources/RINode"; // NOI18N

	/** The shared resource bundle */
	private static ResourceBundle bundle = NbBundle.getBundle(RINode.class);

	/** The backpointer to the RIServer object */
	private RIServer theRIServer;

	/** The help id for the node */
	private HelpCtx helpCtx;

	/** Constructor, needs a backpointer to the RIServer */
	public RINode (RIServer ri) {
		// Children.Array lets addInstance and removeInstance change the child nodes one at a time.
		super (new Children.Array());
		theRIServer = ri;
		// The name is taken once at creation and does not follow later changes to the server's
		// display name.
		setName(ri.getDisplayName());

		setIconBase(ICON_BASE);
	}

	/** Returns the RIServer for cookie classes it can be assigned to */
	public Cookie getCookie (Class type) {
		// Any request for RIServer or one of its supertypes returns the server itself; other types
		// fall back to the node's default cookies.
		if (RIServer.class.isAssignableFrom(type))
			return theRIServer;
		else
			return super.getCookie(type);
	}

	/**
	* Accessor to the property sheet
	*/
	public void setRIHome (String home) {
		theRIServer.setRIHome(home);
	}

	/**
	* Accessor to the property sheet
	*/
	public String getRIHome () {
		return theRIServer.getRIHome();
	}

	public void addInstance (Node n) {
		getChildren().add(new Node[] {n});
	}

	public void removeInstance (Node n) {
		getChildren().remove(new Node[] {n});
	}

	/**
	* Create the list of system actions we want the RINode to have
	*/
	protected SystemAction[] createActions () {
		return new SystemAction[] {
			SystemAction.get(AddSrvInstAction.class),
			SystemAction.get(NodeHelpAction.class),
			SystemAction.get(PropertiesAction.class)
		};
	}

	/** The property sheet for the RINode */
	public Sheet createSheet () {
		Sheet s = Sheet.createDefault();
		Sheet.Set ss = s.get(Sheet.PROPERTIES);

		// Context sensitive help
		ss.setValue("helpID", "propertysheets_j2ee_ri_node_prop_html");

		// RI Home
		ss.put(createRIHomeProperty(this));

		return s;
	}

	// Property methods

	Node.Property createRIHomeProperty (RINode n) {
		return new RIHomeProperty(n);
	}

	// Inner class : RIHomeProperty
	static class RIHomeProperty extends PropertySupport.ReadWrite {
		private RINode n;

		RIHomeProperty (RINode n) {
			super("RIHome", String.class, bundle.getString("TTL_RIHome"), bundle.getString("ToolTip_RIHome"));
			this.n = n;
		}

		public Object getValue () {
			// A null home is shown as an empty string so the property sheet never gets null.
			String s = n.getRIHome();
			if (s == null)
				s = "";
			return s;
		}

		public void setValue (Object o) {
			// The editor is declared with String.class, so the value is cast without a check.
			n.setRIHome((String)o);
		}
	}

	/** Help context for the RINode */
	public HelpCtx getHelpCtx() {
		if (helpCtx == null)
			helpCtx = new HelpCtx("nodes_j2ee_ref_imp_node_html"); // NOI18N
		return helpCtx;
	}
}
