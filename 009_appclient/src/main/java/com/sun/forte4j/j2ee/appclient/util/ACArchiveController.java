package com.sun.forte4j.j2ee.appclient.util;

import com.sun.forte4j.j2ee.appclient.ACDataObject;
import com.sun.forte4j.j2ee.lib.dataobject.J2eeDataObject;
import com.sun.forte4j.j2ee.lib.util.UTF8ArchiveEntry;
import com.sun.forte4j.j2ee.packaging.CommonArchiveController;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.netbeans.modules.jarpackager.api.ArchiveEntry;
import org.openide.loaders.DataObject;
import org.openide.util.NbBundle;

/**
* This class provides a controller to enumerate the files for creating a ACDataObject archive.
*
*/
public class ACArchiveController extends CommonArchiveController {

    public static final String APPCLIENT_DD_FILE = "META-INF/application-client.xml";

    /**
    * Constructor
    */
    public ACArchiveController() {
        super(ACDataObject.class);
    }

    /**
    * This method creates the set of files for the ACDataObject.  The resulting set can be used to create the JAR.
    * @param entries The set to add the entries to
    * @param dataObject The DataObject to get the files from.  Should be a ACDataObject.
    * @param excludes List of FileObjects to exclude from result.  Not used.
    */
    protected void getEntries(Set entries, DataObject dataObject, List excludes) {

        // The cast runs before the null check; a DataObject of another type fails here with
        // ClassCastException.
        ACDataObject dObj = (ACDataObject) dataObject;

        if (dObj == null) {
            throw new RuntimeException(
                NbBundle.getMessage(ACDataObject.class,
                    "MSG_ControllerNoDO")); //NOI18N 
        } // if
        
        // Generate the DD file.  Version the server is bound to
        String dd =
            ((J2eeDataObject) dObj).getDeploymentDescriptor(super.server);
        // The descriptor is stored under the fixed path META-INF/application-client.xml, written
        // as UTF-8 text.
        ArchiveEntry ddEntry =
            new UTF8ArchiveEntry(APPCLIENT_DD_FILE, dd);
        entries.add(ddEntry);

        // Add in any icon files
        Iterator iterator = dObj.getIconFiles().iterator();
        // Icon file entries are added as they are; the excludes list does not filter them.
        while (iterator.hasNext()) {
            entries.add(iterator.next());
        }
    }
}
