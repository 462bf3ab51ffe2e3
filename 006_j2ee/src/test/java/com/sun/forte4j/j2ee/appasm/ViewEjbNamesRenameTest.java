package com.sun.forte4j.j2ee.appasm;

import com.sun.forte4j.j2ee.appasm.actions.ViewEjbNamesAction;
import com.sun.forte4j.j2ee.appasm.util.DescriptionAccessor;
import com.sun.forte4j.j2ee.appsrv.RI.RIServer;
import com.sun.forte4j.j2ee.ejb.EJBeanDataObject;
import com.sun.forte4j.j2ee.ejbmodule.EJBModuleDataObject;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EjbRef;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Session;
import com.sun.forte4j.j2ee.lib.data.DataValueList;

import java.io.File;
import java.util.Vector;
import java.util.jar.JarFile;

import org.junit.Test;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.netbeans.core.Main;
import org.netbeans.modules.j2ee.impl.ServerRegistryImpl;
import org.netbeans.modules.schema2beans.DDRegistryParser;
import org.openide.NotifyDescriptor;
import org.openide.compiler.Compiler;
import org.openide.compiler.CompilerJob;
import org.openide.compiler.CompilerTask;
import org.openide.cookies.CompilerCookie;
import org.openide.loaders.DataFolder;

/**
 * View EJB Names on an application of two EJB modules: a bean renamed there (OK) keeps its
 * original name in the dialog and its new name when the application reloads its module's
 * descriptor, and the EAR written for the RI server names it by its new name (its module's
 * descriptor too, and the EJB reference linked to it in the other module's descriptor, read again).
 */
public class ViewEjbNamesRenameTest {

    /** An EJB module of one session bean, built as the IDE's compiler does. */
    private static EJBModuleDataObject module(DataFolder pkg, String name, EJBeanDataObject bean) throws Exception {
        // Builds the module with the build cookie at infinite depth and blocks until the job ends.
        // The test fails if the build does not succeed.
        Vector beans = new Vector();
        beans.add(bean);
        EJBModuleDataObject m = (EJBModuleDataObject) EJBModuleDataObject.newEJBModule(beans, name + "Module", pkg); // NOI18N
        CompilerJob job = new CompilerJob(Compiler.DEPTH_INFINITE);
        ((CompilerCookie) m.getCookie(CompilerCookie.Build.class)).addToJob(job, Compiler.DEPTH_INFINITE);
        CompilerTask task = job.start();
        task.waitFinished();
        assertTrue(name + " builds", task.isSuccessful()); // NOI18N
        return m;
    }

