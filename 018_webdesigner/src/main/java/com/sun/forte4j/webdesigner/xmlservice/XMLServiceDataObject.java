/*
 * Manages one web service definition file in the IDE as a data object, together with its companion
 * files: operation files named "<service>$…" with extension xmm, EJB and web deployment
 * descriptors with extensions xmsjar and xmswar, and optional ejbjar and webwar files. Deployment
 * descriptors are produced by running XSLT stylesheets over the service file with parameter lists,
 * and the assembly framework gets them through requestToAssemble and notifyEvent, which also drive
 * generation and packaging of the EJB jar and WAR. Copy, rename and move rewrite each method
 * reference, the XML operation it points to and the service's own name and package so that they
 * follow the new file name and folder. The three app server support objects are created lazily by
 * createAppServerSupport and must exist before any code that uses them. The static
 * newWebServiceFromWSDL flow asks for a name and a folder, then generates a new service from a
 * WSDL document on a background thread.
 */
package com.sun.forte4j.webdesigner.xmlservice;

import com.sun.forte4j.j2ee.lib.appasm.Assemblee;
import com.sun.forte4j.j2ee.lib.appasm.AssembleeCookie;
import com.sun.forte4j.j2ee.lib.appasm.AssembleeReference;
import com.sun.forte4j.j2ee.lib.appasm.AssembleeSetter;
import com.sun.forte4j.j2ee.lib.ui.NameAndLocationPanel;
import com.sun.forte4j.j2ee.lib.util.AppServerSupport;
import com.sun.forte4j.j2ee.packaging.PackagingIOException;
import com.sun.forte4j.j2ee.wsdl.WSDLDataObject;
import com.sun.forte4j.j2ee.wsdl.actions.NewWebServiceAction;
import com.sun.forte4j.webdesigner.basecomponent.KomodoException;
import com.sun.forte4j.webdesigner.client.WebServiceClientDataNode;
import com.sun.forte4j.webdesigner.client.dd.client.WebServiceClient;
import com.sun.forte4j.webdesigner.globaloptions.UDDIRegistriesUtilities;
import com.sun.forte4j.webdesigner.jaxr.ProgressObject;
import com.sun.forte4j.webdesigner.jaxrpc.GenerateException;
import com.sun.forte4j.webdesigner.jaxrpc.JAXRPCUtil;
import com.sun.forte4j.webdesigner.jaxrpc.WSCompileHelper;
import com.sun.forte4j.webdesigner.jaxrpc.WSFromWSDLGenerator;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.XmlOperation;
import com.sun.forte4j.webdesigner.xmlservice.cookies.PublishToRegistryCookie;
import com.sun.forte4j.webdesigner.xmlservice.cookies.XMLServiceSaveCookieImpl;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.FileRef;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.LibraryRef;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.MethodRef;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.TestClient;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.WebService;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.XmlOperationRef;
import com.sun.forte4j.webdesigner.xmlservice.editors.SelectUDDIRegistryPanel;
import com.sun.forte4j.webdesigner.xmlservice.packager.DeploymentDescriptorEditor;
import com.sun.forte4j.webdesigner.xmlservice.packager.KomodoPackager;
import com.sun.forte4j.webdesigner.xmlservice.packager.KomodoPackagerException;
import com.sun.forte4j.webdesigner.xmlservice.packager.PackagerFactory;
import com.sun.forte4j.webdesigner.xmlservice.serverintegration.EJBModuleModuleData;
import com.sun.forte4j.webdesigner.xmlservice.serverintegration.KomodoEJBAppServerSupport;
import com.sun.forte4j.webdesigner.xmlservice.serverintegration.KomodoEJBModuleAppServerSupport;
import com.sun.forte4j.webdesigner.xmlservice.serverintegration.KomodoWebServerSupport;
import com.sun.forte4j.webdesigner.xmlservice.serverintegration.RPCEJBData;
import com.sun.forte4j.webdesigner.xmlservice.serverintegration.WebModuleStandardData;
import com.sun.forte4j.webdesigner.xmlservice.wizard.PublishToUDDIWizard;

import java.awt.Dialog;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.SwingUtilities;
import javax.xml.transform.TransformerException;

import org.netbeans.modules.j2ee.server.CustomData;
import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.app.AppServer;
import org.netbeans.modules.j2ee.server.datamodel.J2eeAppStandardData;
import org.netbeans.modules.j2ee.server.ejb.EjbCustomData;
import org.netbeans.modules.jarpackager.JarDataObject;
import org.openide.DialogDescriptor;
import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.filesystems.FileLock;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.filesystems.Repository;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataLoaderPool;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectExistsException;
import org.openide.loaders.DataObjectNotFoundException;
import org.openide.loaders.MultiDataObject;
import org.openide.loaders.OperationListener;
import org.openide.nodes.Children;
import org.openide.nodes.CookieSet;
import org.openide.nodes.Node;
import org.openide.nodes.Sheet;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.RequestProcessor;

/**
 * Data object for a web service file; as an AssembleeCookie it supplies EJB and web module
 * assemblees and answers the framework's event callbacks.
 */
public class XMLServiceDataObject extends MultiDataObject implements AssembleeCookie
{
	static final long   serialVersionUID =7450787078250929214L;


	/**
	 * Cached delegate node built once by createNodeDelegate; children holds the
	 * ServiceNodeChildren passed to it.
	 */
	XMLServiceDataNode   dataNode;
	Children             children;

	/**
	 * Value reported by areChildrenRealized.
	 */
	boolean           childrenAdded = false;

	/**
	 * Listener on loader-pool operations, added in init and removed again in handleDelete.
	 */
	private OperationListener opListener;

	/**
	 * These support objects start as null and are built only by createAppServerSupport, so their
	 * getters can return null until the first assembly, property sheet or rename.
	 */
	private KomodoEJBAppServerSupport     ejbAppSrv;
	// provides the standard data used for the ejb-jar
	KomodoEJBModuleAppServerSupport ejbModuleAppSrv;
	private KomodoWebServerSupport        webSrv;
	/**
	 * Packager created on a resources request in notifyEvent and reused by later requests that
	 * skip generation.
	 */
	private KomodoPackager packager;
	public static final String  iAS_ServerID = "Sun ONE";

	/**
	 * Synchronized because the assembly framework adds and removes references through notifyEvent;
	 * it is rebuilt in init because it is transient.
	 */
	private transient Set assembleeReferences;

	private transient PublishToRegistryCookieImpl publishToRegCookie;

	/**
	 * Toggle for multi-tier services: the resources request that generates sets it to true, and
	 * the next resources request clears it without generating again, so that request reuses the
	 * packager the first one built.
	 */
	private boolean initAssembly = false;
	/**
	 * Most recent WAR built by packageWAR during a resources request; returned by getWebWar.
	 */
	private FileObject webWar = null;

	/**
	 * Parameter names handed to the XSLT stylesheets; each key list is paired by position with a
	 * value list of the same length.
	 */
	public static final String APPLTYPE="APPLTYPE";
	/**
	 * The two values getApplicationType can return.
	 */
	public static final String SOAP="SOAP";
	public static final String ESP="ESP";
	public static final String CLIENT_WELCOME_PAGE="CLIENT_WELCOME_PAGE";
	public static final String CLIENT_EXCEPTION_PAGE="CLIENT_EXCEPTION_PAGE";
	public static final String LOCATION_SOAP_XML="LOCATION_SOAP_XML";
	public static final String SERVANTPACKAGE="SERVANTPACKAGE";
	public static final String APPSERVER_NAME="APPSERVER_NAME";

