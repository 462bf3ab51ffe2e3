/*
 * Test action that feeds deployment descriptors from fixed resource files into an assembly data
 * object, one per call. Parallel static tables give each file's path and module type, and a shared
 * static index chooses the next entry. The descriptor is parsed into a schema2beans graph and
 * passed to updateDD.
 */
package com.sun.forte4j.j2ee.appasm.actions;

import com.sun.forte4j.j2ee.appasm.AsmDataObject;
import com.sun.forte4j.j2ee.lib.appasm.Assemblee;

import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.Repository;
import org.openide.loaders.DataObject;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.actions.NodeAction;

public class UpdateTestModuleAction extends NodeAction {


    /**
     * Type codes used as values in ddFileType; getGraph builds a graph only for the EJB module and
     * web app codes.
     */
    static final int TEST_TYPE_EJBMODULE = 1;
    static final int TEST_TYPE_WEBAPP = 2;
    static final int TEST_TYPE_CLIENTAPP = 3;

    
    /**
     * Locates the file in the global repository, loads it into a new Assemblee of the matching
     * kind, and returns the parsed descriptor graph. Any exception is printed and null is
     * returned.
     */
    private BaseBean getGraph(String fileName, int type) {
	try {
	    FileObject fo = Repository.getDefault().findResource(fileName);
	    switch(type) {
		case TEST_TYPE_EJBMODULE: {
		    Assemblee assemblee = new Assemblee.EjbAssemblee();
		    assemblee.setDeploymentDescriptor(fo.getInputStream());
		    return assemblee.getCurrentDeploymentDescriptor();
		}
		case TEST_TYPE_WEBAPP: {
		    Assemblee assemblee = new Assemblee.WebAppAssemblee();
		    assemblee.setDeploymentDescriptor(fo.getInputStream());
		    return assemblee.getCurrentDeploymentDescriptor();
		}
		// Unlisted codes, including the client app code, yield null.
		default:
		    return null;
	    }
	} catch (Exception e) {
	    System.out.println("Test Exception "+e);
	    e.printStackTrace();
	}
	return null;
    }
    
    protected boolean surviveFocusChange() {
        return false;
    }

    /**
     * The label shows the file at the current index, which is the one used by the last update
     * rather than the next.
     */
    public String getName() {
        return "[Test] Update module "+ddFileNames[nextDD];
    }

    public org.openide.util.HelpCtx getHelpCtx() {
	return null;
    }

    public boolean enable(Node[] nodes) {
        if ( nodes.length == 1 ) {
            return true;
        } else {
            return false;
        }
    }

    protected void performAction(Node[] nodes) {
        if ( nodes.length != 1 ) { return; }

        DataObject dob = (DataObject)nodes[0].
            getCookie(DataObject.class);

	if ( dob == null || ! (dob instanceof AsmDataObject) ) { return; }

	// if we're empty start up from zero
	if ( ((AsmDataObject)dob).getComponents().length == 0 ) {
	    // An assembly with no components resets the cycle, so the increment below starts from
	    // index 0.
	    nextDD = 0;
	}

	// Advances and wraps the shared index. With the single entry, ++nextDD gives 1, which equals
	// the length, so it returns to 0 and entry 0 is always used.
	if ( ++nextDD == ddFileNames.length ) { nextDD = 0; }

	BaseBean newGraph = getGraph(ddFileNames[nextDD], ddFileType[nextDD]);

	((AsmDataObject)dob).updateDD(newGraph);
    }

    /**
     * Parallel arrays: ddFileType[i] is the type code for ddFileNames[i], and both must keep the
     * same length.
     */
    static String[] ddFileNames = {"appasm/test/ejb_tst1_update.xml"};
    static int[] ddFileType = {1};
    static int nextDD = 0;

}
