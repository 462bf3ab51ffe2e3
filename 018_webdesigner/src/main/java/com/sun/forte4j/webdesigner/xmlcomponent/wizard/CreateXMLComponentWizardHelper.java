/*
 * Holds the choices gathered by the XML component wizard: component name, target package folder,
 * start constructor, collection class and EJB reference cookie. Each value has a plain getter and
 * setter. One instance is passed to the wizard's panel, and the wizard's instantiate step reads
 * the values back to create the component.
 */
package com.sun.forte4j.webdesigner.xmlcomponent.wizard;

import com.sun.forte4j.j2ee.lib.cookies.EjbRefCookie;

import java.io.Serializable;

import org.openide.loaders.DataFolder;
import org.openide.src.ClassElement;
import org.openide.src.ConstructorElement;

public class CreateXMLComponentWizardHelper implements Serializable {

    /**
     * Starts empty rather than null. The other fields stay null until set, and no setter checks
     * its argument.
     */
    private String xmlComponentName = "";
    private DataFolder packageFolder = null;
    private ConstructorElement startMethod = null;
    private ClassElement collectionClass = null;
    private EjbRefCookie ejbRefCookie = null;

    public String getXMLComponentName() {
        return xmlComponentName;
    }
    public void setXMLComponentName(String name) {
        xmlComponentName = name;
    }

    public DataFolder getPackageFolder() {
        return packageFolder;
    }
    public void setPackageFolder(DataFolder df) {
        packageFolder = df;
    }

    public void setStartMethod(ConstructorElement cons) { 
        startMethod = cons;
    }
    public ConstructorElement getStartMethod() { 
        return startMethod;
    }

    public void setCollectionClass(ClassElement c) { 
        collectionClass = c;
    }
    public ClassElement getCollectionClass() { 
        return collectionClass;
    }

    public EjbRefCookie getEjbRefCookie() { 
        return ejbRefCookie;
    }
    public void setEjbRefCookie(EjbRefCookie ck) { 
        ejbRefCookie = ck;
    }

}