	/**
	 * WAR built by assembleWebCentricWar and cached for getWebCentricWar.
	 */
	private FileObject webCentricWar = null;

	public static int   KOMODO = 0, RPC = 1;

    /**
     * Descriptor files next to the primary file; init creates them empty when missing, and
     * handleMove points them at the moved files.
     */
    private FileObject ejbJarDD;
    private FileObject webWarDD;
    /**
     * Dirty flags that are only stored here, through the setters and getters below.
     */
    private boolean ejbJarDDIsDirty;
    private boolean webWarDDIsDirty;

    /**
     * Editor instance kept for other components through getDDEditor and setDDEditor.
     */
    private DeploymentDescriptorEditor ddEditor;

	/**
	 * Created in init only when the object is outside the templates folder; setSaveCookie adds it
	 * to or removes it from the cookie set.
	 */
	private XMLServiceSaveCookieImpl saveCookie;

    private AssembleeSetter  ejbAs; // needed because AssembleeReference does
    private AssembleeSetter  warAs; // not support set-methods

    // suffixed to the service name to form the name of the EJB module assemblee
    static final String     ejbJarSuffix = "_EjbJar";
    // suffixed to the service name to form the name of the web module assemblee
    static final String     warSuffix = "_War";

    /**
     * Static dialog state shared between newWebServiceFromWSDL and the Swing runnable it posts, so
     * a later call overwrites the values of an earlier one.
     */
    private static NameAndLocationPanel nameAndLocPanel =null;
    private static DialogDescriptor nameAndLocPanel_DD=null;
    private static String nameAndLocPanel_InitialName = null;
    private static DataFolder nameAndLocPanel_InitialFolder = null;

	/**
	 * The superclass registers the primary file with the loader; init then gathers the secondary
	 * files.
	 */
	public XMLServiceDataObject (FileObject pf, XMLServiceDataLoader loader )
	throws DataObjectExistsException
    {
	    super( pf, loader );
		init();
    }

	/**
	 * Sets up cookies and the reference set in every case, then, outside the templates folder
	 * only, registers secondary files, creates the two descriptors if absent, hooks the operation
	 * listener and the save cookie, and announces a newly created service.
	 */
	private void init()
	{
		// Add secondary files of this dataobject
		CookieSet cookieSet = getCookieSet();

		// Created before the template check, so handleDelete and the reference methods always find
		// a set.
		assembleeReferences = Collections.synchronizedSet(new HashSet());
		publishToRegCookie = new PublishToRegistryCookieImpl(this);


		cookieSet.add(publishToRegCookie);

		boolean needToCreate = false;

        // Templates stop here: no secondary files are registered or created, and no listener or
        // save cookie is set up.
        if (inTemplateDir()) {
			return;
        } else {
		    FileObject primary =  getPrimaryEntry().getFile();
	        primary.setImportant(true);
			FileObject parent = primary.getParent();
			FileObject[] children = parent.getChildren();
			for (int i = 0; i < children.length; i++) {
				FileObject child = children[i];
				// Only xmm files whose name before the first '$' equals the primary name are
				// claimed; for primary "Foo", "Foo$op.xmm" matches, "Foobar$op.xmm" does not, and
				// "$op.xmm" does not because buck must be greater than 0.
				if (child.getExt().equals("xmm")) {
					String name = child.getName();
					int buck = name.indexOf("$");
					if (buck > 0 && name.substring(0,buck).equals(primary.getName())) {
						registerEntry(child);
			            child.setImportant(true);
					}
		        }
			}

			try {
				FileObject secondary;
				secondary = FileUtil.findBrother(primary, "xmsjar");
				// A missing EJB descriptor is taken to mean a freshly created service; the flag
				// later triggers registration with the server supports.
				if (secondary == null)
				{
					needToCreate = true;
				}
				// The new descriptor is empty, and requestToAssemble treats a size of 0 as a
				// signal to generate the descriptors.
				if (secondary == null) secondary = parent.createData(primary.getName(), "xmsjar");
			    registerEntry(secondary);
		    	ejbJarDD = secondary;
			    ejbJarDD.setImportant(true);


				secondary = FileUtil.findBrother(primary, "xmswar");
				if (secondary == null) secondary = parent.createData(primary.getName(), "xmswar");
			    registerEntry(secondary);
			    webWarDD= secondary;
			    webWarDD.setImportant(true);


				// The ejbjar and webwar files are optional and are registered only if they already
				// exist.
				secondary = FileUtil.findBrother(primary, "ejbjar");
				if (secondary != null) {
					registerEntry(secondary);
	    	        secondary.setImportant(true);
				}

				secondary = FileUtil.findBrother(primary, "webwar");
				if (secondary != null) {
					registerEntry(secondary);
	   		        secondary.setImportant(true);
				}
			} catch(IOException ioe) {
				// An I/O failure is only printed; the listener, the save cookie and the
				// registration below still run.
				ioe.printStackTrace();
			}
	        DataLoaderPool pool = org.openide.TopManager.getDefault().getLoaderPool();
			opListener = new ReferenceUpdateListener(this);
	        pool.addOperationListener(opListener);
			saveCookie = new XMLServiceSaveCookieImpl(this);

			// register the new component with the app server supports
			if (needToCreate) {
				// Registration runs only when the EJB descriptor had to be created, so reopening
				// an existing service does not register it again.
				AppServerSupport.newComponentCreated(primary.getName(), getFolder(), 2);
				KomodoEJBAppServerSupport.newEjbCreated(primary.getName(), getFolder());
				KomodoWebServerSupport.newWebModuleCreated(primary.getName(), getFolder());
			}
        }
	}

	/**
	 * Idempotent: creates each of the three supports only if it is still null, so every caller can
	 * invoke it before use.
	 */
	private void createAppServerSupport() {
		if (ejbModuleAppSrv == null) {
			ejbModuleAppSrv = new KomodoEJBModuleAppServerSupport(this);
		}
		if (ejbAppSrv == null) {
			ejbAppSrv = new KomodoEJBAppServerSupport(this);
		}
		if (webSrv == null) {
			webSrv = new KomodoWebServerSupport(this);
		}
	}

	/**
	 * Finds the service entry matching a package, a simple name and an extension: xmc selects the
	 * operation refs, jar or a JarDataObject selects the library refs, anything else the file
	 * refs; returns null if the service cannot be read or nothing matches.
	 */
	final Object findReference (String pkgName, String simpleName,
		String extension, DataObject dob)
	{
		XMLServiceDataNode dNode;
		WebService s;
		dNode = (XMLServiceDataNode)getNodeDelegate();
		if ((s = dNode.getXmlService())==null) return null;
		if (extension.equals("xmc"))
		{
			XmlOperationRef[] rs = s.getXmlOperationRef();
			if (rs == null) return null;
			XmlOperationRef r;
			for (int i = 0; i < rs.length; i++)
			{
				r = rs[i];
				// The first operation with an equal package and simple name wins, so a duplicate
				// later in the array is never returned.
				if ( (r.getPackageName().equals(pkgName))
					&& (r.getSimpleName().equals(simpleName)) )
					return r;
			}
		}
		else if (extension.equals("jar") || dob instanceof JarDataObject)
		{
			LibraryRef[] rs = s.getLibraryRef();
			if (rs == null) return null;
			LibraryRef r;
			for (int i = 0; i < rs.length; i++)
			{
				r = rs[i];
				if ( (r.getPackageName().equals(pkgName))
					&& (r.getSimpleName().equals(simpleName)) )
					return r;
			}
		}
		else
		{
			FileRef[] rs = s.getFileRef();
			if (rs == null) return null;
			FileRef r;
			String name1, name2;
			// File refs are compared by one dotted name that leaves out empty parts; package
			// "a.b", simple name "Foo" and extension "txt" give "a.b.Foo.txt", and each FileRef is
			// joined the same way before the comparison.
			if (simpleName != null && simpleName.length() > 0)
				pkgName += "." + simpleName;
			if (extension != null && extension.length() > 0)
				pkgName += "." + extension;
			for (int i = 0; i < rs.length; i++)
			{
				r = rs[i];
				name1 = r.getPackageName();
				name2 = r.getSimpleName();
				if (name2 != null && name2.length() > 0)
					name1 += "." + name2;
				name2 = r.getExtension();
				if (name2 != null && name2.length() > 0)
					name1 += "." + name2;
				if (name1.equals(pkgName))
					return r;
			}
		}

		return null;
	}

