/*
 * Lets an application client object act as a compile, build or clean cookie by forwarding the
 * request to the source file of its main class. On each addToJob it reads the current main class
 * name from the application client object, turns that name into a source path, and looks up the
 * matching data object in the repository. The found object is cached along with the name it came
 * from, and the cache is cleared when the name changes. The three nested classes fix which cookie
 * type is asked for, so the main class's object is asked for the same kind of cookie.
 */
package com.sun.forte4j.j2ee.appclient.actions;

import com.sun.forte4j.j2ee.appclient.ACDataObject;
import com.sun.forte4j.j2ee.lib.dataobject.J2eeBundle;

import org.openide.TopManager;
import org.openide.compiler.CompilerJob;
import org.openide.cookies.CompilerCookie;
import org.openide.filesystems.FileObject;
import org.openide.loaders.CompilerSupport;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectNotFoundException;
import org.openide.loaders.MultiDataObject;

/**
 * Allows Application Client DataObject to act as a CompilerCookie,
 * delegating the calls to the CompilerCookie of the main class's java DataObject.
 */
public class ACCompilerSupport extends CompilerSupport {
    
    /** Creates new ACCompilerSupport
     */
    protected ACCompilerSupport(ACDataObject acDataObject, Class aCookieClass) {
        // The superclass needs a file entry, so the primary entry of the application client object
        // is used; cookieClass is kept so that addToJob later asks the main class's object for the
        // same cookie type.
        super(((MultiDataObject)acDataObject).getPrimaryEntry(), aCookieClass);
        cookieClass = aCookieClass;
        acDO = acDataObject;
    }
    
    /** The main class will be added to the job.
     * @param job job to add to
     * @param depth depth to compile */
    public void addToJob (CompilerJob job, org.openide.compiler.Compiler.Depth depth) {

        String className = acDO.getJavaMain();
        // With no main class set, nothing is added to the job.
        if (className == null)
            return;
        // A different main class name clears the cached object. For example, a change from
        // "a.Main" to "b.Main" forces a new lookup.
        if (!className.equals(mainClassName)) {
            jdo = null;
            mainClassName = className;
        }
        if (jdo == null) {
            findJavaDataObject();
            // If no source is found, jdo stays null, the job is left unchanged, and the next call
            // retries the lookup.
            if (jdo == null) {
                return;
            }
        }
        ((CompilerCookie)jdo.getCookie(cookieClass)).addToJob(job, depth);
        
    }

    private void findJavaDataObject() {
        // A class name such as "com.x.Main" becomes the resource path "com/x/Main.java".
        String resource = mainClassName.replace('.','/')+".java";
        FileObject fo = TopManager.getDefault().getRepository().findResource(resource);
        try {
            if (fo != null)
                jdo = DataObject.find(fo);
        }
        catch (DataObjectNotFoundException e) {}
        return;
    }
    
    ACDataObject acDO;
    String mainClassName;
    DataObject jdo;
    Class cookieClass;
    static final J2eeBundle bundle = new J2eeBundle(ACDataObject.class);

    public static class Compile extends ACCompilerSupport implements CompilerCookie.Compile {
        public Compile (ACDataObject acDataObject) {
            super(acDataObject, org.openide.cookies.CompilerCookie.Compile.class);
        }
        
    }

    public static class Build extends ACCompilerSupport implements CompilerCookie.Build {

        public Build (ACDataObject acDataObject) {
            super(acDataObject, org.openide.cookies.CompilerCookie.Build.class);
        }
        
    }

    public static class Clean extends ACCompilerSupport implements CompilerCookie.Clean {

        public Clean (ACDataObject acDataObject) {
            super(acDataObject, org.openide.cookies.CompilerCookie.Clean.class);
        }
        
    }
    
}
