/*
 * Data object for an EJB jar. It parses META-INF/ejb-jar.xml into a bean graph and builds a sorted
 * set of bean keys. It also mounts a jar file system through which the bean classes are resolved.
 * refreshChildren does the parse, remount and key building, and getKeys and getEjbCount call it
 * lazily when no keys exist. A jar whose descriptor can no longer be read is disposed. The compile
 * flag is stored as an attribute on the jar file and mirrored onto the jar file system's
 * capability.
 */
package com.sun.forte4j.j2ee.ejbmodule.importejbjar;

import com.sun.forte4j.j2ee.ejbmodule.LogFlags;
import com.sun.forte4j.j2ee.ejbmodule.util.EjbNodeIterator;
import com.sun.forte4j.j2ee.lib.appasm.Assemblee;
import com.sun.forte4j.j2ee.lib.appasm.AssembleeSetter;
import com.sun.forte4j.j2ee.lib.dataobject.J2EEJarDataObject;
import com.sun.forte4j.j2ee.lib.dd.ejb2.EjbNode;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EjbJar;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EnterpriseBeans;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Entity;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.MessageDriven;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.SecurityIdentity;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Session;
import com.sun.forte4j.j2ee.lib.ui.UtilityMethods;

import java.io.IOException;
import java.util.ArrayList;
import java.util.TreeSet;

import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.filesystems.AbstractFileSystem;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileSystem;
import org.openide.filesystems.FileSystemCapability;
import org.openide.loaders.DataObjectExistsException;
import org.openide.nodes.Node;
import org.openide.util.actions.SystemAction;
import org.w3c.dom.Document;

public class EJBJarLoaderDataObject extends J2EEJarDataObject {
    
    /**
     * This stays null until refreshChildren runs. It is sorted by ejb name, and duplicate names
     * keep only the first key added.
     */
    private transient TreeSet theKeys;
    private transient EjbJar ejbJar; // data bean graph
    
    private static final String useForCompilation = "Use For Compilation";
    
    public static final String ejbJarDDFileName = "META-INF/ejb-jar.xml";
    
    /**
     * Null entries act as menu separators. ToolsAction is included only outside the assembly tool.
     */
    private static final SystemAction[] MODULE_ACTIONS;   
    
    static {
	// set up the module actions
	
	ArrayList l = new ArrayList(30);
	l.add(SystemAction.get(com.sun.forte4j.j2ee.lib.actions.ViewDDAction.class));
	l.add(SystemAction.get(org.openide.actions.FileSystemAction.class));
	l.add(null);
	l.add(SystemAction.get(org.openide.actions.CutAction.class));
	l.add(SystemAction.get(org.openide.actions.CopyAction.class));
	l.add(SystemAction.get(org.openide.actions.PasteAction.class));
	l.add(null);
	l.add(SystemAction.get(org.openide.actions.DeleteAction.class));
	l.add(SystemAction.get(org.openide.actions.RenameAction.class));
	l.add(null);
	if (!UtilityMethods.isAssemblyTool())
	    l.add(SystemAction.get(org.openide.actions.ToolsAction.class));
	l.add(SystemAction.get(org.openide.actions.PropertiesAction.class));
	
	MODULE_ACTIONS = new SystemAction[l.size()];
	l.toArray(MODULE_ACTIONS);
    }

    public EJBJarLoaderDataObject(FileObject pf, EJBJarLoaderDataLoader loader) throws DataObjectExistsException {
        super(pf, loader);
	init();
    }

    private void init() {
	if(LogFlags.debug) {
	    LogFlags.lgr.putLine(7, LogFlags.module,
		6, 1, "EJB Jar Loader DO: init() for " + getPrimaryEntry().getFile().getName());
	}
    }
    
    public SystemAction[] getActions () {
        return MODULE_ACTIONS;
    }
    
    protected void setAssembleeCookie(){
	assembleeCookie = new EJBJarAC(this);
    }

    public String getDDFileName() {
        return ejbJarDDFileName;
    }
    
    /**
     * The file system is remounted before the keys are built, because fileObjectFromString
     * resolves classes through getJFS.
     */
    protected void refreshChildren() {
	if(LogFlags.debug) {
	    LogFlags.lgr.putLine(7, LogFlags.module,
		6, 1, "EJB Jar Loader DO: refreshChildren " + getPrimaryEntry().getFile().getName());
	}
        Document theDoc = J2EEJarDataObject.
            getXmlDocument(getPrimaryEntry().getFile(), ejbJarDDFileName);
	// Without a readable descriptor the jar is no longer an EJB jar, so this object removes its
	// listeners and disposes itself. theKeys and ejbJar are left unchanged.
	if(theDoc == null) { // we have an error
	    if (LogFlags.debug)
		LogFlags.lgr.putLine(7,
				     LogFlags.module, 6, 1, 
				     "EJB Jar Loader DO: Disposing of File Object for:  " + getPrimaryEntry().getFile().getName() + 
				     " this file is no longer an EJB Jar file");
	    removeListeners();
	    dispose();
	    return;
	}

	
	deleteJfs();
	mountJfs();    // get the fs to the proper state

	// The broken flag is cleared first; fileObjectFromString sets it again if any home or remote
	// class is missing.
	setBroken(false);  //try again

        ejbJar = EjbJar.createGraph(theDoc);
	// For example, a descriptor named Bank in bank.jar gives Bank (bank.jar).
	displayName = ejbJar.getDisplayName()+
	    " ("+getPrimaryFile().getNameExt()+")";
	
	theKeys = new TreeSet();
	EnterpriseBeans eb = ejbJar.getEnterpriseBeans();
	Session [] ss = eb.getSession();
	Entity [] es = eb.getEntity();
	MessageDriven [] mdb = eb.getMessageDriven();
	
	// Sessions are added first, then entities, then message-driven beans. When names repeat, the
	// first bean added wins.
	for(int i=0; i< ss.length; i++) {
	    theKeys.add(createKey(ss[i].getEjbName(),ss[i].getHome(),ss[i].getRemote()));
	}
	for(int i=0; i< es.length; i++) {
	    theKeys.add(createKey(es[i].getEjbName(),es[i].getHome(),es[i].getRemote()));
	}
	for(int i=0; i< mdb.length; i++) {
	    // Message-driven beans have no home or remote interface, so their nodes have no children.
	    theKeys.add(createKey(mdb[i].getEjbName(),null,null));
	}	
    } 
    
