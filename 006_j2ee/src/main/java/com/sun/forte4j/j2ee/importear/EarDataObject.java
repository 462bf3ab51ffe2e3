/*
 * Represents an EAR file and keeps three views of it, each built lazily: a model of the archive,
 * its application descriptor, and an import-settings graph. The graph is stored in a sibling file
 * with the same base name and extension "ies". getEarImport parses that sibling if it exists;
 * otherwise it builds a default graph by walking the descriptor's modules and each EJB module's
 * beans. Editors change the graph through the find, add and get helpers and then call
 * setModified(true), which attaches a Save cookie. save writes the graph back and clears the flag.
 * extract hands the graph and model to ExtractEarFile.
 */
package com.sun.forte4j.j2ee.importear;

import com.sun.forte4j.j2ee.appasm.dd.application.gen.Application;
import com.sun.forte4j.j2ee.appasm.dd.application.gen.Module;
import com.sun.forte4j.j2ee.importear.extract.EarModel;
import com.sun.forte4j.j2ee.importear.extract.EarModelImpl;
import com.sun.forte4j.j2ee.importear.extract.ExtractEarFile;
import com.sun.forte4j.j2ee.importear.gen.Classes;
import com.sun.forte4j.j2ee.importear.gen.Dd;
import com.sun.forte4j.j2ee.importear.gen.FfjEarImport;
import com.sun.forte4j.j2ee.importear.gen.FfjEjbImport;
import com.sun.forte4j.j2ee.importear.gen.FfjModuleImport;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EnterpriseBeans;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Entity;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.MessageDriven;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Session;

import java.io.IOException;
import java.io.OutputStream;

import org.netbeans.modules.j2ee.impl.ServerExecSupport;
import org.openide.cookies.SaveCookie;
import org.openide.filesystems.FileLock;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObjectExistsException;
import org.openide.loaders.MultiDataObject;
import org.openide.nodes.CookieSet;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;

public class EarDataObject extends MultiDataObject {

    protected String importPolicy = new String();
    /**
     * The next three fields are filled by getModel, getApplication and getEarImport respectively,
     * and stay null until the matching getter first runs.
     */
    protected EarModel model;
    protected Application app;
    protected FfjEarImport earImport;

    /**
     * Created on first request by getServerExecSupport, so every lookup after that returns this
     * same instance.
     */
    private ServerExecSupport serverExecSupport = null;
    
    public EarDataObject(FileObject fo, EarDataLoader loader) throws DataObjectExistsException {
        super(fo, loader);
        init();
    }
    
    private void init(){
        // The return value is discarded; the call only touches the object's cookie set during
        // construction.
        getCookieSet();
    }
    
    /**
     * Get the help context for this data object.
     * @return the context
     */
    public HelpCtx getHelpCtx() {
	return HelpCtx.DEFAULT_HELP;
    }

    /**
     * Create a visual data node.
     * @return the node
     */
    protected Node createNodeDelegate() {
	return new EarDataNode(this);
    } 
    
    /**
     * Any request for ServerExecSupport, or for a supertype of it, gets the one support instance
     * of this object. All other classes go to the normal cookie lookup.
     */
    public Node.Cookie getCookie(Class clazz) {
        // The test is on supertypes, so a request for Node.Cookie itself also returns the exec
        // support instead of going through the normal lookup.
        if (clazz.isAssignableFrom(ServerExecSupport.class)) {
	    return getServerExecSupport();
	} else {
            return super.getCookie(clazz);
        }
    }

    private ServerExecSupport getServerExecSupport() {
	if (serverExecSupport == null) {
	    serverExecSupport = new ServerExecSupport(this);
	}
	return serverExecSupport;
    }    
    
    /**
     * The getters run first, so the graph and model both exist before extraction starts. Any
     * IOException propagates to the caller, such as ExtractEarAction, which reports it.
     */
    void extract() throws IOException  {
        FfjEarImport earImpl = getEarImport();
        EarModel modelImpl = getModel();
        ExtractEarFile extractEarFile = new ExtractEarFile(this, earImpl, modelImpl);
        extractEarFile.extract();
    }

    public EarModel getModel() {
	// The model is built from the primary file once and then reused for every caller, including
	// the default-import walk and the bean children.
	if (model == null) {
	    model = new EarModelImpl(getPrimaryFile());
	}

	return model;
    }
    
    public Application getApplication() {
        // If reading the descriptor throws, app stays null and the next call tries again, so
        // callers must handle a null result.
        if (app == null) {
            try {
                app = getModel().getApplication();
            } catch (Exception ex) {
                app = null;
            }
        }
        return app;
    }

