/*
 * Resolves the folder beside a data object that holds its generated server or client code.
 */
package com.sun.forte4j.webdesigner.jaxrpc;

import java.io.IOException;

import org.openide.filesystems.FileObject;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataObject;

public class JAXRPCUtil
{

    public static FileObject getPackageDir(DataObject wsdo, boolean server) {
        FileObject fo = null;
	try {
	    // Example: a data object named Calc gives CalcGenServer when server is true, else
	    // CalcGenClient.
	    DataObject dataObject = DataFolder.create(wsdo.getFolder(), 
						      (server) ? wsdo.getName()+ "GenServer" : wsdo.getName() + "GenClient");
	    if (dataObject != null)
		fo = dataObject.getPrimaryFile();
	}
	catch (IOException e) {
	    e.printStackTrace();
	    // The IOException is rethrown unchecked, carrying only its message.
	    throw new RuntimeException(e.getMessage());
	}
        return fo;
    }

}
