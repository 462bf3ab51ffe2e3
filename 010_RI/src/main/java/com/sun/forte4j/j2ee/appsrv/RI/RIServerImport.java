package com.sun.forte4j.j2ee.appsrv.RI;

import com.sun.forte4j.j2ee.appsrv.RI.dd.Ejb;
import com.sun.forte4j.j2ee.appsrv.RI.dd.EnterpriseBeans;
import com.sun.forte4j.j2ee.appsrv.RI.dd.J2eeRiSpecificInformation;
import com.sun.forte4j.j2ee.appsrv.RI.dd.Web;

import java.io.OutputStream;

import org.netbeans.modules.j2ee.server.ConfigInputStream;
import org.netbeans.modules.j2ee.server.ConfigOutputStream;
import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.netbeans.modules.j2ee.server.datamodel.J2eeAppStandardData;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.j2ee.server.importear.ImportDescription;
import org.netbeans.modules.j2ee.server.importear.ServerImport;
import org.netbeans.modules.schema2beans.BaseBean;

/**
 * Imports the RI's sun-j2ee-ri.xml settings. Each import writes a single graph to cos[0] only.
 */
public class RIServerImport implements ServerImport {

    public boolean acceptsXmlFile(String filename) {
        return "sun-j2ee-ri.xml".equals(filename);
    }

    /** Write BaseBean to the stream. */
    private static void write(BaseBean baseBean, OutputStream out) {
        // Write failures are printed, not thrown, so the caller sees no error.
        try {
            baseBean.write(out);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Copies the whole source graph unchanged. id must be an RIImportDescription.
     */
    public void importEar(J2eeAppStandardData data, ImportDescription id, ConfigOutputStream[] cos) {

        RIImportDescription ride = (RIImportDescription) id;

        J2eeRiSpecificInformation riSrc = ride.ri;
        OutputStream riDst = cos[0].getOutputStream();

        // Download ALL Please!
        write(riSrc, riDst);
    }

    public void importEjb(StandardData data, ImportDescription id, ImportDescription wsId, ConfigOutputStream[] cos) {

        // No description: nothing is written to the stream.
        if (id == null)
            return;

        // Create target
        J2eeRiSpecificInformation ri = new J2eeRiSpecificInformation();

        // Get source
        RIImportDescription ride = (RIImportDescription) id;

        // Create its UID
        String eb = ((EjbStandardData.Ejb) data).getEjbName();

        // Transfer to the belly of the beast
        J2eeRiSpecificInformation riSrc = ride.ri;

        // Discover which
        Ejb riEjb = null;

        // Searches every EnterpriseBeans group and stops at the first Ejb whose name matches.
        EnterpriseBeans sebs[] = riSrc.getEnterpriseBeans();
        for (int i = 0; i < sebs.length; i++) {
            Ejb env[] = sebs[i].getEjb();
            for (int j = 0; j < env.length; j++) {
                if (env[j].getEjbName().equals(eb)) {
                    riEjb = env[j];
                    break;
                }
            }
            if (riEjb != null)
                break;
        }

        // No matching bean: the stream is left untouched.
        if (riEjb == null)
            return;

        // Copy pertinent information
        Ejb riEjbCpy = new Ejb();
        // Merged into a new Ejb so the written graph holds only this bean, in its own
        // EnterpriseBeans element.
        riEjbCpy.merge(riEjb, 3);

        EnterpriseBeans ejbs = new EnterpriseBeans();
        ejbs.addEjb(riEjbCpy);

        // Create new element for vector
        ri.addEnterpriseBeans(ejbs);

        // Download
        write(ri, cos[0].getOutputStream());

    }

    public void importModule(StandardData data, ImportDescription id, ImportDescription wsId, ConfigOutputStream[] cos) {

        // Create target
        J2eeRiSpecificInformation ri = new J2eeRiSpecificInformation();

        // Get source: an empty graph when only the module's own jar holds RI data (a client's), so
        // the settings file is still written
        RIImportDescription ride = (id == null) ? new RIImportDescription(null) : (RIImportDescription) id;

        // Transfer to the belly of the beast
        J2eeRiSpecificInformation riSrc = ride.ri;

        // Discover what RI has to say...
        J2eeAppStandardData.Module mod = (J2eeAppStandardData.Module) data;

        // Handle client
        if (mod.getJava() != null) {
            // Client settings come from wsId's graph, not from id's. wsId must be a non-null
            // RIImportDescription when the module has a Java part.
            importClient(ri, ((RIImportDescription) wsId).ri);
        }

        // Handle web
        if (mod.getWeb() != null) {

            // Transfer context root
            String cr = mod.getWeb().getContextRoot();
            // The context root selects which web entries are taken.
            importWeb(ri, riSrc, cr);
        }

        // Handle EJB module (ejb-jar)
        if (mod.getEjb() != null) {
            importEjbJar(ri, riSrc); 
        }

        // One graph collects the client, web and EJB parts that apply, and it is written once.
        write(ri, cos[0].getOutputStream());

    }

    public void importClient(J2eeRiSpecificInformation target, J2eeRiSpecificInformation source) {

        // Merge the whole client information into the target
        target.merge(source, 3);
    }

    public void importWeb(J2eeRiSpecificInformation target, J2eeRiSpecificInformation source, String cr) {

        // Put empty struct into target graph
        Web tweb = new Web();
        // Added even when no source entry matches, so each call adds exactly one Web element.
        target.addWeb(tweb);

        // Scan, download acceptable web shreds...
        Web swebs[] = source.getWeb();
        for (int i = 0; i < swebs.length; i++) {
            // Every entry with this context root is merged into the same Web element. A null cr
            // throws NullPointerException.
            if (cr.equals(swebs[i].getContextRoot())) {
                tweb.merge(swebs[i], 3);
            }
        }

    }

    /**
     * Compared as text with each group's unique ID. Starting at 1, only groups whose ID is "1" are
     * taken; the shown code never changes this value.
     */
    private int ejbJarIndex = 1;
    public void importEjbJar(J2eeRiSpecificInformation target, J2eeRiSpecificInformation source) {

        // Put empty struct into target graph
        EnterpriseBeans tebs = new EnterpriseBeans();
        // Added even when no group matches, as in importWeb.
        target.addEnterpriseBeans(tebs);

        // Scan, download acceptable enterprise beans...
        EnterpriseBeans sebs[] = source.getEnterpriseBeans();
        String cri = "" + ejbJarIndex; // NOI18N

        for (int i = 0; i < sebs.length; i++) {
            if (cri.equals(sebs[i].getUniqueId())) {
                tebs.merge(sebs[i], 3);
            }
        }

    }

    public ImportDescription wrapStreams(ConfigInputStream[] cis) {

        return new RIImportDescription(cis);
    }

    static class RIImportDescription implements ImportDescription {

        J2eeRiSpecificInformation ri;

        /**
         * With no stream, the graph is empty, so imports write an empty document instead of
         * failing.
         */
        RIImportDescription(ConfigInputStream cis[]) {
            if (cis != null && cis.length > 0)
                ri = J2eeRiSpecificInformation.createGraph(cis[0].getInputStream());
            else
                ri = new J2eeRiSpecificInformation();
        }

    }
}