    public FileObject getImportFile() {
	FileObject pfile = getPrimaryFile();
	EarDataLoader loader = (EarDataLoader) getLoader();

	// Looks for a file with the same base name and extension "ies" in the same folder, for example
	// app.ies next to app.ear, and returns null when there is none.
	FileObject thisImport = FileUtil.findBrother(pfile, "ies");
	return thisImport;
    }
    
    public FfjEarImport getEarImport() {
        
        // A missing ies file leads to a default graph built from the descriptor; an existing one
        // is parsed. Any exception is dropped, and the method returns whatever earImport then
        // holds, which may still be null.
        if (earImport == null) {
            try {
                FileObject fo = getImportFile();
                if (fo == null)
                    createDefaultImport();
                else
                    earImport = FfjEarImport.createGraph(fo.getInputStream());
            } catch (Exception ex) {
            }
        }
        return earImport;
    }
    
    public void setModified(boolean modified, String property) {
        CookieSet cs = getCookieSet();
	// The Save cookie is present exactly while the object is marked modified.
	Save save = (Save) cs.getCookie(com.sun.forte4j.j2ee.importear.EarDataObject.Save.class);
	if (modified && save == null) {
	    cs.add(new Save());
	} else if (!modified && save != null) {
	    cs.remove(save);
	}
        // Only changes to modified fire an event, with null old and new values, under the given
        // property name; the one-argument form passes an empty string.
        if (modified)
            firePropertyChange(property, null, null);
        super.setModified(modified);
    }    

    public void setModified(boolean modified) {
        setModified(modified, "");
    }
    
    /**
     * The graph is written directly from the field, so getEarImport must have run before this
     * point.
     */
    public void save() throws IOException {
        EarDataLoader loader = (EarDataLoader) getLoader();
        String ext = "ies";
        FileObject fo = getImportFile();
        FileObject primaryFile = getPrimaryFile();
        FileLock lock = null;
        try {
            // Creates the sibling in the primary file's folder, for example app.ies for app.ear,
            // so the next getImportFile call finds it.
            if (fo == null)
                fo = primaryFile.getParent().createData(primaryFile.getName(), ext);
            // The lock is held for the whole write. The stream is closed before the lock is
            // released, and the lock is released even if the write fails.
            lock = fo.lock();
            OutputStream os = fo.getOutputStream(lock);
            try {
                earImport.write(os);
            } finally {
                os.close();
            }
        } finally {
            if (lock != null) lock.releaseLock();
        }
        // The object is marked clean only after a successful write; this also removes the Save
        // cookie.
        setModified(false);
    }

    /**
     * The cookie that setModified adds and removes; it delegates to the outer save so the IDE's
     * save goes through the same locked write.
     */
    private class Save implements SaveCookie {
	public void save() throws IOException {
	    EarDataObject.this.save();
	}
	
    }
    
    /** 
     * Populates the Ear Module Import with the modules and Ejbs  
     */
    
    private void createDefaultImport() {
                
        EarModel modelImpl = getModel();
        
        // Replaces any earlier graph, and its Dd and Classes get the default policy before any
        // module entries are added.
        earImport = FfjEarImport.createGraph();

        earImport.setImportPolicy(ImportPolicyHelper.DEFAULT);
                
        earImport.setDd(createDefaultDd());
        
        earImport.setClasses(createDefaultClasses());             
      
        // Called to fill the app field, which the following code reads directly.
        getApplication();        
        
        if (app != null) {
            Module[] modules = app.getModule();

            int modulesLen = app.sizeModule();
            
            String ejbModuleName = null;
            
            // Each module gets one module import keyed by its URI. EJB modules also get one EJB
            // import per bean: sessions first, then entities, then message-driven beans.
            for (int i = 0; i < modulesLen; i++) {
            
                Module module = modules[i];

                // Checks run in the order ejb, connector, java, web, so a module gets an entry for
                // the first kind it declares and none if it declares none.
                if (module.getEjb() != null) { // ejb modules
                
                   ejbModuleName = module.getEjb();

                   // This must come before the bean entries, because addEjbImport finds the module
                   // import by URI and adds nothing if it is absent.
                   addModuleImport(ejbModuleName);
                   
                   try {
                
                        // If the ejb-jar cannot be read, the catch below skips this module's
                        // beans, keeps its module import and continues with the next module.
                        EnterpriseBeans entBeans = modelImpl.getEjbJar(ejbModuleName, null).getEnterpriseBeans();

                        if (entBeans != null) { 

                            Session[] sessions = entBeans.getSession();
                            int ssLen = entBeans.sizeSession();
                            for (int j = 0; j < ssLen; j++) {            
                                 addEjbImport(ejbModuleName, sessions[j].getEjbName());
                            }

                            Entity[] ents = entBeans.getEntity();
                            int entLen = entBeans.sizeEntity();
                            for (int j = 0; j < entLen; j++) {            
                                 addEjbImport(ejbModuleName, ents[j].getEjbName());
                            }                    

                            MessageDriven[] mds = entBeans.getMessageDriven();
                            int mdsLen = entBeans.sizeMessageDriven();
                            for (int j = 0; j < mdsLen; j++) {            
                                 addEjbImport(ejbModuleName, mds[j].getEjbName());
                            }                    
                        } 

                   } catch (Exception ex) {} 
                 
                } else
                    if (module.getConnector() != null) {
                        addModuleImport(module.getConnector());
                    } else
                        if (module.getJava() != null) {
                            addModuleImport(module.getJava());
                        } else
                            if (module.getWeb() != null) {
                               // For web modules, the key is the web-uri value rather than the
                               // module element itself.
                               addModuleImport(module.getWeb().getWebUri());
                            } 
            }
        
        }
    }
    
