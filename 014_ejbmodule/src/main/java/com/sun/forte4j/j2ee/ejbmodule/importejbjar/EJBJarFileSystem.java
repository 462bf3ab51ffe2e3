/*
 * File system over an EJB jar file object. All behaviour is inherited from J2EEJarFileSystem; only
 * the serial version is set here.
 */
package com.sun.forte4j.j2ee.ejbmodule.importejbjar;

import com.sun.forte4j.j2ee.lib.dataobject.J2EEJarFileSystem;

import org.openide.filesystems.FileObject;

public class EJBJarFileSystem extends J2EEJarFileSystem {

    static final long serialVersionUID = -6001631699648356875L;

    public EJBJarFileSystem (FileObject fo) {
        super(fo);
    }

}