	// set/unset the SaveCookie. Adding the saveCookie does not mark
	// this object as modified.
	public void setSaveCookie(boolean on)
	{
		// Only the cookie set changes; the modified flag of the object stays as it is.
		if (on)
		{
			getCookieSet().add(saveCookie);
		}
		else
		{
			getCookieSet().remove(saveCookie);
		}
	}


	/**
	 * Locate the HelpCtx for this object.
	 * @return the help context
	 */
	public HelpCtx getHelpCtx () { return HelpCtx.DEFAULT_HELP; }

	/**
	 * Create a delegate node for this data object.
	 * @return new delegate node instance
	 */
	protected Node createNodeDelegate() {
		// The node and its children are built once and reused for the life of the object.
		if (dataNode == null)
		{
			children = new ServiceNodeChildren(this);
			dataNode = new XMLServiceDataNode (this, children);
		}
		return dataNode;
	}



    /**
     * Creates no file itself: it returns the data object for an existing file of the given name
     * with extension xms in the target folder, or null if the lookup fails.
     */
    protected DataObject handleCreateFromTemplate(DataFolder df, String name)  {

	    FileObject fo = df.getPrimaryFile().getFileObject( name, "xms");
		try {
			return DataObject.find(fo);
	    } catch(DataObjectNotFoundException donfe) {
			donfe.printStackTrace();
			return null;
		}
	}

	protected void handleDelete()
	{
				// The save cookie is removed and the modified flag cleared first, so the object
				// being deleted is no longer offered for saving.
				setSaveCookie(false);
				setModified(false);
				for (Iterator i = assembleeReferences.iterator(); i.hasNext();) {
					AssembleeReference ref = (AssembleeReference) i.next();
					// 4: the data object has been deleted
					ref.updateStatus(4, null);
				}
				FileLock l = null;
				try {
					// After the superclass deletes the files, the listener is dropped, then the
					// XML document folder and the generated package directory are removed.
					super.handleDelete();
					if (opListener != null) {
       				    TopManager.getDefault().getLoaderPool().
					        removeOperationListener(opListener);
					}
					// remove XML document folder too
					String docFldName = Util.getDocumentFolderName(((XMLServiceDataNode)getNodeDelegate()).getXmlService().getName());
					FileObject df = getPrimaryFile().getParent().getFileObject(docFldName);
					if(df != null && df.isFolder()) {
						// Each lock is released and l reset to null right after the delete, so the
						// finally block releases only a lock left over by a failed delete.
						l = df.lock();
						df.delete(l);
						l.releaseLock();
						l = null;
					}
					// remove generated bean
					FileObject bf = JAXRPCUtil.getPackageDir(this, true);
					if (bf != null)
					{
						l = bf.lock();
						bf.delete(l);
						l.releaseLock();
						l = null;
					}
				} catch (IOException ioe) {
					// Any I/O failure is shown in an error dialog, and the cleanup steps after it
					// are skipped.
					NotifyDescriptor.Message ndmsg = new NotifyDescriptor.Message(
					    ioe.getMessage(), NotifyDescriptor.ERROR_MESSAGE);
					TopManager.getDefault().notify(ndmsg);
					return;
				} finally {
					if (l != null)
						l.releaseLock();
				}

	}

	/**
	 * Copies the files, then rewrites each method reference of the copy to carry the copy's name
	 * and the target package, updates and rewrites each operation file, and saves the service's
	 * new name and package.
	 */
	protected DataObject handleCopy (final DataFolder df) {
	    XMLServiceDataObject xmlDob = null;
	    try {
	        xmlDob = (XMLServiceDataObject)super.handleCopy(df);
	    } catch(java.io.IOException e) {
			e.printStackTrace();
			return null;
	    }


	    String newServiceName = xmlDob.getName();
	    String packageName = df.getPrimaryFile().getPackageName('.');
	    MethodRef[] mrs = ((XMLServiceDataNode)xmlDob.getNodeDelegate()).getXmlService().getMethodRef();
		for (int i=0; i<mrs.length; i++) {
	        MethodRef mr = mrs[i];

	        String methodName = mr.getSimpleName();
	        // Each simple name must contain '$'; the part from '$' on is kept, so "Foo$op1" copied
	        // as "Foo_1" becomes "Foo_1$op1".
	        int i2 = methodName.indexOf("$");
	        methodName = newServiceName + methodName.substring(i2);

	        mr.setSimpleName(methodName);
	        mr.setPackageName(packageName);

	        FileObject xmcFile = Util.getFileObject(mr);
	        XmlOperation op = Util.getXmlOperation(mr);

	        // set operation tag name, must followup with Web service name
	        if (op.getTagName().equals(op.getName()))
				op.setTagName(methodName);

	        // replace operation qualified name with new service name
	        op.setName(methodName);

	        // replace package name
	        op.setPackage(packageName);

	        // write XML component to the file
	        com.sun.forte4j.webdesigner.xmlcomponent.Util.writeXMLComponent(op, xmcFile);
		}

	    changeNamePackage(xmlDob, newServiceName, df);

		String oldServicePackage =
		 this.getPrimaryFile().getParent().getPackageName('.');
		// The EJB descriptor carries the servant package, so it is regenerated only when the copy
		// lands in a different package.
		if (!packageName.equals(oldServicePackage))
	    	xmlDob.generateEJBJarDD();
	    return xmlDob;
	}

