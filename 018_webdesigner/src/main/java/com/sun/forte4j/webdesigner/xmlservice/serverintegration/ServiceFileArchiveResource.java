package com.sun.forte4j.webdesigner.xmlservice.serverintegration;

import com.sun.forte4j.webdesigner.xmlservice.XMLServiceDataObject;

import java.io.File;

import org.netbeans.modules.j2ee.server.datamodel.FileArchiveResource;
import org.openide.filesystems.FileUtil;

/**
 * Hands the service's web-centric WAR to the server as its archive.
 */
public class ServiceFileArchiveResource implements FileArchiveResource {

    private XMLServiceDataObject xmlDO;

    public ServiceFileArchiveResource (XMLServiceDataObject xmlDO) {
        this.xmlDO = xmlDO;
    }

    /** Gets the file representing this java archive resource.
     * @return file versions of this java archive resource.
     */
    public File getFile() {
        // FileUtil.toFile returns null when the WAR is not backed by a file on local disk.
        return FileUtil.toFile(xmlDO.getWebCentricWar());
    }

    /** Gets jar archive file as <code>java.io.InputStream</code>.
     * @return InputStream representing this jar archive file.
     */
    public java.io.InputStream getJarFile() {
        try {
            return xmlDO.getWebCentricWar().getInputStream();
        } catch (java.io.FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Gets xml form of this java archive as <code>java.io.InputStream</code>.
     * @return InputStream representing XML form of this java archive file.
     */
    public java.io.InputStream getXML() {
        try {
            // The web deployment descriptor is regenerated on every call. A failure returns null,
            // as above.
            return xmlDO.generateWebWarDD(null).getInputStream();
        } catch (java.io.FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Returns java archive file name without path.
     * @return java archive file name without path.
     */
    public String getArchiveFileName() {
        return xmlDO.getWebCentricWar().getNameExt();
    }
}
