/*
 * Holds a WebLogic 7.0 application-client descriptor graph (ApplicationClient) next to the
 * standard descriptor bean it configures. The graph is built empty, parsed from a stream, and
 * written back with save. The three nested ref beans all work on that one graph: getConfigBean
 * picks one by the standard bean's XPath, and each adapts the generic WeblogicRefBean base to one
 * kind of reference by casting, naming, listing, adding and removing entries of that kind.
 * Listeners attach directly to the graph, and the clientArgs property lives in a StudioData child
 * that is created on the first set.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import com.sun.forte4j.j2ee.appsrv.weblogic.WeblogicRefBean;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicReferencePanel;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.appclient.ApplicationClient;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.appclient.EjbRef;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.appclient.ResourceEnvRef;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.appclient.ResourceRef;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.appclient.StudioData;

import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.util.ResourceBundle;

import org.netbeans.modules.j2ee.deployment.api.ConfigBean;
import org.netbeans.modules.j2ee.deployment.api.ConfigurationException;
import org.netbeans.modules.j2ee.deployment.api.StandardDDBean;
import org.netbeans.modules.j2ee.server.CustomDialogPanel;
import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.TopManager;
import org.openide.util.NbBundle;

public class Wl70AppClientConfigBean implements ConfigBean {

	public static final String EJB_REF_PATH = "/application-client/ejb-ref"; // NOI18N
	public static final String RESOURCE_ENV_REF_PATH = "/application-client/resource-env-ref"; // NOI18N
	public static final String RESOURCE_REF_PATH = "/application-client/resource-ref"; // NOI18N

	/**
	 * Standard descriptor bean this configuration belongs to; it is handed unchanged to every ref
	 * bean built by getConfigBean.
	 */
	StandardDDBean standard;
	/**
	 * Single descriptor graph that save writes, that listeners watch, and that every ref bean
	 * edits as its parent.
	 */
	ApplicationClient appClientDD;

	//----------------------------------------------------------------------------
	Wl70AppClientConfigBean(StandardDDBean standard) {
		this.standard = standard;
		// Starts from an empty descriptor; nothing is read until save is called on it.
		this.appClientDD = new ApplicationClient();
	}

	//----------------------------------------------------------------------------
	Wl70AppClientConfigBean(StandardDDBean standard, InputStream in) throws ConfigurationException {
		this.standard = standard;
		try {
			// A missing stream or one that is at end of data yields an empty descriptor
			// instead of a parse failure. The first byte is read and pushed back to tell.
			PushbackInputStream pin = (in == null) ? null : new PushbackInputStream(in);
			// Reading consumes the byte, so the unread below is needed or createGraph would miss
			// the first character of the document.
			int first = (pin == null) ? -1 : pin.read();
			if (first == -1) {
				this.appClientDD = new ApplicationClient();
			} else {
				// For a stream starting with '<', that byte is pushed back so the parser sees the
				// whole document.
				pin.unread(first);
				this.appClientDD = ApplicationClient.createGraph(pin);
			}
			// A parse that returns no graph is treated the same as a thrown failure.
			if(this.appClientDD == null) {
				throw new Exception();
			}
		} catch (Exception ex) {
			// Every failure, including an IOException from the probe read or the null graph case,
			// is rethrown as a ConfigurationException annotated with the original cause; in the
			// null case the message is null.
			throw (ConfigurationException)TopManager.getDefault().getErrorManager()
				.annotate(new ConfigurationException(ex.getMessage()), ex);
		}
	}

	//----------------------------------------------------------------------------
	void save(OutputStream out) throws IOException {
		((BaseBean)appClientDD).write(out);
	}

	//----------------------------------------------------------------------------
	public StandardDDBean getStandardDDBean() {
		return standard;
	}

	//----------------------------------------------------------------------------
	public String[] getXpaths() {
		// Lists the same three paths that getConfigBean handles; a new array is returned on each
		// call.
		return new String[] {
			EJB_REF_PATH,
			RESOURCE_ENV_REF_PATH,
			RESOURCE_REF_PATH
		};
	}

	//----------------------------------------------------------------------------
	public ConfigBean getConfigBean(StandardDDBean ddbean) {
		// ddbean must be non-null; its XPath decides which kind of reference bean is built.
		String path = ddbean.getXpath();

		// Paths are compared exactly, and a new ref bean is built on every call, all sharing
		// appClientDD.
		if(path.equals(EJB_REF_PATH)) {
			return new ACEjbRefBean(appClientDD, standard, ddbean);
		} else if(path.equals(RESOURCE_ENV_REF_PATH)) {
			return new ACResourceEnvRefBean(appClientDD, standard, ddbean);
		} else if(path.equals(RESOURCE_REF_PATH)) {
			return new ACResourceRefBean(appClientDD, standard, ddbean);
		} else {
			// Any other path has no WebLogic-specific settings here.
			return null;
		}
	}

	//----------------------------------------------------------------------------
	public void removeConfigBean(ConfigBean config) {
	}

	//----------------------------------------------------------------------------
	public void notifyStandardDDBeanChanged() {
	}

	//----------------------------------------------------------------------------
	public void addPropertyChangeListener(PropertyChangeListener l) {
		((BaseBean)appClientDD).addPropertyChangeListener(l);
	}

	//----------------------------------------------------------------------------
	public void removePropertyChangeListener(PropertyChangeListener l) {
		((BaseBean)appClientDD).removePropertyChangeListener(l);
	}

	//----------------------------------------------------------------------------
	public void setClientArgs(String args) {
		// The StudioData child is created and attached on the first set, so a later getClientArgs
		// finds it.
		StudioData studio = appClientDD.getStudioData();
		if(studio==null) {
			studio = new StudioData();
			appClientDD.setStudioData(studio);
		}
		studio.setCommandArguments(args);
	}

	//----------------------------------------------------------------------------
	public String getClientArgs() {
		StudioData studio = appClientDD.getStudioData();
		if(studio==null) {
			// With no StudioData present yet, an empty string is reported instead of null.
			return "";
		} else {
			return studio.getCommandArguments();
		}
	}

	//----------------------------------------------------------------------------
	//----------------------------ResourceEnvRef Beans---------------------------
	//----------------------------------------------------------------------------
	public static class ACResourceEnvRefBean extends WeblogicRefBean.ResourceEnvRefBean {
		//----------------------------------------------------------------------------
		ACResourceEnvRefBean(BaseBean appClientDD, StandardDDBean standard, StandardDDBean ddbean) {
			// The application-client graph is passed up as the parent that getRefsFromDD,
			// addRefToDD and removeRefFromDD cast back to ApplicationClient.
			super(appClientDD, standard, ddbean);
		}

		//----------------------------------------------------------------------------
		public String getRefName(BaseBean baseBean) {
			// baseBean must be a ResourceEnvRef; any other type fails with ClassCastException.
			return ((ResourceEnvRef)baseBean).getResourceEnvRefName();
		}

		//----------------------------------------------------------------------------
		public void setRefName(BaseBean baseBean, String name) {
			((ResourceEnvRef)baseBean).setResourceEnvRefName(name);
		}

		//----------------------------------------------------------------------------
		public BaseBean createNewRef(String name) {
			// The new entry is only built and named here; it is not in the descriptor until
			// addRefToDD is called.
			ResourceEnvRef ref = new ResourceEnvRef();
			ref.setResourceEnvRefName(name);
			return ref;
		}

		//----------------------------------------------------------------------------
		public BaseBean[] getRefsFromDD() {
			// Entries are read live from the shared graph, so adds and removes through any bean
			// show up here.
			return ((ApplicationClient)getParent()).getResourceEnvRef();
		}

		//----------------------------------------------------------------------------
		public void removeRefFromDD(BaseBean ref) {
			((ApplicationClient)getParent()).removeResourceEnvRef((ResourceEnvRef)ref);
		}

		//----------------------------------------------------------------------------
		public void addRefToDD(BaseBean ref) {
			((ApplicationClient)getParent()).addResourceEnvRef((ResourceEnvRef)ref);
		}

		//----------------------------------------------------------------------------
		public String getRefPath() {
			return RESOURCE_ENV_REF_PATH;
		}

		//----------------------------------------------------------------------------
		public String getTypeName() {
			// Fixed label for this kind of reference; it is not taken from the bundle.
			return "Appclient resource env";
		}

		public CustomDialogPanel getPanel(BaseBean ref) {
			// The string is an identifier handed to the panel together with the entry to edit.
			WeblogicReferencePanel panel =
				new WeblogicReferencePanel(ref, "weblogicplgn_resource_env_refs_add_edit_dialog"); // NOI18N
			// Every dialog in this class gets the same tab name from the shared bundle.
			panel.getPanel().setName(bundle.getString("TTL_TabName70")); // NOI18N
			return panel;
		}
	}

	//----------------------------------------------------------------------------
	//--------------------------------ResourceRef---------------------------------
	//----------------------------------------------------------------------------
	public static class ACResourceRefBean extends WeblogicRefBean.ResourceRefBean {
		//----------------------------------------------------------------------------
		ACResourceRefBean(BaseBean appClientDD, StandardDDBean standard, StandardDDBean ddbean) {
			// Same shared graph as parent, here used for resource-ref entries.
			super(appClientDD, standard, ddbean);
		}

		//----------------------------------------------------------------------------
		public String getRefName(BaseBean baseBean) {
			// baseBean must be a ResourceRef; its name is the res-ref-name value.
			return ((ResourceRef)baseBean).getResRefName();
		}

		//----------------------------------------------------------------------------
		public void setRefName(BaseBean baseBean, String name) {
			((ResourceRef)baseBean).setResRefName(name);
		}

		//----------------------------------------------------------------------------
		public BaseBean createNewRef(String name) {
			// Built and named only; addRefToDD puts it in the descriptor.
			ResourceRef ref = new ResourceRef();
			ref.setResRefName(name);
			return ref;
		}

		//----------------------------------------------------------------------------
		public BaseBean[] getRefsFromDD() {
			// Reads the resource-ref entries live from the shared graph.
			return ((ApplicationClient)getParent()).getResourceRef();
		}

		//----------------------------------------------------------------------------
		public void removeRefFromDD(BaseBean ref) {
			((ApplicationClient)getParent()).removeResourceRef((ResourceRef)ref);
		}

		//----------------------------------------------------------------------------
		public void addRefToDD(BaseBean ref) {
			((ApplicationClient)getParent()).addResourceRef((ResourceRef)ref);
		}

		//----------------------------------------------------------------------------
		public String getRefPath() {
			return RESOURCE_REF_PATH;
		}

		//----------------------------------------------------------------------------
		public String getTypeName() {
			return "Appclient resource";
		}

		public CustomDialogPanel getPanel(BaseBean ref) {
			WeblogicReferencePanel panel =
				new WeblogicReferencePanel(ref, "weblogicplgn_resource_factory_refs_add_edit_dialog"); // NOI18N
			panel.getPanel().setName(bundle.getString("TTL_TabName70")); // NOI18N
			return panel;
		}
	}

	//----------------------------------------------------------------------------
	//---------------------------------EjbRef-------------------------------------
	//----------------------------------------------------------------------------
	public static class ACEjbRefBean extends WeblogicRefBean.EjbRefBean {
		//----------------------------------------------------------------------------
		ACEjbRefBean(BaseBean appClientDD, StandardDDBean standard, StandardDDBean ddbean) {
			// Same shared graph as parent, here used for ejb-ref entries.
			super(appClientDD, standard, ddbean);
		}

		//----------------------------------------------------------------------------
		public String getRefName(BaseBean baseBean) {
			// baseBean must be an EjbRef; any other type fails with ClassCastException.
			return ((EjbRef)baseBean).getEjbRefName();
		}

		//----------------------------------------------------------------------------
		public void setRefName(BaseBean baseBean, String name) {
			((EjbRef)baseBean).setEjbRefName(name);
		}

		//----------------------------------------------------------------------------
		public BaseBean createNewRef(String name) {
			// Built and named only; addRefToDD puts it in the descriptor.
			EjbRef ref = new EjbRef();
			ref.setEjbRefName(name);
			return ref;
		}

		//----------------------------------------------------------------------------
		public BaseBean[] getRefsFromDD() {
			// Reads the ejb-ref entries live from the shared graph.
			return ((ApplicationClient)getParent()).getEjbRef();
		}

		//----------------------------------------------------------------------------
		public void removeRefFromDD(BaseBean ref) {
			((ApplicationClient)getParent()).removeEjbRef((EjbRef)ref);
		}

		//----------------------------------------------------------------------------
		public void addRefToDD(BaseBean ref) {
			((ApplicationClient)getParent()).addEjbRef((EjbRef)ref);
		}

		//----------------------------------------------------------------------------
		public String getRefPath() {
			return EJB_REF_PATH;
		}

		//----------------------------------------------------------------------------
		public String getTypeName() {
			return "Appclient EJB";
		}

		public CustomDialogPanel getPanel(BaseBean ref) {
			WeblogicReferencePanel panel =
				new WeblogicReferencePanel(ref, "weblogicplgn_ejb_reference_add_edit_dialog"); // NOI18N
			// Tab name comes from the outer class's static bundle, which is loaded with that
			// class.
			panel.getPanel().setName(bundle.getString("TTL_TabName70")); // NOI18N
			return panel;
		}
	}

	//----------------------------------------------------------------------------
	// Resource Bundle
	private static final ResourceBundle bundle = NbBundle.getBundle(
		com.sun.forte4j.j2ee.appsrv.weblogic.Installer.class);
}
