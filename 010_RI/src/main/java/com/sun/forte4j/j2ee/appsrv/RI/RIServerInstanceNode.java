/*
 * Presents one RIAppServerInstance as a leaf node, with a context menu of server actions and a
 * property sheet whose Host property edits the instance's host. A host change goes through
 * setHost, which may ask the user to confirm. It then resets the instance status to stopped and
 * tells the registered RIOptions that instance data changed. The port value is held only in this
 * node's own field, not in the instance.
 */
package com.sun.forte4j.j2ee.appsrv.RI;

import java.beans.FeatureDescriptor;
import java.util.ResourceBundle;

import org.netbeans.modules.j2ee.server.ServerInstanceNode;
import org.netbeans.modules.j2ee.server.ServerStatus;
import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.actions.PropertiesAction;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;
import org.openide.util.HelpCtx;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;
import org.openide.util.actions.SystemAction;

public class RIServerInstanceNode extends ServerInstanceNode {
	private static ResourceBundle bundle = NbBundle.getBundle(RINode.class);
	static final String ICON_BASE =
		"com/sun/forte4j/j2ee/appsrv/RI/resources/RINode"; // NOI18N
	private static final SystemAction delSrvInstAction = new DelSrvInstAction();
	private RIAppServerInstance inst;
	private HelpCtx helpCtx;
	private String riHost;
	private String riPort;

	public RIServerInstanceNode (RIAppServerInstance inst) {
		// Children.LEAF gives the node no children, so it never expands.
		super(inst, Children.LEAF);
		this.inst = inst;
		// The node name is copied from the display name once, here at construction.
		setName(inst.getDisplayName());
		setIconBase(ICON_BASE);
	}
	
	public SystemAction[] getActions () {
		// Null entries become menu separators, grouping the actions as default/start/stop, delete,
		// and help/properties.
		return new SystemAction[] {
			SystemAction.get(SetDefaultAction.class),
			SystemAction.get(StartServerAction.class),
			SystemAction.get(StopServerAction.class),
			null,
			SystemAction.get(DelSrvInstAction.class),
			null,
			SystemAction.get(org.netbeans.modules.j2ee.ui.actions.NodeHelpAction.class),
			SystemAction.get(PropertiesAction.class)
		};
	}

	//Properties

	public void setHost (String host) {
		// An absent or empty host falls back to localhost, so setHost(null) while the host is
		// already localhost returns at the next check without prompting.
		if (host == null || host.equals(""))
			host = "localhost";
		
		if (host.equals(inst.getHost()))
			return;
		
		// Only an instance started by the IDE needs confirming; choosing Cancel leaves the old
		// host in place and skips the status reset.
		if (inst.getStartedByIDE()) {
			NotifyDescriptor nd = new NotifyDescriptor.Confirmation (bundle.getString("MSG_ChangingHostShutdownRIInstances"), NotifyDescriptor.OK_CANCEL_OPTION);
			TopManager.getDefault().notify(nd);
            
			if (nd.getValue().equals(NotifyDescriptor.CANCEL_OPTION))
				return;
		}
		
		inst.setHost(host);
		// After a host change the status is forced to stopped, so the start and stop actions
		// derive their enabled state from that rather than from the old host.
		inst.setServerStatus(ServerStatus.STATUS_STOPPED);
		fireOptionPropertyChange();
	}
	
	public String getHost() {
		return inst.getHost();
	}
	
	public void setPort(String riPort) {
		this.riPort = riPort;
	}
	
	public String getPort() {
		return this.riPort;
	}
	
	public Sheet createSheet () {
		Sheet sheet = Sheet.createDefault();
		Sheet.Set set = sheet.get(Sheet.PROPERTIES);
		// The host property is the only one placed on the sheet; the helpID value ties the sheet
		// to its help page.
		set.put(createHostProperty(this));
		set.setValue("helpID", "propertysheets_ri_instance_node_prop_html"); // NOI18N
		return sheet;
	}

	private void fireOptionPropertyChange() {
		RIOptions options = (RIOptions)Lookup.getDefault().lookup(RIOptions.class);
		// When no RIOptions is registered in the default lookup, the change is not propagated.
		if (options != null)
			options.instanceDataChanged();
	}
	
	Node.Property createHostProperty(final RIServerInstanceNode node) {
		Node.Property p;
		// Both accessors delegate to the node, so edits from the sheet pass through setHost's
		// defaulting, same-host check and confirmation.
		p = new PropertySupport.ReadWrite(
				"Host", String.class, // NOI18N
				bundle.getString("TTL_Host"),
				bundle.getString("ToolTip_Host")) {
			public Object getValue() {
				return node.getHost();
			}
			public void setValue(Object val) {
				node.setHost((String)val);
			}
		};
		return p;
	}
	
	Node.Property createPortProperty(final RIServerInstanceNode node) {
		Node.Property p;
		p = new PropertySupport.ReadWrite(
				"Port", String.class, // NOI18N
				bundle.getString("TTL_Port"),
				bundle.getString("ToolTip_Port")) {
			public Object getValue() {
				return node.getPort();
			}
			public void setValue(Object val) {
				node.setPort((String)val);
			}
		};
		return p;
	}
	
	public HelpCtx getHelpCtx () {
		// The help context is created on first request and reused afterwards.
		if (helpCtx == null)
			helpCtx = new HelpCtx ("nodes_ri_instance_node_html"); // NOI18N
		return helpCtx;
	}
}