    @Test
    public void renamedBeanReachesTheRiEar() throws Throwable {
        System.setProperty("java.awt.headless", "true"); // NOI18N
        File dir = File.createTempFile("ejbnames", ""); // NOI18N
        dir.delete();
        new File(dir, "shop").mkdirs(); // NOI18N
        Main.start(dir);
        DataFolder pkg = DataFolder.findFolder(Main.getMountedFileSystem().findResource("shop")); // NOI18N
        AsmDataObject app = (AsmDataObject) ApplicationJobsTest.fromTemplate("Templates/J2EE/Application.appasm", "Store"); // NOI18N
        Vector v = new Vector();
        EJBeanDataObject bean = EJBeanDataObject.newSessionEJB(pkg, "Billing", null); // NOI18N
        EJBModuleDataObject billing = module(pkg, "Billing", bean); // NOI18N
        v.add(billing);
        // Orders has, in its own descriptor, an EJB reference linked to Billing
        EjbRef ref = new EjbRef();
        ref.setEjbRefName("ejb/Billing"); // NOI18N
        ref.setEjbRefType("Session"); // NOI18N
        // Home and remote come from Billing's bean and must be read before bean is reused for
        // Orders.
        ref.setHome(bean.getEntJavaBean().getHome());
        ref.setRemote(bean.getEntJavaBean().getRemote());
        // The link names Billing's ejb-name, which the rename below must rewrite.
        ref.setEjbLink("Billing"); // NOI18N
        bean = EJBeanDataObject.newSessionEJB(pkg, "Orders", null); // NOI18N
        ((Session) bean.getEntJavaBean().getDDBean()).addEjbRef(ref);
        EJBModuleDataObject orders = module(pkg, "Orders", bean); // NOI18N
        v.add(orders);
        app.addModules(v);

        // View EJB Names: Billing becomes BillingSvc, OK
        DescriptionAccessor da = new DescriptionAccessor("ViewEjbNamesAction", "ViewEjbNamesAction", app.getMainDD(), app); // NOI18N
        DataValueList dvl = (DataValueList) da.getDataValue();
        // Uses the first match. The row is the array index of the matched value's parent.
        int row = dvl.find("ejb-name", "Billing")[0].getParent().getArrayIndex(); // NOI18N
        dvl.setUIString(row, "ejb-name", "BillingSvc"); // NOI18N
        // The event's source is the OK option, as when the dialog's OK is pressed.
        new ViewEjbNamesAction.UpdateNames(da, dvl).actionPerformed(new java.awt.event.ActionEvent(NotifyDescriptor.OK_OPTION, 0, null));
        // the module's descriptor changes, and the application reloads it (a property editor opens)
        billing.DDPropHasChanged();
        orders.DDPropHasChanged();
        app.refreshData(new DDRegistryParser.DDCursor(app.getDDRegistry(), app.getMainDD()));

        dvl = (DataValueList) new DescriptionAccessor("ViewEjbNamesAction", "ViewEjbNamesAction", app.getMainDD(), app).getDataValue(); // NOI18N
        row = dvl.find("ejb-name", "BillingSvc")[0].getParent().getArrayIndex(); // NOI18N
        // After the reload, the row under the new name still carries "Billing" as its original
        // name.
        assertEquals("Billing", dvl.getString(row, "dv-original-ejb-name")); // NOI18N

        // then Orders takes Billing's original name, OK: its reference still links BillingSvc
        da = new DescriptionAccessor("ViewEjbNamesAction", "ViewEjbNamesAction", app.getMainDD(), app); // NOI18N
        dvl = (DataValueList) da.getDataValue();
        // Orders takes the freed name "Billing". Its reference must still link BillingSvc, so the
        // link must not follow the name.
        dvl.setUIString(dvl.find("ejb-name", "Orders")[0].getParent().getArrayIndex(), "ejb-name", "Billing"); // NOI18N
        new ViewEjbNamesAction.UpdateNames(da, dvl).actionPerformed(new java.awt.event.ActionEvent(NotifyDescriptor.OK_OPTION, 0, null));
        billing.DDPropHasChanged();
        orders.DDPropHasChanged();

        // Keeps the last RIServer in the registry; ri stays null if there is none.
        RIServer ri = null;
        for (int i = 0; i < ServerRegistryImpl.getRegistry().getAppServers().length; i++)
            if (ServerRegistryImpl.getRegistry().getAppServers()[i] instanceof RIServer)
                ri = (RIServer) ServerRegistryImpl.getRegistry().getAppServers()[i];
        JarFile ear = new JarFile(app.writeEAR(ri, false));
        try {
            String xml = ApplicationJobsTest.read(ear, "META-INF/sun-j2ee-ri.xml"); // NOI18N
            assertTrue(xml, xml.indexOf("<ejb-name>BillingSvc</ejb-name>") >= 0); // NOI18N
            xml = ApplicationJobsTest.read(ear, "BillingModule.xml"); // NOI18N
            // Only BillingModule.xml is checked for the old name, since Orders is now named
            // "Billing" in its own descriptor.
            assertTrue(xml, xml.indexOf("<ejb-name>Billing</ejb-name>") < 0); // NOI18N
            xml = ApplicationJobsTest.read(ear, "OrdersModule.xml"); // NOI18N
            assertTrue(xml, xml.indexOf("<ejb-link>BillingSvc</ejb-link>") >= 0); // NOI18N
        } finally {
            // The jar is closed even when an assertion fails.
            ear.close();
        }
    }
}
