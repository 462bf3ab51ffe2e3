/*
 * Presents an XML service data object as a web module for server integration, answering module
 * queries from the service's architecture. It hands out a new WebDDStandardData on each getDD call
 * and passes itself as the owning module to the descriptor and servlet wrappers it builds. Only a
 * web-centric service with no EJB references gets a document base and an archive resource, and
 * both methods apply that same test.
 */
package com.sun.forte4j.webdesigner.xmlservice.serverintegration;

import com.sun.forte4j.webdesigner.xmlservice.Util;
import com.sun.forte4j.webdesigner.xmlservice.XMLServiceDataNode;
import com.sun.forte4j.webdesigner.xmlservice.XMLServiceDataObject;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.WebService;

import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;

import org.netbeans.modules.j2ee.server.CustomData;
import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.datamodel.FileArchiveResource;
import org.netbeans.modules.j2ee.server.datamodel.J2eeAppStandardData;
import org.netbeans.modules.j2ee.server.datamodel.WebChangeListener;
import org.netbeans.modules.j2ee.server.datamodel.WebStandardData;
import org.netbeans.modules.j2ee.server.web.WebServer;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;

public class WebModuleStandardData implements WebStandardData.WebModule {

    /**
     * Supplies per-server custom data; see getCustomData.
     */
    private KomodoWebServerSupport webSupport;
    private XMLServiceDataObject xmlDO;
    private String applType;

    public WebModuleStandardData(KomodoWebServerSupport webSupport, XMLServiceDataObject xmlDO) {
        this.webSupport = webSupport;
        this.xmlDO = xmlDO;
        applType = xmlDO.getApplicationType();
    }

    public void addWebChangeListener(WebChangeListener listener) {
    }

    /**
     * Marks the service item modified and enables the save cookie, so the data object can be saved
     * with the changed custom data.
     */
    public void customDataModified() {
        xmlDO.getWebSrv().itemModified();
        xmlDO.setSaveCookie(true);
    }

    public WebStandardData.WebResource findResource(String relativePath) {
	return null;
    }
    
    /**
     * A new descriptor on each call, so it picks up the service bean and application type current
     * at call time.
     */
    public WebStandardData.WebDDData getDD() {
	return new WebDDStandardData(xmlDO, this);
    }

    public FileObject getWebServiceFileObject() {
	return xmlDO.getPrimaryFile();
    }

    /**
     * For a web-centric service without EJB refs, unpacks the WAR into its unpack directory and
     * returns that directory; an IOException is printed and the directory is still returned. Every
     * other service gets null.
     */
    public File getDocumentBase() {
        XMLServiceDataNode xmlDataNode = (XMLServiceDataNode)xmlDO.getNodeDelegate();
        WebService ws = xmlDataNode.getXmlService();
        if (ws.getArchitecture().isWebCentric() && !Util.hasEJBRefs(ws)) {
            try {
                Util.unPackWarFile(xmlDO.getWebCentricWar(), xmlDO);
            } catch (IOException ioex) {
                ioex.printStackTrace();
            }
            return Util.getUnpackWarDir(xmlDO);
        }
        else
            return null;
    }
    
    public WebStandardData.WebJar [] getJars() {
        return null;
    }

    public WebStandardData.WebJsp [] getJsps() {
        return null;
    }

    /**
     * Same test as getDocumentBase: only a web-centric service without EJB refs is deployed as a
     * file archive, and every other service gets null.
     */
    public FileArchiveResource getResource(Server server, J2eeAppStandardData j2eeApp) {
        XMLServiceDataNode xmlDataNode = (XMLServiceDataNode)xmlDO.getNodeDelegate();
        WebService ws = xmlDataNode.getXmlService();
        if (ws.getArchitecture().isWebCentric() && !Util.hasEJBRefs(ws)) {
            return new ServiceFileArchiveResource(xmlDO);
        }
        else
            return null;
    }

    /**
     * Always one servlet: the JAX-RPC servlet class, holding a single ServletJsp entry that
     * carries the data object's name.
     */
    public WebStandardData.WebServlet [] getServlets() {
        ServletJspStandardData servletJspData = new ServletJspStandardData("JAXRPC servlet",
            "com.sun.xml.rpc.server.http.JAXRPCServlet",
            xmlDO.getName(), new Integer(1), null, this);
        WebServletStandardData servletStandardData = new WebServletStandardData(
            "com.sun.xml.rpc.server.http.JAXRPCServlet",
            new ServletJspStandardData [] { servletJspData }, this);
	return new WebServletStandardData[] { servletStandardData };
    }

    public void removeWebChangeListener(WebChangeListener webChangeListener) {
    }

    public void addPropertyChangeListener(PropertyChangeListener	listener) {
    }

    public void removePropertyChangeListener(PropertyChangeListener	listener) {
    }

    /**
     * The cast requires a WebServer; any other Server type throws ClassCastException.
     */
    public CustomData getCustomData(Server server) {
        return webSupport.getCustomDataItem((WebServer)server);
    }

    public String getResourceURI() {
        return "";
    }

    /**
     * Returns itself, because this object is the module.
     */
    public WebStandardData.WebModule getWebModule() {
        return this;
    }
    
    //**********************************************************************
    //
    // WebServlet
    //
    //**********************************************************************
    class WebServletStandardData implements WebStandardData.WebServlet {

        private String className;
        private WebStandardData.ServletJspData [] servletDD;
        /**
         * Unlike the descriptor's inner wrappers, this one stores the module passed to its
         * constructor.
         */
        private WebModuleStandardData webModuleStandardData;

        public WebServletStandardData(String className, WebStandardData.ServletJspData [] servletDD,
            WebModuleStandardData webModuleStandardData) {
            this.className = className;
            this.servletDD = servletDD;
            this.webModuleStandardData = webModuleStandardData;
        }

        public String getClassName() {
            return className;
        }

        public WebStandardData.ServletJspData [] getServletDD() {
            return servletDD;
        }

        public WebStandardData.WebModule getWebModule() {
            return webModuleStandardData;
        }

        public void addPropertyChangeListener(PropertyChangeListener	listener) {
        }

        public void removePropertyChangeListener(PropertyChangeListener	listener) {
        }

    }
    
}
