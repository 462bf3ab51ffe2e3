package com.sun.forte4j.j2ee.appasm;

import com.sun.forte4j.j2ee.appasm.dd.appasm.gen.AppComponent;
import com.sun.forte4j.j2ee.appasm.dd.appasm.gen.IconRef;
import com.sun.forte4j.j2ee.appasm.util.AsmUtil;
import com.sun.forte4j.j2ee.lib.appasm.Assemblee;
import com.sun.forte4j.j2ee.lib.appasm.AssembleeReference;
import com.sun.forte4j.j2ee.lib.appasm.ExecFromAppCookie;
import com.sun.forte4j.j2ee.lib.appasm.asmdesc.gen.AssembleeDescriptor;
import com.sun.forte4j.j2ee.packaging.PackagingIOException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;

import org.netbeans.modules.j2ee.server.app.AppServer;
import org.netbeans.modules.j2ee.server.app.AppServerInstance;
import org.netbeans.modules.j2ee.server.datamodel.J2eeAppStandardData;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.jarpackager.api.ArchiveEntry;
import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.DDRegistryParser;
import org.openide.ErrorManager;
import org.openide.loaders.DataObject;

/** This class provides encapsulation for a component within an application.
 * A component is based on a reference to a module and keeps both the
 * deployment descriptor of the module as it was originally added to the
 * application and the deployment descriptor for the current deployment
 * of the module.
*/
public class AsmComponent {

    /**
     * Component types; these match the factory type numbers one to one, with UNKNOWN for anything
     * else.
     */
    public static final int EJB = 1;
    public static final int WEBAPP = 2;
    public static final int CLIENTAPP = 3;
    public static final int CONNECTOR = 4;
    public static final int UNKNOWN = 5;
    /**
     * Bit flags, distinct powers of two so they can be combined.
     */
    static final int NAME = 0x1;
    static final int KEY = 0x2;
    static final String NO_NAME = "<no name>";

    private BaseBean dd;
    private BaseBean originalDD;
    private AssembleeDescriptor ad;
    private AssembleeReference ar;

    // data needed for packaging
    private String ddPackageName;
    private boolean readyForPackage;

    static final String XML_EXT = ".xml";

    public AsmComponent(AssembleeReference ar) {
        this.ar = ar;
        initialize(ar.getOriginalDeploymentDescriptor(),
                   ar.getCurrentDeploymentDescriptor(),
                   ar.getAssembleeDescriptor());
    }

    /**
     * Both the current descriptor and the assembly descriptor are required; without an original, a
     * copy of the current one becomes the baseline.
     */
    public void initialize(BaseBean orgDD, BaseBean dd, AssembleeDescriptor ad) {

        if ((dd != null) && (ad != null)) {
            this.ad = ad;
            this.dd = dd;
            if (orgDD != null) {
                originalDD = orgDD;
            } else {
                originalDD = (BaseBean)dd.clone();
            }
        } else {
            // Thrown when either required descriptor is null.
            throw new RuntimeException(AsmBundle.getString("AsmDob_E1",ar));
        }
    }

    /**
     * Replaces both descriptors without the null checks done by initialize.
     */
    void updateDDReferences(BaseBean orgDD, BaseBean dd) {
        originalDD = orgDD;
        this.dd = dd;

    }