	/**
	 * Renames the files, then applies the new prefix to each method reference and operation,
	 * rewrites the SOAP RPC URL, saves the service and tells the EJB supports about the new name.
	 */
	protected FileObject handleRename(final String name) {
		String oldName = getName();
		FileObject fo;
		try {
			fo = super.handleRename(name);
		} catch (java.io.IOException e) {
			e.printStackTrace();
			// If the file rename fails, nothing else is updated and null is returned.
			return null;
		}
		XMLServiceDataNode dob = (XMLServiceDataNode)getNodeDelegate();
		WebService xmlService = dob.getXmlService();

	    MethodRef[] mrs = xmlService.getMethodRef();
		for (int i=0; i<mrs.length; i++) {
	        MethodRef mr = mrs[i];

	        String methodName = mr.getSimpleName();
	        int i2 = methodName.indexOf("$");
	        methodName = name + methodName.substring(i2);

	        mr.setSimpleName(methodName);

	        FileObject xmcFile = Util.getFileObject(mr);

	        XmlOperation op = Util.getXmlOperation(mr);

	        // set operation tag name, must followup with Web service name
	        if (op.getTagName().equals(op.getName()))
				op.setTagName(methodName);

	        // replace operation qualified name with new service name
	        op.setName(methodName);

	        // write XML component to the file
	        com.sun.forte4j.webdesigner.xmlcomponent.Util.writeXMLComponent(op, xmcFile);
		}

        updateSoapRpcUrl(xmlService, oldName, name);

		changeNamePackage(this, name, getFolder());

		// ejbAppSrv and ejbModuleAppSrv are created lazily by createAppServerSupport, so they
		// are created here when no assembly or property sheet access has done so yet.
		createAppServerSupport();
		// Failures to save the supports are printed only; the rename has already happened and
		// still returns its file.
		ejbAppSrv.fireEJBNameChange(oldName, name);
        try {
		    ejbAppSrv.save();
        } catch(IOException ioe) {
			ioe.printStackTrace();
        }

		// The module name gets the same "_EjbJar" suffix that requestToAssemble uses for the EJB
		// assemblee.
		ejbModuleAppSrv.rename(name+ejbJarSuffix);
        try {
		    ejbModuleAppSrv.save();
        } catch(IOException ioe) {
			ioe.printStackTrace();
        }

	    return fo;
	}

	/**
	 * Moves the files, then updates method references and operations with the file's name and the
	 * new package, saves the service, and, on a package change, re-finds the descriptors and
	 * regenerates the EJB one.
	 */
	protected FileObject handleMove(final DataFolder df) {
				// Read before the move, because afterwards the primary file's parent is the target
				// folder.
				String oldServicePackage = getPrimaryFile().getParent().getPackageName('.');
				FileObject fo;
				try {
					fo = super.handleMove(df);
				} catch (java.io.IOException e) {
					e.printStackTrace();
					return null;
				}
				String name = fo.getName();

				String newServicePackage = df.getPrimaryFile().getPackageName('.');
				XMLServiceDataNode dob = (XMLServiceDataNode)getNodeDelegate();
				WebService xmlService = dob.getXmlService();

				MethodRef[] mrs = xmlService.getMethodRef();
				for (int i=0; i<mrs.length; i++) {
					MethodRef mr = mrs[i];

					String methodName = mr.getSimpleName();
					int i2 = methodName.indexOf("$");
					methodName = name + methodName.substring(i2);

					mr.setSimpleName(methodName);
					mr.setPackageName(newServicePackage);

					FileObject xmcFile = Util.getFileObject(mr);

					XmlOperation op = Util.getXmlOperation(mr);

					// set operation tag name, must followup with Web service name
					if (op.getTagName().equals(op.getName()))
						op.setTagName(methodName);

					// replace operation qualified name with new service name
					op.setName(methodName);

					// replace package name
					op.setPackage(newServicePackage);

					// write XML component to the file
					com.sun.forte4j.webdesigner.xmlcomponent.Util.writeXMLComponent(op, xmcFile);
				}
				XMLServiceDataObject newDataObject = dob.getXMLServiceDataObject();
				changeNamePackage(newDataObject, name, df);
				if (!newServicePackage.equals(oldServicePackage)) {
					// The descriptor fields are set to the moved files found next to the new
					// primary file before regeneration writes to them.
					ejbJarDD = FileUtil.findBrother(fo, "xmsjar");
					webWarDD = FileUtil.findBrother(fo, "xmswar");
					newDataObject.generateEJBJarDD();
				}
		return fo;
	}

	/**
	 * Splits the URL on '/' while keeping the separators and replaces only whole segments equal to
	 * the old name; "/ctx/Foo/rpc" with "Foo" renamed to "Bar" becomes "/ctx/Bar/rpc", and
	 * "/ctx/FooX" stays as it is. The user is informed afterwards even when no segment matched.
	 */
	private void updateSoapRpcUrl(WebService ws, String oldName, String newName) {
		String url = ws.getSoapRpcUrl();
		StringBuffer sb = new StringBuffer(60);
		StringTokenizer st = new StringTokenizer(url,"/",true);
		while (st.hasMoreTokens()) {
			String token = st.nextToken();
			if (token.equals(oldName))
				sb.append(newName);
			else
				sb.append(token);
		}
		ws.setSoapRpcUrl(sb.toString());

		TopManager.getDefault().notify(new NotifyDescriptor.Message(NbBundle.getMessage(XMLServiceDataNode.class,
                "MSG_Soap_Rpc_Url_Changed"), NotifyDescriptor.INFORMATION_MESSAGE));
	}

	/**
	 * Takes the node through createNodeDelegate of the given object, so it returns that object's
	 * cached node or builds one. Name and package are set only when they differ, but the service
	 * is always written.
	 */
	private void changeNamePackage(XMLServiceDataObject dataObject, String name, DataFolder df) {
		XMLServiceDataNode dob = (XMLServiceDataNode)dataObject.createNodeDelegate();
		WebService s = dob.getXmlService();
		if (!s.getName().equals(name)) {
			s.setName(name);
		}
		String packageName = df.getPrimaryFile().getPackageName('.');
		if (!s.getPackage().equals(packageName)) {
			s.setPackage(df.getPrimaryFile().getPackageName('.'));
		}

		// write WebService
		Util.writeXMLService(dob);
	}

	/**
	 * Fires with null old and new values, so listeners have to read the current value again.
	 */
	public void propertyChanged(String name ) {
		firePropertyChange(name, null, null);
	}

	public boolean areChildrenRealized() {
		return childrenAdded;
	}

	/** True when the service file can not be read into a web service. */
	public boolean isBroken() {
		try {
			// A RuntimeException while loading the service also counts as broken.
			return ((XMLServiceDataNode)getNodeDelegate()).getXmlService() == null;
		} catch (RuntimeException e) {
			return true;
		}
	}

	public boolean isReadOnly () {
		return getPrimaryFile ().isReadOnly ();
	}

	/**
	 * Gives the assembly framework one EJB and one web assemblee for a multi-tier service, or only
	 * a web assemblee otherwise, named with the service name plus "_EjbJar" and "_War"; returns
	 * null if the descriptors were needed but could not be generated.
	 */
	public AssembleeReference[] requestToAssemble(DataObject primary,
	  DataObject secondary, AppServer appServer) {

		AssembleeReference[] results;

		createAppServerSupport();

		boolean isMultiTier = ((XMLServiceDataNode)getNodeDelegate()).
		  getXmlService().getArchitecture().isMultiTier();

		XMLServiceDataNode dNode = (XMLServiceDataNode)getNodeDelegate();

		// Generation runs when a needed descriptor is still empty; a single-tier service with an
		// empty EJB descriptor but a non-empty web descriptor skips it.
		if ((isMultiTier && (ejbJarDD.getSize() == 0)) ||
		  webWarDD.getSize() == 0) {
			try {
				dNode.generate();
			} catch(KomodoException ke) {
				ke.printStackTrace();
			    return null;
			}
		}
		String serviceName = null;
		serviceName = dNode.getXmlService().getName();

		if (isMultiTier)
		{
			// client + enterprise bean
			results = new AssembleeReference[]
			{
				new Assemblee.EjbAssemblee(),
				new Assemblee.WebAppAssemblee()
			};
			// The setters are kept in fields because AssembleeReference has no set methods.
			ejbAs =(AssembleeSetter)results[0];
			warAs =(AssembleeSetter)results[1];
			ejbAs.setStandardData(ejbModuleAppSrv.getStandardData());
			setDeploymentDescriptor(ejbAs, ejbJarDD);
			ejbAs.setName(serviceName+ejbJarSuffix);
		}
		else
		{
			// client only
			results = new AssembleeReference[]{ new Assemblee.WebAppAssemblee()};
			warAs =(AssembleeSetter)results[0];
		}
		warAs.setStandardData(webSrv.getStandardData());

		setDeploymentDescriptor(warAs, webWarDD);
		warAs.setName(serviceName+warSuffix);

		return results;
	}