    private EJBJarBeanKey createKey(String name, String home, String remote) {
	FileObject h = null;
	FileObject r = null;
	if ( home != null )
	    h = fileObjectFromString(home);

	if ( remote != null )
	    r = fileObjectFromString(remote);

	return new EJBJarBeanKey(name,h,r);
    }
    
    /**
     * For com.acme.FooHome, lastIndexOf gives 8, so the package is com.acme and the file is
     * FooHome, and FooHome.class is looked up. A name with no dot gives index -1, an empty
     * package, and the whole string as the file.
     */
    private FileObject fileObjectFromString(String str)  {
	String pack = "";
	String file = "";
	int index = str.lastIndexOf(".");
	FileObject fo;
	// The check is > 0, so a leading dot at index 0 leaves the package empty.
	if(index > 0) {
	    pack = str.substring(0,index);
	}
	index++;
	// A trailing dot leaves the file name empty, since index then equals the length.
	if (str.length() > index) {
	    file = str.substring(index);
	}
	fo = ((AbstractFileSystem)getJFS()).find(pack,file,"class");
	if (LogFlags.debug) 
	    LogFlags.lgr.putLine(7, LogFlags.module,
				 6, 1, "EJB Jar Loader DO: Looking for  " + pack + "." + file + " FileObject = " + fo);
	// Any unresolved home or remote class marks the whole jar as broken.
	if (fo == null) 
	    setBroken(true);
	return fo;
    }
    
    TreeSet getKeys() {
	if (theKeys == null) {
	    refreshChildren();
	}
	return theKeys;
    }
    
    private EjbJar getEjbJarGraph() {
	if (ejbJar == null) {
	    refreshChildren();
	}
	return ejbJar;
    }
    
    /**
     * This counts distinct ejb names, not beans in the descriptor.
     */
    public int getEjbCount() {
	return getKeys().size();
    }
    
    // Used if jfs needs to be remounted. 
    protected void mountJfs() {
	super.mountJfs();
	// A freshly mounted file system has its own capability, so the stored compile flag is applied
	// to it again.
	setUsedForCompilation(isUsedForCompilation());  // this sets the CAP class so we can compile utility
    }
    
    public void setUsedForCompilation(boolean onOrOff) {
	try {
	    // The flag is stored as an attribute on the jar file, so it survives a remount of the jar
	    // file system.
	    getPrimaryEntry().getFile().setAttribute(useForCompilation, new Boolean(onOrOff));
	} catch (IOException e) {//SHOULD NEVER HAPPEN ON A FILE SYSTEM.
	    throw new InternalError();
	}
	FileSystem fs = getJFS();
	// Skipping the capability still leaves the attribute stored, so the next mountJfs applies it.
	if (fs != null) { //null if we are broken. . .
	    ((FileSystemCapability.Bean)fs.getCapability()).setCompile(onOrOff);
	}
    }

    public boolean isUsedForCompilation() {
	// A jar with no stored attribute counts as not used for compilation.
	Boolean b = (Boolean)getPrimaryEntry().getFile().getAttribute(useForCompilation);
	if (b==null) 
	    return false;
	return b.booleanValue();
    }
    
    protected Node createNodeDelegate () {
	return new EJBJarLoaderDataNode (this);
    }
    
    /**
     * Assemblee cookie for this jar, linking the bean graph and icon to the assembly support.
     */
    static class EJBJarAC extends J2EEJarDataObject.J2EEJarAC {
	
	private final EJBJarLoaderDataObject dataObject;
	
	EJBJarAC(EJBJarLoaderDataObject dataObject){
	    super(dataObject);
	    this.dataObject = dataObject;
	}
	
	public String getIconFileName() {
	    return EJBJarLoaderDataNode.ICON_BASE;
	}

	/**
	 * Every bean in the graph that has a security identity with a null or empty description is
	 * given a fixed description text. The graph is changed in place and then returned. The first
	 * call may parse the descriptor through refreshChildren.
	 */
	public BaseBean getDDGraph(){
	    EjbJar  ejbJarGraph = dataObject.getEjbJarGraph();
	    EnterpriseBeans eb = ejbJarGraph.getEnterpriseBeans();
	    EjbNodeIterator iter = new EjbNodeIterator(eb);
	    while (iter.hasNext()) {
		EjbNode node = (EjbNode)iter.next();
		SecurityIdentity secID = node.getSecurityIdentity();
		if (secID != null && 
		    (secID.getDescription()==null || 
		     secID.getDescription().equals(""))) {
		    secID.setDescription("Set as default to workaround bug 4634924");
		}
	    } 
	    return ejbJarGraph;
	}
	    
	public AssembleeSetter getAssembleeSetter(){
	    return new Assemblee.EjbAssemblee();
	}
	
    }

}
