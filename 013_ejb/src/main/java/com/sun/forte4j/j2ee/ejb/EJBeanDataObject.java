/*
 * Represents an enterprise bean as a group of sibling files and builds its EntJavaBean model
 * lazily on first access. The bean kind is chosen from the extension of a secondary file. Bean
 * creation, template instantiation and wizard creation all hold CREATE_LOCK. The node delegate is
 * either a leaf or has children: a cached class category node first, then the bean's category
 * nodes. changeNodes rebuilds those children, and property-set changes start a delayed thread that
 * rebuilds the sheet. The class also copies beans under a free name and creates session beans in
 * code through a headless template wizard.
 */
package com.sun.forte4j.j2ee.ejb;

import com.sun.forte4j.j2ee.ejb.classes.EJBClassCategoryNode;
import com.sun.forte4j.j2ee.ejb.classes.EJBClassChildren;
import com.sun.forte4j.j2ee.ejb.fileinfo.AppServers;
import com.sun.forte4j.j2ee.ejb.fileinfo.FjeeEjb;
import com.sun.forte4j.j2ee.ejb.methods.EJBMethod;
import com.sun.forte4j.j2ee.ejb.types.EJBHelp;
import com.sun.forte4j.j2ee.ejb.types.EntJavaBean;
import com.sun.forte4j.j2ee.ejb.wizard.CreateEJBWizardHelper;
import com.sun.forte4j.j2ee.ejb.wizard.CreateSessionEJBWizard;
import com.sun.forte4j.j2ee.lib.dataobject.J2eeDataObject;
import com.sun.forte4j.j2ee.lib.dd.ejb2.EJBAppSrvItems;
import com.sun.forte4j.j2ee.lib.util.J2EEVcsUtils;

import java.io.IOException;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.netbeans.modules.j2ee.impl.ServerRegistryImpl;
import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.app.AppServer;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.filesystems.Repository;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectExistsException;
import org.openide.loaders.DataObjectNotFoundException;
import org.openide.loaders.MultiDataObject;
import org.openide.loaders.MultiFileLoader;
import org.openide.loaders.TemplateWizard;
import org.openide.nodes.Children;
import org.openide.nodes.CookieSet;
import org.openide.nodes.Node;
import org.openide.src.Identifier;
import org.openide.src.MethodElement;
import org.openide.src.SourceException;
import org.openide.util.HelpCtx;
import org.openide.util.UserCancelException;