	public FileObject getWebWar() {
		return webWar;
	}
	// factory type 1: EJB
	private  boolean isEJBFactory(String factory) {
		return Assemblee.getFactoryType(factory) == 1;
	}
	
	// factory type 2: web application
	private  boolean isWebAppFactory(String factory) {
		return Assemblee.getFactoryType(factory) == 2;
	}
	
	/**
	 * The bits of eventType are checked one after another, so a single call can deliver standard
	 * data, add or remove the reference, build resources and send a descriptor, in that order.
	 */
	public void notifyEvent(AssembleeReference ref, int eventType, AppServer
		appServer, J2eeAppStandardData j2eeStandardData)
		  throws PackagingIOException {


		String factory = ((Assemblee)ref).getFactoryName();
		boolean isEJB = isEJBFactory(factory);
		boolean isWebApp = isWebAppFactory(factory);

		XMLServiceDataNode dNode = (XMLServiceDataNode)getNodeDelegate();

		createAppServerSupport();

		// standard data requested
		if ((eventType & 0x20) != 0) {
			if (isEJB) {
				ref.updateStandardData(ejbModuleAppSrv.getStandardData());
			} else if (isWebApp) {
				if (webSrv == null)
					webSrv = new KomodoWebServerSupport(this);
				ref.updateStandardData(webSrv.getStandardData());
			}
		}

		// reference added
		if ((eventType & 1) != 0)
		  addAssembleeReference(ref);

		// reference removed
		if ((eventType & 2) != 0)
		  removeAssembleeReference(ref);

		// resources requested
		if ((eventType & 0x40) == 0x40) {
			try {
				if (initAssembly == false)
				{
					dNode.generate();
					packager = PackagerFactory.getPackager(dNode, appServer, j2eeStandardData);
					if (dNode.getXmlService().getArchitecture().isMultiTier())
						initAssembly = true;
				}
				else {
					initAssembly = false;
				}
			} catch(KomodoException ke) {
			    // Generation errors reach the framework as PackagingIOException with the same
			    // message.
			    throw new PackagingIOException(ke.getMessage());
			}

			TopManager toplevel = TopManager.getDefault();
			if(isEJB) {

				// Update the StatusLine informing the user that the EJB
				// assembly process has started.
				toplevel.setStatusText(
				  NbBundle.getMessage(XMLServiceDataObject.class,
				  "MSG_START_EJB_ASSEMBLY"));

				FileObject ejbJar = null;
				try {
					// A null jar leaves the reference's resources unchanged.
					ejbJar = packager.packageEJB();
				} catch (KomodoPackagerException kpe) {
					throw new PackagingIOException(kpe.getMessage());
				}
				if (ejbJar != null) {
			        ref.updateResources(new FileObject[] { ejbJar });
				}
				// Update the status line with a message saying that
				// the EJB assembly process has finished.
				toplevel.setStatusText(
				  NbBundle.getMessage(XMLServiceDataObject.class,
				  "MSG_END_EJB_ASSEMBLY"));

			} else if(isWebApp) {
				// Update the StatusLine informing the user that the
				// WAR assembly process has started.
				toplevel.setStatusText(
				  NbBundle.getMessage(XMLServiceDataObject.class,
				  "MSG_START_WAR_ASSEMBLY"));
				// packaging the war can fail because the web deployment descriptor
				// can not be found etc.
				// We will not modify the application's web dd if the test client has been
				// edited.
				try {
					// Once the test client's web files are edited by hand, the web descriptor is
					// left as it is and only packaged.
					if (!dNode.getXmlService().isFinalWebEdit()) {
						// The server ID prefix chooses the APPSERVER_NAME written into the
						// descriptor; one prefix comes from a bundle key and one is literal, and
						// any other server, or none, adds no name.
						if((appServer != null) && (((Server)appServer).getID().startsWith(NbBundle.getMessage(XMLServiceDataObject.class,
						"TXT_Weblogic_Prefix")))) {
							generateWebWarDD("WEBLOGIC");
						} else if ((appServer != null) && (((Server)appServer).getID().startsWith("Oracle"))) {
							generateWebWarDD("ORACLE");
						} else {
							generateWebWarDD(null);
						}
					}
					webWar = packager.packageWAR();
				} catch (KomodoException ke) {
			    	throw new PackagingIOException(ke.getMessage());
				}
				if (webWar != null) {
			        ref.updateResources(new FileObject[] { webWar });
				}
				// Update the status line informing the user that the WAR
				// assembly process has ended.
				toplevel.setStatusText(
				  NbBundle.getMessage(XMLServiceDataObject.class,
				  "MSG_END_WAR_ASSEMBLY"));
			}
		}

		// deployment descriptor requested
		if ((eventType & 0x10) == 0x10) {
			if(isEJB) {
				updateDeploymentDescriptor(ref, ejbJarDD);
			} else if(isWebApp) {
				updateDeploymentDescriptor(ref, webWarDD);
			}
		}
	}

	/**
	 * The reference is left untouched when the descriptor file cannot be opened.
	 */
	private void updateDeploymentDescriptor(AssembleeReference ref,
	  FileObject fileObject) {
		InputStream is = getDDInputStream(fileObject);
		if (is != null)
			ref.updateDeploymentDescriptor(is);
	}

	private void setDeploymentDescriptor(AssembleeSetter as,
	  FileObject fileObject) {
		InputStream is = getDDInputStream(fileObject);
		if (is != null)
			as.setDeploymentDescriptor(is);
	}

	/**
	 * Returns null when the file cannot be opened; the trace is printed.
	 */
	private InputStream getDDInputStream(FileObject fileObject) {
		InputStream in = null;
		try {
			in= fileObject.getInputStream();
		} catch(FileNotFoundException fnfe) {
			fnfe.printStackTrace();
		}
		return in;
	}
	/**
	 * SOAP when the service's application type is SOAP, otherwise ESP.
	 */
	public String getApplicationType()
	{
		return ( ( XMLServiceDataNode ) getNodeDelegate() )
				.getXmlService().getApplicationType().isSoap()
				? SOAP : ESP;
	}

	/**
	 * Transforms the service file through ejb-jar.xsl into the EJB descriptor, with APPLTYPE and
	 * SERVANTPACKAGE as parameters, and creates the descriptor first if it is not on disk. Errors
	 * are printed only.
	 */
	public void generateEJBJarDD()
	{
    	LinkedList keys = new LinkedList();
    	keys.add( APPLTYPE );
    	keys.add( SERVANTPACKAGE );

    	LinkedList values = new LinkedList();
    	values.add( getApplicationType() );
    	values.add( WSCompileHelper.getServantPackageName( this ) );


			try {
				// The existence check looks at the disk file, so a descriptor with no backing file
				// is created again.
				if(!ejbJarDDExists()) {
					FileObject primary = getPrimaryFile();
					ejbJarDD = primary.getParent().
						createData(primary.getName(), "xmsjar");
				}
				com.sun.forte4j.webdesigner.xmlcomponent.Util.generateFromXSLT("ejb-jar.xsl", keys, values, ejbJarDD, getPrimaryEntry().getFile());
			} catch(KomodoException ke) {
				ke.printStackTrace();
			} catch(TransformerException tfe) {
				tfe.printStackTrace();
			}catch(IOException ioe) {
				ioe.printStackTrace();
			}
	}

