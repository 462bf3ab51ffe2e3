package com.sun.forte.st.ipe.customactions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.HashMap;

import javax.swing.Action;

import junit.framework.TestCase;

import org.netbeans.core.Main;
import org.openide.cookies.InstanceCookie;
import org.openide.filesystems.FileLock;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.LocalFileSystem;
import org.openide.filesystems.Repository;
import org.openide.loaders.DataObject;

/* A custom dbx action as New Dbx Custom Action writes it into the Debug menu folder: the IDE
   recognises the file, and its instance is the action named in the wizard. */

public class CustomActionLoaderTest extends TestCase {

    public void testDbxActionFileIsTheCustomAction() throws Exception {
	System.setProperty("java.awt.headless", "true"); // NOI18N
	File dir = File.createTempFile("dbxaction", ""); // NOI18N
	dir.delete();
	dir.mkdirs();
	Main.start(dir);

	FileObject debug = Repository.getDefault().getDefaultFileSystem().findResource("Menu/Debug"); // NOI18N
	HashMap map = new HashMap();
	map.put("WizardData_name", "Print x and y"); // NOI18N
	map.put("WizardData_script", "print x\nprint y"); // NOI18N
	// as InitiateWizardAction writes it
	FileObject fo = debug.createData("DbxCustomAction_1", InitiateWizardAction.fileExt); // NOI18N
	FileLock lock = fo.lock();
	OutputStream os = fo.getOutputStream(lock);
	new ObjectOutputStream(os).writeObject(map);
	os.close();
	lock.releaseLock();

	InstanceCookie ic = (InstanceCookie) DataObject.find(fo).getCookie(InstanceCookie.class);
	assertNotNull(ic);
	Object o = ic.instanceCreate();
	assertTrue(o instanceof CustomAction);
	assertEquals("Print x and y", ((Action) o).getValue(Action.NAME)); // NOI18N
    }

    /* A .dbxaction file holds the wizard's map of strings; one holding an object of any other
       class is not read. */
    public void testDbxActionFileWithOtherClassIsRefused() throws Exception {
	File dir = File.createTempFile("dbxaction", ""); // NOI18N
	dir.delete();
	dir.mkdirs();
	HashMap map = new HashMap();
	map.put("WizardData_name", new StringBuffer("Print x")); // NOI18N
	ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(new File(dir, "Other." + InitiateWizardAction.fileExt))); // NOI18N
	oos.writeObject(map);
	oos.close();
	LocalFileSystem fs = new LocalFileSystem();
	fs.setRootDirectory(dir);
	try {
	    CustomActionLoader.readMap(fs.findResource("Other." + InitiateWizardAction.fileExt)); // NOI18N
	    fail("read a map holding a " + StringBuffer.class.getName()); // NOI18N
	} catch (IOException expected) {
	}
    }
}
