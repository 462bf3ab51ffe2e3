/*
 * Supplies archive entries when an application data object is packaged: getEntries asks the
 * AsmDataObject for its EAR content, using the server held by the superclass and the passed list
 * of data objects, and copies every entry into the caller's set.
 */
package com.sun.forte4j.j2ee.appasm.util;

import com.sun.forte4j.j2ee.appasm.AsmBundle;
import com.sun.forte4j.j2ee.appasm.AsmDataObject;
import com.sun.forte4j.j2ee.lib.util.AppServerSupport;
import com.sun.forte4j.j2ee.packaging.CommonArchiveController;
import com.sun.forte4j.j2ee.packaging.PackagingIOException;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.netbeans.modules.j2ee.server.app.AppServer;
import org.netbeans.modules.jarpackager.api.ArchiveController;
import org.netbeans.modules.jarpackager.api.ArchiveEntry;
import org.openide.loaders.DataObject;

public class AsmArchiveController extends CommonArchiveController
  implements ArchiveController {

    /**
     * No server and no server support are given here; both reach the superclass as null.
     */
    public AsmArchiveController() {
        this(null, null);
    }

    public AsmArchiveController(AppServer server, AppServerSupport appsrvSupport) {
        super(AsmDataObject.class, server, appsrvSupport);
    }

  protected void getEntries(Set entries, DataObject dataObject,
                            List dobjList2) throws PackagingIOException {
    AsmDataObject asmDO = (AsmDataObject)dataObject;
    // A null data object fails with a localized RuntimeException; a data object of another type
    // fails the cast above with ClassCastException instead.
    if(asmDO == null){
      throw new RuntimeException(AsmBundle.getString("NoAsmDataObject_msg"));
    }
    // find the content of this DataObject
    java.util.Set s =  asmDO.getEARContent(server, dobjList2);
    Iterator i = s.iterator();
    while(i.hasNext()){
      entries.add((ArchiveEntry)i.next());
    }
  }

}