	/**
	 * Always generates again and packages a WAR for the default web server, with no J2EE standard
	 * data, then caches the result for getWebCentricWar.
	 */
	public FileObject assembleWebCentricWar() throws PackagingIOException {
            TopManager toplevel = TopManager.getDefault();

			toplevel.setStatusText(
			   NbBundle.getMessage(XMLServiceDataObject.class,
			   "MSG_START_WAR_ASSEMBLY"));

			try {
				XMLServiceDataNode dNode = (XMLServiceDataNode)getNodeDelegate();
				dNode.generate();
				KomodoPackager packager_ = PackagerFactory.getPackager(dNode, Util.getDefaultWebServer(), null);
				webCentricWar = packager_.packageWAR();
			} catch (KomodoException ke) {
			    throw new PackagingIOException(ke.getMessage());
			}

            toplevel.setStatusText(
            	   NbBundle.getMessage(XMLServiceDataObject.class,
            	   "MSG_END_WAR_ASSEMBLY"));
			return webCentricWar;
	}

	public FileObject getWebCentricWar() {
		// Builds the WAR on first use; if assembly fails the trace is printed and null is
		// returned.
		if (webCentricWar == null) {
			try {
				assembleWebCentricWar();
			} catch(PackagingIOException pkgIOE) {
				pkgIOE.printStackTrace();
			}
		}
		return webCentricWar;
	}

	/**
	appServerName - if not null, it is added to the web.xml as APPSERVER_NAME
	*/
	public FileObject generateWebWarDD(String appServerName)
	{
    	LinkedList<String> keys = new LinkedList<String>();
    	keys.add( APPLTYPE );
    	keys.add( SERVANTPACKAGE );
    	keys.add( CLIENT_WELCOME_PAGE );
    	keys.add( CLIENT_EXCEPTION_PAGE );
		// set once the test client's pages have been added
		boolean axisImpl = false;

		LinkedList<String> values = new LinkedList<String>();
    	values.add( "JAXRPC" );
    	values.add( WSCompileHelper.getServantPackageName( this ) );
		TestClient client = ( (XMLServiceDataNode)getNodeDelegate() ).getXmlService().getTestClient();
		if (client != null) {
			FileObject fObjWSC = Repository.getDefault().find(
				client.getPackageName(), client.getSimpleName(), "wsc");
			if (fObjWSC != null) {
				DataObject dob = null;
				try {
				 	dob = DataObject.find(fObjWSC);
				} catch (DataObjectNotFoundException e) {
					e.printStackTrace();
				}
				if (dob != null) {
					WebServiceClient testClient = ((WebServiceClientDataNode)dob.getNodeDelegate()).getWebServiceClient();
					values.add(testClient.getWelcomePage());
					values.add(testClient.getExceptionPage());
					axisImpl = true;
				}
			}
		}
		if (axisImpl == false) {
			values.add("");
			values.add("");
		}
		// The optional key and its value are added to the end of both lists together, which keeps
		// the pairing by position.
		if (appServerName != null) {
			keys.add(APPSERVER_NAME);
			values.add(appServerName);
		}

        try
        {
            // The descriptor is created first if it is missing on disk; transform errors are
            // printed and the file object is still returned.
            if (!webWarDDExists())
                {
                    FileObject primary = getPrimaryFile ();
                    webWarDD = primary.getParent ().
				    createData ( primary.getName (), "xmswar");
                }
            com.sun.forte4j.webdesigner.xmlcomponent.Util.generateFromXSLT("web.xsl", keys, values, webWarDD, getPrimaryEntry().getFile () );

        } catch(IOException e) {e.printStackTrace();}
		  catch(KomodoException e) {e.printStackTrace();}
          catch(TransformerException e) {e.printStackTrace();}

        return webWarDD;
	}

    /**
     * Second web.xsl variant, with LOCATION_SOAP_XML instead of the servant package and with the
     * real application type. The descriptor file is never created here; with no descriptor the
     * method only returns null.
     */
    public FileObject generateWebWarDD(boolean withServlet) {
	    LinkedList<String> keys=new LinkedList<String>();
	    keys.add(APPLTYPE);
	    keys.add(CLIENT_WELCOME_PAGE);
	    keys.add(CLIENT_EXCEPTION_PAGE);
	    keys.add(LOCATION_SOAP_XML);

	    WebService service =
			(( XMLServiceDataNode )getNodeDelegate()).getXmlService();
	    TestClient client = (service).getTestClient();

	    LinkedList<String> values = new LinkedList<String>();
	    values.add(getApplicationType());
	    // Fallback welcome page when no test client resolves, for example "Foo_SOAP.html" for
	    // service "Foo", paired with an empty exception page.
	    String content = service.getName() + "_SOAP.html";
	    if (client != null) {
	        FileObject fObjWSC = Repository.getDefault().find(
			  client.getPackageName(), client.getSimpleName(), "wsc");
	        if (fObjWSC != null) {
				DataObject dob = null;
				try {
					dob = DataObject.find(fObjWSC);
				} catch (DataObjectNotFoundException e) {
					e.printStackTrace();
				}
				if (dob != null) {
					WebServiceClient testClient = ((WebServiceClientDataNode)
					  dob.getNodeDelegate()).getWebServiceClient();
					values.add(testClient.getWelcomePage());
					values.add(testClient.getExceptionPage());
				} else {
					values.add(content);
					values.add("");
				}
			} else {
			    values.add(content);
			    values.add("");
			}
	    } else {
			values.add(content);
	        values.add("");
	    }

	    File servicePkg =
          ((FileUtil.toFile((getPrimaryEntry().getFile()).getParent())));
      	// With a servlet the location is the absolute path of soap.xml in the service's folder on
      	// disk; otherwise an empty string keeps the lists aligned.
      	if(withServlet)
		    values.add(servicePkg.getAbsolutePath()+File.separator+"soap.xml");
		else
			values.add("");

	    if(webWarDD != null) {
			try {
		    	com.sun.forte4j.webdesigner.xmlcomponent.Util.generateFromXSLT("web.xsl", keys, values, webWarDD, getPrimaryEntry().getFile());
			} catch(KomodoException ke) {
		    	ke.printStackTrace();
			} catch(TransformerException tfe) {
			    tfe.printStackTrace();
			} catch(IOException ioe) {
			    ioe.printStackTrace();
			}
	    }
	    return webWarDD;
    }

	/**
	 * Streams the service file through the given stylesheet into destFile while holding its lock;
	 * any failure is printed, and the lock is released in the finally block.
	 */
	private void generateDDFile(String xsl, FileObject destFile) {
		FileLock l = null;
		OutputStream os = null;
		FileObject srcFile = getPrimaryEntry().getFile();
		try {
			l = destFile.lock();
			os = destFile.getOutputStream(l);
			com.sun.forte4j.webdesigner.xmlcomponent.Util.generateFromXSLT(xsl, srcFile.getInputStream(), os);
			os.close();
		} catch(TransformerException te) {
			te.printStackTrace();
			return;
		} catch (IOException ioe) {
			ioe.printStackTrace();
			return;
		} catch (KomodoException ke) {
			ke.printStackTrace();
			return;
		} finally {
			if (l != null)
				l.releaseLock();
		}
	}
	public void setEjbJarDDIsDirty( boolean dirty_ ) { ejbJarDDIsDirty = dirty_; }
	public boolean                                                  ejbJarDDIsDirty() {   return ejbJarDDIsDirty; }

