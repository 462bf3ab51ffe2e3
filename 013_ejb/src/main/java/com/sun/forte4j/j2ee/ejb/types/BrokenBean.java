package com.sun.forte4j.j2ee.ejb.types;

import org.netbeans.api.java.classpath.ClassPath;
import org.openide.filesystems.FileObject;

/** A class which allows to obtain information about a broken bean.
 * It loads only minimal DD and doesn't need anything else
 *
 */

public class BrokenBean extends EntJavaBean {
    
    /** Creates a new instance of BrokenBean
     * @param filename the filename of the deployment descriptor
     * relative to compile-time classpath root
     */
    public BrokenBean(String filename) {
        // Every call is delegated to a BrokenBeanImpl built only from the descriptor file name.
        super(new BrokenBeanImpl(filename));
    }

    /**
     * Return the EJB name.
     * @return return the ejb name.
     */
    public String getName(){
        return delegate.getEjbName();
    }
   
    /**
     * Return the name of primary file.
     * @return primary file.
     */
    public FileObject getPrimaryFile() {
        // we may return here null, since broken bean doesn't have deployment or class files
        // so editing of the files will not be provided for broken beans
        ClassPath cp= ClassPath.getClassPath(null,ClassPath.COMPILE);
        // Looks the file up on the compile classpath with no context file, so the result can be
        // null when it is not found.
        return cp.findResource(getPrimaryFileAsString());
    }

    /** Help method - obtains a String representing the primary file in the filesystem.
    */
    public String getPrimaryFileAsString() {
        // The cast holds because the constructor always installs a BrokenBeanImpl as the delegate.
        return ((BrokenBeanImpl)delegate).getFileName();
    }
    
}
