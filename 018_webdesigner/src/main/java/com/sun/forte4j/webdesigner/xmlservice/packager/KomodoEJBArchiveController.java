/*
 * Supplies the extra entries for an EJB jar: the given descriptor file goes in at
 * META-INF/ejb-jar.xml, followed by each element of the supplied vector. JAXRPCPackager passes one
 * to PackagingUtil.writeJarFile along with its jarInput vector.
 */
package com.sun.forte4j.webdesigner.xmlservice.packager;

import com.sun.forte4j.j2ee.packaging.CommonArchiveController;

import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import org.netbeans.modules.jarpackager.api.ArchiveController;
import org.netbeans.modules.jarpackager.api.ArchiveEntry;
import org.netbeans.modules.jarpackager.api.FOArchiveEntry;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;

public class KomodoEJBArchiveController extends CommonArchiveController 
    implements ArchiveController{

    private FileObject ejbJarDDFO;
    private Vector jarInput;


    /**
     * The vector is kept by reference, not copied, so later changes to it appear in getEntries.
     */
    public KomodoEJBArchiveController(FileObject ejbJarXMLFileObject, 
        Vector excludedInputList){
        super(com.sun.forte4j.webdesigner.xmlservice.XMLServiceDataObject.class
        );
        ejbJarDDFO = ejbJarXMLFileObject;
        jarInput = excludedInputList;
    }     
    
    /**
     * sessionObj and doStoreJarList are ignored here.
     */
    protected void getEntries(Set entries, DataObject sessionObj,List doStoreJarList){

        entries.add(new FOArchiveEntry(ejbJarDDFO,"META-INF/ejb-jar.xml"));
        
        // add all the excludedInput List
        Iterator iter = jarInput.iterator();
        // Each element is cast, so any element that is not an ArchiveEntry throws
        // ClassCastException.
        while(iter.hasNext()){
            entries.add((ArchiveEntry)iter.next());
        }
     }
          
}