    /**
     * Builds a fresh object on each call, so entries never share one Dd. It holds the default
     * policy and an empty location.
     */
    public Dd createDefaultDd() {
        
        Dd dd = new Dd();
        dd.setImportPolicy(ImportPolicyHelper.DEFAULT_POLICY);                
        dd.setLocation("");
        return dd;
    }
    
    public Classes createDefaultClasses() {
        Classes classes = new Classes();
        classes.setImportPolicy(ImportPolicyHelper.DEFAULT_POLICY);                
        return classes;
    }
    
    /**
     * Scans linearly for an exact URI match and returns the first one, or null if none matches.
     * uri must not be null, and each getEarImport call may build the graph on first use.
     */
    public FfjModuleImport findModuleImport(String uri) {
        for(int i = 0; i < getEarImport().sizeFfjModuleImport(); i++) { 
            if (uri.equals(getEarImport().getFfjModuleImport(i).getUri() ))
                return getEarImport().getFfjModuleImport(i);
        }        
         return null;
    }

    /**
     * Appends without checking for an existing entry with the same URI; getModuleImport is the
     * find-or-add form.
     */
    public FfjModuleImport addModuleImport(String uri) {
        
        FfjModuleImport fmi = new FfjModuleImport();
        fmi.setUri(uri);
        fmi.setDd(createDefaultDd());
        fmi.setClasses(createDefaultClasses());             
         
        getEarImport().addFfjModuleImport(fmi);
        return fmi;
    }

    public FfjModuleImport getModuleImport(String uri) {
        FfjModuleImport fmi = findModuleImport(uri);
        if (fmi == null)
            fmi = addModuleImport(uri);
        return fmi;
   }         
    
    /**
     * Returns null either when the module has no import entry or when no bean entry in it has that
     * name.
     */
    public FfjEjbImport findEjbImport(String uri, String ejbName) {
       FfjModuleImport mi = findModuleImport(uri); 
       if (mi != null)
       {
          for(int i = 0; i < mi.sizeFfjEjbImport(); i++) { 
            if (ejbName.equals(mi.getFfjEjbImport(i).getEjbName() ))
                return mi.getFfjEjbImport(i);
           }           
         return null; 
       }
       else
           return null;
    }
   
    /**
     * Adds no entry and returns null when the module import for uri does not exist.
     */
    public FfjEjbImport addEjbImport(String uri, String ejbName) {
       FfjModuleImport mi = findModuleImport(uri); 
       if (mi != null)
       {
         FfjEjbImport ei = new FfjEjbImport();
         ei.setEjbName(ejbName);
         ei.setDd(createDefaultDd());      
         mi.addFfjEjbImport(ei);
         return ei;
       }
       else
          return null;
    }

    /**
     * Find-or-add. For example, when a.jar has a module import without bean B, a call with "a.jar"
     * and "B" adds B with a default Dd; when a.jar has no module import, it returns null.
     */
    public FfjEjbImport getEjbImport(String uri, String ejbName) {
        FfjEjbImport ei = findEjbImport(uri, ejbName);
        if (ei == null)
            ei = addEjbImport(uri, ejbName);
        return ei;
   }

}
