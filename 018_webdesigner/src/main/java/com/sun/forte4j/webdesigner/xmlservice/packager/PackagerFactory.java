/*
 * Chooses the packager subclass for a service node from its application type, so callers get a
 * KomodoPackager without naming the concrete class.
 */
package com.sun.forte4j.webdesigner.xmlservice.packager;

import com.sun.forte4j.webdesigner.xmlservice.XMLServiceDataNode;
import com.sun.forte4j.webdesigner.xmlservice.XMLServiceDataObject;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.WebService;

import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.datamodel.J2eeAppStandardData;
import org.openide.util.NbBundle;

/** Creates a ESPPackager or JAXRPCPackager depending on application type.
 */
public class PackagerFactory {

    /**
     * SOAP is checked first, so a type that reports both SOAP and ESP gets a JAXRPCPackager. Any
     * other type throws with a localized message, and the chosen constructor can also throw, for
     * example when the test client is not found.
     */
    public static KomodoPackager getPackager(XMLServiceDataNode node, Server server, J2eeAppStandardData appData) throws KomodoPackagerException {
        KomodoPackager packager = null;
        WebService xmlService = node.getXmlService();
        if (xmlService.getApplicationType().isSoap()) {
            packager = new JAXRPCPackager(node, server, appData);
        } else if (xmlService.getApplicationType().isEsp()) {
            packager = new ESPPackager(node, server, appData);
        } else {
            throw new KomodoPackagerException(node.getName(), NbBundle.getMessage(XMLServiceDataObject.class, "MSG_APP_TYPE_NOT_SUPPORTED"));
        }
        return packager;
    }

}