    /**
     * Returns true if the reference upon which this component is based is valid.
     */
    public boolean isReferenceValid() {
        // Any failure while reading the status counts as not valid.
        try {
            return ar.getStatus() == 1;
        } catch (Exception e) {
            ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, e);
        }
        return false;
    }

    public boolean isBrokenLink() {
        try {
            return ar.getStatus() == 2;
        } catch (Exception e) {
            ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, e);
        }
        return false;
    }

    public void repairBrokenLink(DataObject dob, AppServer server, DataObject asmDO) {
        ar.restoreReference(dob, server);
    }

    /**
     * Describes the status of the reference this component is based on.
     */
    public String getStatusReason() {
        return ar.getStatusReason();
    }

    public int getType() {
        if (ar != null) {
            switch(Assemblee.getFactoryType(ar.getFactoryName())) {
            case 1:
                return EJB;
            case 2:
                return WEBAPP;
            case 3:
                return CLIENTAPP;
            case 4:
                return CONNECTOR;
            default:
                return UNKNOWN;
            }
        } else {
            return UNKNOWN;
        }
    }

    /**
     * The key is the display name, so renaming a component changes its module and descriptor file
     * names.
     */
    public String getKey() {
        return getName();
    }

    /**
     * The data object actually represented by this component
     */
    public DataObject getAssembleeDataObject() {
        return ((Assemblee)ar).getDataObject();
    }



    /**
     * The assembly descriptor associated with this component
     */
    public AssembleeDescriptor getAssembleeDescriptor() {
        return ad;
    }

    /**
     * Returns the current deployment descriptor for this component.
     * @see AssembleeReference#getCurrentDeploymentDescriptor
     */
    public BaseBean getDeploymentDescriptor() {
        return dd;
    }

    /**
     * Returns the original deployment descriptor for this component as at the time it was added to the
     * applications config file.
     */
    public BaseBean getOriginalDeploymentDescriptor() {
        return originalDD;
    }

    /**
     * Generate a name for the component from its component id and reference id.
     */
    public String getUniqueName() {
        return getUniqueName(ar);
    }

    /**
     * Generate a name for the component based on the old component id.
     */
    public String getOldUniqueName() {
        return getOldUniqueName(ar);
    }

    /**
     * Static convenience for unique naming: the component id followed by the
     * reference id, or null if there is no component id.
     */
    public static String getUniqueName(AssembleeReference ar) {
        String id = ar.getComponentId();
        if (id != null) {
            id = id + ar.getId();
        }
        return id;
    }

    /**
     * The old component id followed by the reference id, or null if there
     * is no old component id.
     */
    public static String getOldUniqueName(AssembleeReference ar) {
        String id = ar.getOldComponentId();
        if (id != null) {
            id = id + ar.getId();
        }
        return id;
    }
    public String getName() {
        return ar.getName();
    }

    /**
     * Retrieve an icon for this particular component.
     * @param iconKey Name of icon required.
     * @return Name suitable for use in a resource directory path, or null without a reference.
     */
    public String getIconBase(String iconKey) {
        if (ar != null) {
            return ar.getIcon(iconKey);
        }
        return null;
    }

    StandardData getBaseStandardData() {
        return ar.getStandardData();
    }

    public String getProperty(final String key) {
        return ar.getProperty(key);
    }

    /**
     * Retrieve DD file as a string.
     * @return DD file as a string
     */
    public String getCurrentDD() {
        // Descriptor is encoded as UTF-8; on write failure the error is reported and null
        // returned.
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            dd.write(out);
            return out.toString("UTF8");
        } catch (IOException io) {
            ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, io);
            return null;
        }
    }

    /**
     * Snapshots this component into an XML bean: factory, named resources, both descriptors, ids
     * and icons.
     */
    public AppComponent getAsXmlBean() throws IOException {
        // first set contents of dd as a string
        AppComponent c = new AppComponent();

        ByteArrayOutputStream out = new ByteArrayOutputStream();

        c.setFactoryName(ar.getFactoryName());
        ArchiveEntry[] res = getResources();
        for (int i=0;i<res.length;i++) {
            if ((res[i] != null) && (res[i].getName() != null)) {
                c.addResource(res[i].getName());
            }
        }
        dd.write(out);
        c.setCurrentDd(out.toString("UTF8"));
        // The stream is reset so the original descriptor is not appended to the current one.
        out.reset();
        originalDD.write(out);
        c.setOriginalDd(out.toString("UTF8"));
        c.setComponentId(ar.getComponentId());
        c.setId(ar.getId());
        c.setName(ar.getName());
        c.setModuleClass(ar.getModuleClassName());
        Map m = ar.getIcons();
        if ((m != null) && (m.size() > 0)) {
            // Keys and values come from the same map, so corresponding positions pair each icon
            // name with its icon.
            Object[] names = m.keySet().toArray();
            Object[] values = m.values().toArray();
            for (int i=0;i<names.length;i++) {
                IconRef icon = new IconRef();
                icon.setName(names[i].toString());
                icon.setIconName(values[i].toString());
                c.addIconRef(icon);
            }
        }
        return c;
    }

    public String getModuleClassName() {
        return ar.getModuleClassName();
    }

    public ArchiveEntry[] getResources() {
        return ar.getResources();
    }

    void preparePackaging(AppServer server, J2eeAppStandardData appData) throws PackagingIOException {
        // Cleared first; only setPackagingInfo marks the component ready again, so a failed
        // preparation leaves it not ready.
        readyForPackage = false;
        ar.notifyEvent(64, server, appData);
        // Latest descriptor changes are collected after the preparation event so packaging sees
        // them.
        getLatestDD(server);
    }

    void notifyRemoved() {
        // Removal notification failures are only reported, so removal always proceeds.
        try {
            ar.notifyEvent(2, null, null);
        } catch (PackagingIOException e) {
            ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, e);
        }
    }

    /**
     * This notification is to used by delegate objects
     * to register any latest changes in the DD's before
     * actual packaging happens.
     */
    void getLatestDD(AppServer server) throws PackagingIOException {
        ar.notifyEvent(48, server, null);
    }

    /**
     * Indicate whether this component is in a state where it is ready for packaging.
     */
    boolean isReadyForPackaging() {
        return readyForPackage;
    }

    /**
     * Get the DD file name for this component id in the top level application archive
     */
    String getDDPackageName() {
        return ddPackageName;
    }

    /**
     * This function is used by the packaging to register the module package name
     * being used by the application server.
     * @param ddFileName name of the DD in the top level application archive
     */
    void setPackagingInfo(String ddFileName) {

        ddPackageName = ddFileName;
        readyForPackage = true;
    }

    /**
     * Get the module file name: the key of the component followed by
     * the extension for its type.
     */
    public String getModuleFileName() {
        // Example: key "Orders" with the extension for its type gives "Orders" followed by that
        // extension.
        return getKey() + AsmUtil.getExtension(getType());
    }

    /**
     * Get the alt. DD name for this component
     */
    public String getAltDDFileName() {
        return getKey() + XML_EXT;
    }

    public static AsmComponent getAsmComponent(AsmDataObject dob, DDRegistryParser.DDCursor c) {
        String id = c.getRegistry().getID(c);
        return dob.getComponent(id);
    }

    public String toString() {
        return getClass().getName()+ "." + getKey();
    }


    public boolean isExecutable() {
            // An invalid reference is never executable, even if its data object has the cookie.
            if (!isReferenceValid()) {
                return false;
            }
        DataObject dob = getAssembleeDataObject();
        if (dob == null) {
            if (LogFlags.debug)
                LogFlags.lgr.putLine(7, LogFlags.module, 1, 1,
                        "AsmComponent.isExecutable: data object is null");
            return false;
        }
        ExecFromAppCookie cookie = (ExecFromAppCookie)dob.getCookie(ExecFromAppCookie.class);
        return (cookie != null);
    }

    public void execute(AppServerInstance asi, AsmDataObject asmDO) {
        DataObject dob = getAssembleeDataObject();
        if (dob == null) {
            if (LogFlags.debug)
                LogFlags.lgr.putLine(7, LogFlags.module, 1, 1,
                        "AsmComponent.execute: data object is null");
            // Callers are expected to check isExecutable first; a missing data object is an
            // illegal state here.
            throw new IllegalStateException();
        }
        ExecFromAppCookie cookie = (ExecFromAppCookie)dob.getCookie(ExecFromAppCookie.class);
        cookie.execute(asi, asmDO, getDeploymentDescriptor());
    }

}