/** Ent-Java Bean Data Object, main functionality of the
* module.
*/
public class EJBeanDataObject extends MultiDataObject implements EJBProperties,
		EJBConstants {
	static final long serialVersionUID = 4365349379018404457L;

	/**
	 * Shared by getEntJavaBean, handleCreateFromTemplate and createFromWizard. All three serialize
	 * on it, and a thread holding it can re-enter it, so createFromWizard can call
	 * createFromTemplate inside its own block.
	 */
	static final Object CREATE_LOCK = new Object();

	/** Holds the actual bean object
	 */
	private transient EntJavaBean theBean;

	private transient EJBClassChildren clsChildren;

	private transient EJBClassCategoryNode clsCatNode;

	/**
	 * Set only by setNew, after createFromWizard; nothing in this class clears it.
	 */
	private transient boolean newEJB = false;

	/**
	 * Set when createNodeDelegate runs. propertySetsChanged checks it so that scheduling a sheet
	 * rebuild never forces the node delegate into existence.
	 */
	private transient boolean nodeCreated = false;

	private transient PropSheetThread propSheetThread;

	/**
	 * Non-null only inside createFromWizard's synchronized block, while createFromTemplate is
	 * running.
	 */
	transient CreateEJBWizardHelper wizHelper;

	public EJBeanDataObject(FileObject pf, MultiFileLoader loader)
			throws DataObjectExistsException {
		super(pf, loader);
	}

	public boolean isRenameAllowed() {
		return false;
	}

	/**
	 * Walks the primary file's parents up to the root and returns true as soon as one equals the
	 * "Templates" folder.
	 */
	public boolean inTemplateDir() {
		FileObject templatePrimaryFile = Repository.getDefault().findResource(
				"Templates");

		for (FileObject parent = getPrimaryEntry().getFile().getParent(); parent != null; parent = parent
				.getParent())
			if (templatePrimaryFile.equals(parent))
				return true;

		return false;
	}

	/**
	 * Returns the extension of the first file in files() that is listed in
	 * EJBDataLoader.SECONDARY_LIST, or null. With null, every isX test below is false, because
	 * they call equals on the literal.
	 */
	private String getFiExt() {
		Iterator it = files().iterator();
		while (it.hasNext()) {
			FileObject tfo = (FileObject) it.next();
			if (EJBDataLoader.SECONDARY_LIST.contains(tfo.getExt()))
				return tfo.getExt();
		}
		return null;
	}

	private boolean isSession(String ext) {
		return ("sesejb".equals(ext)); // No I18N
	}

	private boolean isEntity(String ext) {
		return ("entejb".equals(ext)); // No I18N
	}

	private boolean isMessage(String ext) {
		return ("mesejb".equals(ext)); // No I18N
	}

	/**
	 * Called only from getEntJavaBean while CREATE_LOCK is held. Builds the bean type that matches
	 * the extension, falling back to the generic create. Then it registers the sibling of the
	 * primary file for each secondary extension the loader reports.
	 */
	private void init() {

		String ext = getFiExt();
		if (isSession(ext))
			theBean = EntJavaBean.createSession(this);
		else
		if (isEntity(ext))
			theBean = EntJavaBean.createEntity(this);
		else 
		if (isMessage(ext))
			theBean = EntJavaBean.createMessageDriven(this);
                else	theBean = EntJavaBean.create(this);

		List impSecExts = ((EJBDataLoader) getLoader()).getSecondaryExts();
		Iterator extIt = impSecExts.iterator();

		while (extIt.hasNext())
			registerEntry(FileUtil.findBrother(getPrimaryFile(), extIt.next()
					.toString()));
	}

	/**
	 * Maps each qualifying application server to the primary file; every value is that same file.
	 * A server qualifies if it supports EAR or EJB-JAR files and then either appears in ejbInfo's
	 * server list (when the first config test holds) or has EJB config support (otherwise). For
	 * each qualifying server, sibling files with that server's extensions are registered as
	 * entries. A server enters the map only if it reports at least one extension.
	 */
	public Map getAppServerList(FjeeEjb ejbInfo) {
		AppServers appServers = null;
		boolean useAppServersOnly = Logger.testConfig(Logger.CFG_EJBINFO_APP_SERVER, 76);
		if (useAppServersOnly) {
			// A null ejbInfo leaves appServers null, so in listed-only mode no server is found.
			if (ejbInfo != null) {
				appServers = ejbInfo.getAppServers();
			}
		}
		Map srvMap = new HashMap();
		if (Logger.testConfig(Logger.CFG_NO_APP_SERVER, Logger.CFG_NO_APP_SERVER_LEVEL)) {
			// When this config test holds, no servers are examined and no entries are registered.
			return srvMap;
		}else{
			Server[] servers = ServerRegistryImpl.getRegistry().getServers();
			if (servers != null && servers.length > 0) {
				for (int i = 0; i < servers.length; i++) {
					if (!servers[i].supportsEarFiles() && !servers[i].supportsEjbJarFiles())
						continue;
					AppServer server = (AppServer)servers[i];
					boolean found = false;
					if (useAppServersOnly) {
						if (appServers != null) {
							for (int j = 0; j < appServers.sizeAppServer(); j++) {
								if (appServers.getAppServer(j).equals(server.getID())) {
									found = true;
									break;
								}
							}
						}
					} else {
						if (EJBAppSrvItems.getEjbConfigSupport(server) != null) {
							found = true;
						}
					}
					if (found) {
						String exts[] = EJBAppSrvItems.getEjbConfigSupport(server).getFileExtensions();
						if (exts != null && exts.length > 0) {
							for (int j = 0; j < exts.length; j++) {
								FileObject fo = FileUtil.findBrother(getPrimaryEntry().getFile(), exts[j]);
								if (fo != null) {
									registerEntry(fo);
								}
							}
							srvMap.put(server, getPrimaryEntry().getFile());
						}
					}
				}
			}
		}
		return srvMap;
	}

	public HelpCtx getHelpCtx() {
		return new HelpCtx("about_ffj_ejb_module"); // NO I18N
	}

	/** Getter for cookie. Cookie is object that implements one
	* or more capabilities that are interesting for data object
	* or objects that are representable by more, than one node.
	*
	* @param cookieType class of a requested cookie
	* @return instance of cookie or <CODE>null</CODE> if this cookie is not supported by
	*   this object
	*/
	public Node.Cookie getCookie(Class cookieType) {
		// The bean is only asked while the object is valid, so an invalid object never builds a
		// bean here. A null answer from the bean falls through to the inherited cookie set.
		if (isValid()) {
			Node.Cookie cookie = getEntJavaBean().getCookie(cookieType);
			if (cookie != null)
				return cookie;
		}

		return super.getCookie(cookieType);
	}

	/**
	 * Returns catNodes.length + 1 nodes, so 3 bean category nodes give 4 nodes. The children and
	 * the class category node are cached in fields, so every call puts the same node instance at
	 * index 0, and its help context is set only once, on creation.
	 */
	final Node[] makeEJBSubNodes() {

		Node[] catNodes = getEntJavaBean().getCategoryNodes();

		Node[] nodes = new Node[catNodes.length + 1];

		/*
		 *  the class category node comes first, the bean's
		 * category nodes follow it
		 */

		if (clsChildren == null)
			clsChildren = getEntJavaBean().getEJBClassChildren();
		if (clsCatNode == null) {
			clsCatNode = new EJBClassCategoryNode(clsChildren);
			EJBHelp help = getEntJavaBean().getHelp();

			if (help != null)
				clsCatNode.setHelpCtx(help.getClassCategoryHelpCtx());
		}
		nodes[0] = clsCatNode;
		System.arraycopy(catNodes, 0, nodes, 1, catNodes.length);
		return nodes;
	}

	/** Create a delegate for this data object -- a node to represent
	 * it globally. A leaf node is used when the bean asks for one,
	 * otherwise the node gets the class and category children.
	 *
	 * @return the node representation
	 */
	protected Node createNodeDelegate() {
                // The bean decides between a leaf node and an expandable one.
                if(getEntJavaBean().useLeafNode()) {
                    nodeCreated = true;
                    return new EJBeanNode(this, getEntJavaBean());
                }
                else { 
		Children.Array children = new Children.Array() {
			// Runs when the children are first needed. It prepares the bean first, and a broken
			// bean yields an empty child list instead of sub-nodes.
			protected Collection initCollection() {
				getEntJavaBean().prepare();
				Collection cnodes = new ArrayList();
				if (!getEntJavaBean().isBroken()) {
					cnodes.addAll(Arrays.asList(makeEJBSubNodes()));
				}
				return cnodes;
			}
		};
		nodeCreated = true;

		return new EJBeanNode(this, getEntJavaBean(), children);
                }
	}

	/**
	 * Null old and new values make listeners re-query both icons. The call at the end also
	 * schedules a property sheet rebuild.
	 */
	public void changeIcon() {
		firePropertyChange("icon", null, null); // No I18N
		firePropertyChange("openedIcon", null, null); // No I18N
		this.propertySetsChanged();
	}

	/**
	 * Refreshes the node tree after the bean changes. A broken bean loses all children. With no
	 * children yet, the full set is added. Otherwise the class category node stays and all other
	 * nodes are replaced by fresh category nodes; add appends, so the kept node stays first.
	 */
	public void changeNodes() {
                if ( ! isValid() ) return;
		EJBeanNode nd = (EJBeanNode) getNodeDelegate();
		changeIcon();

		Children ch = nd.getChildren();
		Node n[] = ch.getNodes();

		if (getEntJavaBean().isBroken()) {
			ch.remove(n);
			return;
		}
		/* I have to notify class leaves if any, that it's
		 * time to renew themselves.
		 */

		if (clsChildren != null) {
			// Rebuilds the class children before the category nodes are touched.
			clsChildren.makeNodes();
		}

		if (n.length == 0) {
			ch.add(makeEJBSubNodes());
			return;
		}

		Vector v = new Vector();

		/*
		 *  the EJBClassCategoryNode is kept, all other
		 * category nodes are replaced
		 */
		for (int i = 0; i < n.length; i++) {
			if (!(n[i] instanceof EJBClassCategoryNode))
				v.add(n[i]);
		}
		Node[] nodesToRemove = (Node[])v.toArray(new Node[0]);
		ch.remove(nodesToRemove);

		/*  add the current category nodes */
		ch.add(getEntJavaBean().getCategoryNodes());
	}

	/**
	 * Exposes the protected cookie set to callers outside the class hierarchy.
	 */
	public CookieSet getCookieSet0() {
		return getCookieSet();
	}

	/** Forces compilation of class by dropping the
	 * "ejbcls" secondary entry
	 * @exception IOException can be thrown
	 */
	public void forceCompile() throws IOException {
		FileObject fo = FileUtil.findBrother(getPrimaryFile(),
				"ejbcls");
		
		if (fo != null) {
			MultiDataObject.Entry e = findSecondaryEntry(fo);
			
			if (e != null) {
				e.delete();
				removeSecondaryEntry(e);
			}
		}
	}

	public void deleteEJB() {
		getEntJavaBean().deleteEJB();
	}

	protected void handleDelete() throws IOException {
		// The bean is told first. A pending save cookie is removed and the modified flag cleared
		// before the inherited delete removes the files.
		getEntJavaBean().ejbDeleted();

		if (isModified()) {
			getCookieSet().remove(getEntJavaBean().getSaveCookie());
			setModified(false);
		}
		super.handleDelete();
	}

	/**
	 * When the copy had to take a suffixed name, the bean inside it is renamed to match its new
	 * primary file. An unchanged name is left alone.
	 */
	protected DataObject handleCopy(DataFolder f) throws IOException {
            DataObject obj = multidataobject_handleCopy(f);
            if (obj instanceof EJBeanDataObject) {
		String theName = obj.getPrimaryFile().getName();
                if (!theName.equals(getPrimaryFile().getName())) {
                    EJBeanDataObject eObj = (EJBeanDataObject) obj;
                    eObj.getEntJavaBean().changeName(theName);
                }
            }
            return obj;
        }
        
        /**
         * Copies every secondary entry and then the primary entry into the folder, all with the
         * same suffix, then looks up the data object for the copied primary file. It returns null
         * if none is found.
         */
        DataObject multidataobject_handleCopy(DataFolder df) throws IOException {
            String suffix = existInFolder(getPrimaryEntry().getFile(), df.getPrimaryFile());
            if (suffix == null)
                throw new UserCancelException();

            Iterator it = secondaryEntries().iterator();
            while (it.hasNext()) {
                ((MultiDataObject.Entry) it.next()).copy(df.getPrimaryFile(), suffix);
            }
            FileObject fo = getPrimaryEntry().copy(df.getPrimaryFile(), suffix);

            try {
                return DataObject.find(fo);
            } catch (DataObjectNotFoundException ex) {
                System.out.println("multido_copy can't find DO for " + fo); //NOI18N
                return null;
            }
	}

	/**
	 * Returns the part of a free file name beyond the original name. For orig "Foo" and a free
	 * name "Foo_1", substring(3) gives "_1". A free name no longer than the original means the
	 * name is already free, and "" is returned.
	 */
	private String existInFolder(FileObject fo, FileObject folder) {
		String orig = fo.getName();
		String name = FileUtil.findFreeFileName(folder, orig, fo.getExt());
		if (name.length() <= orig.length())
			return "";

		return name.substring(orig.length());
	}

	public void setNew() {
		this.newEJB = true;
	}

	public boolean isNew() {
		return this.newEJB;
	}

	protected DataObject handleCreateFromTemplate(DataFolder df, String name)
			throws IOException {
		DataObject object;
		// Serializes template instantiation with lazy bean creation and with createFromWizard.
		synchronized (CREATE_LOCK) {
			object = super.handleCreateFromTemplate(df, name);
		}

		return object;
	}

	/**
	 * Creates the bean from this template, with the wizard helper published in wizHelper only
	 * during createFromTemplate. If the result is no longer valid, the object is fetched again by
	 * name with the "ejbdd" extension and kept when found. The result is always marked new.
	 */
	public DataObject createFromWizard(
			com.sun.forte4j.j2ee.ejb.wizard.CreateEJBWizardHelper helper)
			throws IOException {

		EJBeanDataObject obj = null;
		DataFolder folder = helper.getEJBPackage();
		String name = helper.getEJBName();
                
                synchronized( CREATE_LOCK ) {                
                    wizHelper = helper;
                    obj = (EJBeanDataObject) this.createFromTemplate(folder, name);
                    wizHelper = null;
                }
                
		if (!obj.isValid()) {
			EJBeanDataObject newObj = (EJBeanDataObject) J2eeDataObject
					.refetchDataObject(folder, name, "ejbdd");

			if (newObj != null)
				obj = newObj;
		}

		obj.setNew();
		return obj;
	}

	// Creates the bean lazily on first access
	public EntJavaBean getEntJavaBean() {
            // Ensures init runs at most once, even under concurrent first access.
            synchronized(CREATE_LOCK) {
		if (theBean == null)
			init();
            }

		return theBean;
	}
        
        /**
         * Listeners are removed and the modified flag cleared before the inherited dispose.
         */
        protected void dispose() {
            getEntJavaBean().unregisterListeners();
            setModified(false);
            super.dispose();
        }

        /**
         * Waits one second, then rebuilds the owner's property sheet unless stopThread was called
         * first. stopThread does not interrupt the sleep; a stopped thread just exits after
         * waking. Restarting on each change means a burst of changes within a second leads to one
         * rebuild.
         */
        static class PropSheetThread extends Thread {

        private boolean keepRunning;
        private Object lockObject;
        private final EJBeanDataObject dataObject; 
                
        public PropSheetThread (EJBeanDataObject dataObject) {
            this.dataObject = dataObject;
            keepRunning = true;
            lockObject = new Object();
        }
        
        public void stopThread() {
            synchronized (lockObject) {
                keepRunning = false;
                
            }
        }
        
        public void run() {
            try {
                sleep(1000);
            } catch (InterruptedException ie) {}
            synchronized (lockObject) {
                if (!keepRunning) 
                    return;
            }
            dataObject.remakePropSheet();
        }
    }
    
        private void startThread() {
            propSheetThread = new PropSheetThread(this);
            propSheetThread.start();
        }
        
        private void stopThread() {
            if (propSheetThread != null) {
                propSheetThread.stopThread();
                propSheetThread = null;
            }
        }
        
        /**
         * Runs on the background thread and skips invalid objects. The node rebuilds only a sheet
         * that was already created.
         */
        private void remakePropSheet() {
            if (!this.isValid())
                return;
            
            EJBeanNode n = (EJBeanNode) getNodeDelegate();
            n.propSetChange();
        }

    /**
     * Cancels any pending rebuild and schedules a new one, but only for a valid object whose
     * EJBeanNode delegate already exists.
     */
    public void propertySetsChanged() {
            if (isValid() && nodeCreated && (getNodeDelegate() instanceof EJBeanNode)) {
                stopThread();
                startThread();
            }
        }

    /**
     * Also refreshes the icons, so the node shows the new broken state.
     */
    public void fireBrokenStateChanged(boolean oldValue, boolean newValue) {
        this.firePropertyChange("isBroken", new Boolean(oldValue), new Boolean(newValue)); // NOI18N
        this.changeIcon();
    }

	/**
	 * Looked up once and cached for all instances. If the lookup fails it stays null, so the next
	 * newSessionEJB call tries again.
	 */
	private static DataObject ejbTemplate = null;

	private static final String EJB_TEMPLATE_NAME = "SessionBean";

	private static final String EJB_TEMPLATE_DIR = "J2EE"; // No I18N
	private transient J2EEVcsUtils.Refresher refresher;

	/**
	 * Finds the SessionBean ejbdd template under Templates/J2EE and runs the 2.0 session wizard
	 * without UI, using the given folder and name. It returns the first EJBeanDataObject produced,
	 * or null if the template is missing or no such object results. Each given MethodElement is
	 * made public, declared to throw the remote exception and cleared of its body, then added as a
	 * business method.
	 */
	public static EJBeanDataObject newSessionEJB(DataFolder df, String ejbName,
			List methods) throws IOException {
		if (ejbTemplate == null) {
			FileObject fo = Repository.getDefault()
					.findResource("Templates");
			if (fo != null) {
				FileObject ejbDir = fo.getFileObject(EJB_TEMPLATE_DIR);
				if (ejbDir != null) {
					FileObject ejbTempFO = ejbDir.getFileObject(
							EJB_TEMPLATE_NAME,"ejbdd");
							if (ejbTempFO != null) {
								try {
									ejbTemplate = DataObject.find(ejbTempFO);
								} catch (DataObjectNotFoundException donfe) {
									if (Logger.debugExceptions())
										donfe.printStackTrace();
								}
							}
				}
			}
		}

		if (ejbTemplate == null)
			return null;

		CreateSessionEJBWizard wizard = CreateSessionEJBWizard.create2_0();

		TemplateWizard tWiz = new TemplateWizard();
		tWiz.setTemplate(ejbTemplate);
		wizard.initialize(tWiz);
		wizard.getWizardState().getCurrentHelper().setDefaultEJBPackage(df);
		wizard.getWizardState().getCurrentHelper().setEJBName(ejbName);

		Set newEjbs = null;

		try {
			newEjbs = wizard.instantiateNoGUI(tWiz);
		} catch (IOException ioe) {
			if (Logger.debugExceptions())
				ioe.printStackTrace();
			// The exception still propagates; the stack trace is printed only in debug mode.
			throw ioe;
		}

		if (newEjbs == null || newEjbs.size() < 1)
			return null;
		Object[] objs = newEjbs.toArray();
		EJBeanDataObject theEjb = null;

                for ( int i = 0; i < objs.length; i++ ) {
                    if ( objs[i] instanceof EJBeanDataObject ) {
                        theEjb = (EJBeanDataObject) objs[i];
                        break;
                    }
                }
		if (theEjb == null)
			return null;
                
                if (methods == null || methods.size() < 1)
                    return theEjb;
                    
                    Iterator iter = methods.iterator();
                    Identifier exceps[] = new Identifier[1];
                    exceps[0] = EJBMethod.REMOTE_EXCEP;
                    
                    while (iter.hasNext()) {
                        MethodElement mElem = (MethodElement) iter.next();
                        try {
                            mElem.setModifiers(Modifier.PUBLIC);
                            mElem.setExceptions(exceps);
                            mElem.setBody(null);
                        } catch (SourceException se) {
                            if (Logger.debugExceptions())
                                se.printStackTrace();
                        }
                        theEjb.getEntJavaBean().newBusinessMethod(mElem);
                    }
                    return theEjb;
	}

    /**
     * Created on first call and then reused.
     */
    public J2EEVcsUtils.Refresher getRefresher() {
        if (refresher == null)
            refresher = new J2EEVcsUtils.Refresher(this);
        
        return refresher;
    }
}
