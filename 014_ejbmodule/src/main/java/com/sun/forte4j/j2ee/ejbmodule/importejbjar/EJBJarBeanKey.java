/*
 * Key for one enterprise bean: its ejb name plus its home and remote class files. Values are fixed
 * once constructed. Ordering and string form come only from the name.
 */
package com.sun.forte4j.j2ee.ejbmodule.importejbjar;

import org.openide.filesystems.FileObject;

public  class EJBJarBeanKey implements Comparable {

    private String ejbName;
    private FileObject home;
    private FileObject remote;
    
    public EJBJarBeanKey(String nam, FileObject hom, FileObject rem) {
	ejbName = nam;
	home = hom;
	remote = rem;
    }
    
    public FileObject getHome() {return home;}
    public FileObject getRemote() {return remote;}
    public String getEjbName() {return ejbName;}
    public String toString() {return getEjbName();}
    /**
     * This works on any object through its toString. Two keys with the same name compare equal, so
     * a TreeSet keeps only one of them.
     */
    public int compareTo(Object o) {return toString().compareTo(o.toString());}
}
