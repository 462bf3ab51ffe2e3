/*
 * Wraps one EJBModuleDataObject so a command-line helper can script it: the static createEJBModule
 * builds a new module from bean data objects, and the instance methods pass their work to the
 * wrapped module. The wrapped module is set through setObject, either directly or by the
 * one-argument constructor. It must be set before any instance method except help is called. help
 * returns the text signatures of the callable operations.
 */
package com.sun.forte4j.j2ee.ejbmodule;

import com.sun.forte4j.j2ee.ejb.EJBeanDataObject;
import com.sun.forte4j.j2ee.ejb.types.EntJavaBean;
import com.sun.forte4j.j2ee.packaging.PackagingIOException;

import java.io.IOException;
import java.util.Vector;

import org.netbeans.commandline.CommandHelper;
import org.netbeans.modules.classclosure.ClassClosure;
import org.netbeans.modules.classclosure.ClassClosureException;
import org.netbeans.modules.j2ee.server.app.AppServer;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataObjectCommand;

public class EJBModuleDataObjectCommand extends DataObjectCommand implements CommandHelper {

    /**
     * The module that every instance method delegates to; it is assigned only in setObject.
     */
    EJBModuleDataObject dob;

    public EJBModuleDataObjectCommand() {
    }

    public EJBModuleDataObjectCommand(EJBModuleDataObject ddo) {
	setObject(ddo);
    }

    public static EJBModuleDataObject createEJBModule(DataFolder folder,
						      String name,
						      EJBeanDataObject[] beans)
	throws IOException {


	// Collects each data object's EntJavaBean; a null array leaves the list empty, so the module
	// is created with no beans.
	Vector am = new Vector();

	if(beans!=null) {
	    for(int i=0; i<beans.length; i++) {
		am.add(beans[i].getEntJavaBean());
	    }
	}


	return (EJBModuleDataObject)EJBModuleDataObject.newEJBModule (am, name, folder);
    }

    public void addEjb(EJBeanDataObject[] beans) {
	// Rejects a null or empty array before any bean is read or the module is touched.
	if (beans==null || beans.length==0)
	    throw new IllegalArgumentException();
	EntJavaBean[] beans2 = new EntJavaBean[beans.length];
	for (int i=0; i<beans2.length; i++)
	    beans2[i]=beans[i].getEntJavaBean();
	dob.addEJB(beans2);
    }

    public boolean isBroken() {
	return dob.isBroken();
    }

    public void exportJar(AppServer target) 
	throws PackagingIOException, ClassClosureException {

	dob.writeEJBJar(false, target, null, new ClassClosure());
    }

    public void rename(String name) throws IOException {
	dob.handleRename(name);
    }

    public void setObject(Object obj) {
	super.setObject(obj);
	// A value that is not an EJBModuleDataObject throws ClassCastException here, after
	// super.setObject has already stored it.
	dob=(EJBModuleDataObject)obj;
    }

    public Object getObject() {
	return dob;
    }

    /**
     * These lines must match the public operations above, since they are the only description the
     * command helper shows.
     */
    public String help() {
	return "\n" +
	    "static EJBModuleDataObject createEJBModule(DataFolder folder, String name, EJBeanDataObject[] ejbs)\n" +
		"addEjb(EJBeanDataObject[] beanObjects)\n"+
		"boolean isBroken()\n"+
		"exportJar(AppServer target)\n"+
		"rename(String name)";
    }

}