	public void setWebWarDDIsDirty( boolean dirty_ ) { webWarDDIsDirty = dirty_; }
	public boolean                                                  webWarDDIsDirty() {   return webWarDDIsDirty; }

	public FileObject    getEJBJarDDFileObject() { return ejbJarDD; }
	public FileObject    getWebWarDDFileObject() { return webWarDD; }

	public DeploymentDescriptorEditor getDDEditor() {
		return ddEditor;
	}

	public void setDDEditor(DeploymentDescriptorEditor ddEditor) {
		this.ddEditor = ddEditor;
	}

	public Collection getBindingFiles() {
		return ((XMLServiceDataNode)getNodeDelegate()).getBindingFiles();
	}

	public InputStream getSoapXML() {
		return ((XMLServiceDataNode)getNodeDelegate()).getSoapXML();
	}

	public KomodoEJBAppServerSupport getEJBAppSrv() {
		return ejbAppSrv;
	}

	public KomodoEJBModuleAppServerSupport getEJBModuleAppSrv() {
		return ejbModuleAppSrv;
	}

	public KomodoWebServerSupport getWebSrv() {
		return webSrv;
	}

	/**
	 * Ensures the supports exist, then adds the sheet sets in order: EJB module, EJB, then web
	 * module.
	 */
	public void fillInSheet (Sheet sheet) {
		createAppServerSupport();

		// Add the EJB module sheet sets.
		if (ejbModuleAppSrv != null) {
			Sheet.Set[] sets = createEJBModuleSheetSets();
			for (int i=0; i<sets.length; i++) {
				sheet.put (sets[i]);
			}
		}

		// Add the EJB sheet sets.
		if (ejbAppSrv != null) {
			Sheet.Set[] sets = createEJBSheetSets();
			for (int i=0; i<sets.length; i++) {
				sheet.put (sets[i]);
			}
		}

		if (webSrv != null) {
			Sheet.Set[] sets = createWebModuleSheetSets();
			for (int i=0; i<sets.length; i++) {
				sheet.put (sets[i]);
			}
		}

	}

	/**
	 * Each custom data item of the web support contributes sets named "Web Module(<server short
	 * name>)", so the sets of different servers get different names in the sheet.
	 */
	private Sheet.Set[] createWebModuleSheetSets() {
		Vector vector = new Vector();
		CustomData customData;
		customData = null;
		for (Iterator it = webSrv.getCustomDataItems(); it.hasNext();) {
			customData = (CustomData) it.next();
			if (customData != null) {
				Sheet.Set[] sets;
				sets = customData.createSheetSets(
				new WebModuleStandardData(webSrv, this));
				if((sets != null) && (sets.length > 0)) {
					for(int i = 0; i < sets.length; i++) {
						Server server = customData.getServer();
						sets[i].setName(
							"Web Module("+server.getShortName()+")");
						vector.add(sets[i]);
					}
				}
			}
		}
		Sheet.Set[] resultSets = new Sheet.Set[vector.size()];
		vector.copyInto(resultSets);
		return resultSets;
	}

	/**
	 * Same scheme for the EJB module support, with names "EJB Module(<server short name>)" and
	 * EJBModuleModuleData as the data source.
	 */
	private Sheet.Set[] createEJBModuleSheetSets() {
		Vector vector = new Vector();
		CustomData customData;
		customData = null;
		for (Iterator it = ejbModuleAppSrv.getCustomDataItems(); it.hasNext();) {
				customData = (CustomData)it.next();
				if (customData != null) {
					Sheet.Set[] sets;
					sets = customData.createSheetSets(new EJBModuleModuleData(
						this, ejbModuleAppSrv));

					if((sets != null) && sets.length > 0) {
						for(int i = 0; i < sets.length; i++) {
							Server server = customData.getServer();
							sets[i].setName
							("EJB Module("+server.getShortName()+")");
							vector.add(sets[i]);
						}
					}

				}
		}
		Sheet.Set[] resultSets = new Sheet.Set[vector.size()];
		vector.copyInto(resultSets);
		return resultSets;
	}

	/**
	 * Same scheme for the EJB support, with names "EJB(<server short name>)" and RPCEJBData as the
	 * data source.
	 */
	private Sheet.Set[] createEJBSheetSets() {
		Vector vector = new Vector();
		Sheet.Set[] sets;
		EjbCustomData commonData = null;
		for (Iterator it = ejbAppSrv.getCustomDataItems(); it.hasNext();) {
	            commonData = (EjbCustomData)it.next ();
	            if (commonData != null) {
			sets = commonData.createSheetSets(new RPCEJBData(this));

            	    	if((sets != null) && (sets.length > 0)) {
                    		for(int i = 0; i < sets.length; i++) {
					Server server = commonData.getServer();
                            		sets[i].setName("EJB("+server.getShortName()+")");
                            		vector.add(sets[i]);
			    	}
                	}
			}
		}
                Sheet.Set[] tmpSets = new Sheet.Set[vector.size()];
                vector.copyInto(tmpSets);
		return tmpSets;
	}

	/**
	 * Adds a file as a secondary entry and marks it important; registerAppsrvEntry does the same.
	 */
	public void registerFileObject(FileObject fo) {
		registerEntry(fo);
	    fo.setImportant(true);
	}

	public void registerAppsrvEntry(FileObject fo) {
		registerEntry(fo);
	    fo.setImportant(true);
	}

    /**
     * Removes the secondary entry found for the file.
     */
    public void unregisterAppsrvEntry(FileObject fo) {
    	MultiDataObject.Entry e = this.findSecondaryEntry(fo);
        removeSecondaryEntry(e);
    }

	/**
	 * Helper to return true if we are in the template dir. If so we need to skip the
	 * creation of the callback to the AppServerCentralService
	 */
	public boolean inTemplateDir() {
		// Walks up from the primary file's folder and returns true if any ancestor is the IDE
		// templates folder.
		FileObject templates = ((DataFolder)TopManager.getDefault().getPlaces().folders().templates()).getPrimaryFile();
		FileObject fo = getPrimaryEntry().getFile().getParent();
		while (fo != null) {
			if (templates.equals(fo))
				return true;
			fo = fo.getParent();
	    }
		return false;
	}

	/**
	 * True only when a file with the primary's name and the given extension exists in the same
	 * folder and is backed by a file on disk.
	 */
	private boolean secondaryFileExists (String ext)
	{
		FileObject primary = getPrimaryFile ();
		FileObject secondary =
		primary.getParent ().getFileObject(primary.getName (), ext);
		if (secondary != null)
		{
			File f = FileUtil.toFile (secondary);
			if (f != null) return f.exists ();
		}
		return false;
	}

	public boolean ejbJarDDExists () 	{ return secondaryFileExists ("xmsjar"); }
	public boolean webWarDDExists ()	{ return secondaryFileExists ("xmswar"); }

    /**
     * Called from notifyEvent when a reference is added or removed; handleDelete reports deletion
     * to every reference held here.
     */
    void addAssembleeReference(AssembleeReference ref) {
    	assembleeReferences.add(ref);
    }

	void removeAssembleeReference(AssembleeReference ref) {
		assembleeReferences.remove(ref);
	}


	/**
	 * Hook for the new web service action; it passes the selected files on to
	 * newWebServiceFromWSDL.
	 */
	public static class RegisterCreateWebService implements NewWebServiceAction.WebServiceCreation {

        public void newWebService(Vector filesToAssemble) {
            newWebServiceFromWSDL(filesToAssemble);
        }
    }

    /**
     * The first element must be a WSDLDataObject. After a name and location dialog closed with OK,
     * a service is generated from it on a background thread while progress and the status line are
     * updated.
     */
    public static void newWebServiceFromWSDL(Vector filesToAssemble) {

		final WSDLDataObject dob = (WSDLDataObject)filesToAssemble.get(0);
        nameAndLocPanel_InitialFolder = dob.getFolder ();
        nameAndLocPanel_InitialName = NbBundle.getMessage(XMLServiceDataObject.class,
		  "WebServiceDefaultNamePrefix")
		  + dob.getName();
        // The default name is a bundle prefix plus the WSDL name, adjusted so that no xms file of
        // that name exists in the WSDL's folder.
        nameAndLocPanel_InitialName = FileUtil.findFreeFileName(
            nameAndLocPanel_InitialFolder.getPrimaryFile(),
                nameAndLocPanel_InitialName, "xms");

         // show panel to set name and location for the web service
        try {
            // invokeAndWait runs the modal dialog on the Swing thread and blocks this thread until
            // it closes; any failure is shown in an error dialog.
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    nameAndLocPanel = new NameAndLocationPanel(nameAndLocPanel_InitialName,
						NbBundle.getMessage(XMLServiceDataObject.class, "WebServiceTypeName"), nameAndLocPanel_InitialFolder);
                    nameAndLocPanel_DD = new DialogDescriptor(XMLServiceDataObject.nameAndLocPanel,
                    NbBundle.getMessage(XMLServiceDataObject.class, "NewWebServiceDlg_title"));
                    TopManager.getDefault().createDialog(nameAndLocPanel_DD).show();
                }
            });
         }
         catch (Exception exc) {
             NotifyDescriptor.Message nnd =
				 new NotifyDescriptor.Message(exc.getMessage(),
				 NotifyDescriptor.ERROR_MESSAGE);
             TopManager.getDefault().notify(nnd);
         }

         // continue only if the dialog was closed with OK
         if (nameAndLocPanel_DD.getValue() == NotifyDescriptor.OK_OPTION) {
             // Generation runs on a RequestProcessor thread, and each status line update is passed
             // back to the Swing thread with invokeLater.
             new RequestProcessor().post(new Runnable() {
                 public void run() {
                         ProgressObject progress = new ProgressObject();
                         progress.startTask(NbBundle.getMessage(WSFromWSDLGenerator.class, "TXT_Generating_WebService"), 100);

                         // generate web service
                         String servicePackage = nameAndLocPanel.getClassName();
                                DataFolder serviceFolder = nameAndLocPanel.getTargetFolder();

                         WSFromWSDLGenerator jaxrpgenerator = new WSFromWSDLGenerator(
                             dob,
                             servicePackage,
                             serviceFolder,
                             servicePackage + "_EJB",
                             serviceFolder);
 		                     final TopManager mgr = TopManager.getDefault();
                          SwingUtilities.invokeLater (new Runnable() {
                              public void run () {
                                  mgr.setStatusText(
                                     NbBundle.getMessage(WSFromWSDLGenerator.class ,
                                     "TXT_Generating_WebService"));
		                        }
                          });
                          // Progress is recorded at 33 before generation, 90 after it, then 100
                          // and finished.
                          progress.recordWork(33);

                         try {
                             jaxrpgenerator.generateWebService();
                             progress.recordWork(90);
                             } catch (GenerateException exc) {
                                 final GenerateException ex = exc;
                                 new RequestProcessor().post(new Runnable() {
                                     public void run() {
                                         TopManager.getDefault().notifyException(ex);
                                     }
                                 });
                                 SwingUtilities.invokeLater (new Runnable() {
                                     public void run () {
                                         mgr.setStatusText(NbBundle.getMessage(WSFromWSDLGenerator.class,
                                             "TXT_Cannot_Generate_WebService")); }
                                 });
                                 progress.finished();
                                 return;
                         } // catch

                         progress.recordWork(100);

                         SwingUtilities.invokeLater (new Runnable() {
                             public void run () {
                                 mgr.setStatusText(NbBundle.getMessage(WSFromWSDLGenerator.class,
                                     "TXT_Finished_Generating_WebService")); }
                         });
                         progress.finished();
                 } // run
             });
         } // if
    }

    /**
     * Cookie that starts publishing the service to a registry.
     */
    class PublishToRegistryCookieImpl implements PublishToRegistryCookie {

        private XMLServiceDataObject        dob;

        PublishToRegistryCookieImpl(XMLServiceDataObject dob) {
            this.dob = dob;
        }

        public void publishToRegistry() {
            // When the log flag test passes, the registry selection dialog is shown; otherwise a
            // PublishToUDDIWizard is constructed for the data object.
            if (LogFlags.lgr.test(5, LogFlags.module, 2, 1)) {
                invokePublishDialog();
            } else {
                PublishToUDDIWizard wiz = new PublishToUDDIWizard(dob);
            }
        }

        /**
         * Shows a modal registry chooser, and when it closes with the first close button, opens
         * the selected registry's tools URL in the browser.
         */
        private void invokePublishDialog() {
            SelectUDDIRegistryPanel panel = new SelectUDDIRegistryPanel();

            // The close buttons override the default cancel behaviour so we can
            // tell which button was pressed.
	    	final JButton[] CLOSE_BUTTON = panel.getCloseButtons();
            DialogDescriptor dialogDescriptor = new DialogDescriptor(panel,
				NbBundle.getMessage(PublishToRegistryCookieImpl.class, "MSG_Publish_To_UDDI"), true,
				CLOSE_BUTTON, CLOSE_BUTTON[0], DialogDescriptor.DEFAULT_ALIGN, null, null);

            Dialog dialog = TopManager.getDefault().createDialog(dialogDescriptor);
			panel.setParentDialog ( dialog );

            dialog.show();

            // The first close button means confirm; any other closing value does nothing.
            if (dialogDescriptor.getValue() == CLOSE_BUTTON[0]) {
                int selectedIndex = panel.getIndexOfSelectedRegistry();
                String url = UDDIRegistriesUtilities.getRegistryData().getRegistryAt(selectedIndex).getToolsURL();

                TopManager theTopManager = TopManager.getDefault();
                theTopManager.setStatusText(NbBundle.getMessage(PublishToRegistryCookieImpl.class,
					"MSG_Launching_Web_Browser_On_URL",
					url));

                URL theURL = null;
                try {
                    theURL = new URL(url);
                    theTopManager.showUrl(theURL);
                }
                catch (MalformedURLException malformedURLExcep) {
                    // A malformed URL is reported in an error dialog, and its trace is printed
                    // only in debug mode.
                    NotifyDescriptor.Message n = new NotifyDescriptor.Message(
                        NbBundle.getMessage(PublishToRegistryCookieImpl.class,
                            "MSG_Unable_To_Launch_Browser",
                            url,
                            malformedURLExcep.toString()),
                        NotifyDescriptor.ERROR_MESSAGE);
                    TopManager.getDefault().notify(n);
                    if (LogFlags.debug) {
                        malformedURLExcep.printStackTrace();
                    }
                }
                // The status line is cleared whether or not the browser could be launched.
                theTopManager.setStatusText("");
            }
        }
    }

}
