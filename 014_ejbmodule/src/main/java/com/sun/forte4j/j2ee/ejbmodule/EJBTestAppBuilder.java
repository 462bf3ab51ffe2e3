package com.sun.forte4j.j2ee.ejbmodule;

import com.sun.forte4j.j2ee.ejb.EJBeanDataObject;
import com.sun.forte4j.j2ee.ejb.types.EntJavaBean;
import com.sun.forte4j.j2ee.lib.actions.NewApplicationFromModuleAction;
import com.sun.forte4j.j2ee.lib.cookies.EjbCookie;
import com.sun.forte4j.j2ee.lib.cookies.J2EEApplicationCookie;
import com.sun.forte4j.j2ee.lib.services.J2EETestAppBuilder;

import java.awt.SecondaryLoop;
import java.awt.Toolkit;
import java.util.Vector;

import javax.swing.SwingUtilities;

import org.openide.ErrorManager;
import org.openide.TopManager;
import org.openide.cookies.SaveCookie;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataLoaderPool;
import org.openide.loaders.DataObject;
import org.openide.loaders.OperationAdapter;
import org.openide.loaders.OperationEvent;
import org.openide.nodes.Node;
import org.openide.filesystems.FileUtil;
import org.openide.util.Lookup;
import org.openide.util.RequestProcessor;

/**
 * Test application of an enterprise bean (New Application on a bean, Create in the chooser of its
 * Target Application): an EJB module holding the bean, made beside it as New EJB Module makes one,
 * and an application holding that module, for which the application factory asks the name.
 */
public class EJBTestAppBuilder implements J2EETestAppBuilder {

    public String getAppType() {
        return EJBModuleBundle.getString("TestApp_Type");
    }

    /** @return the application made, or null when the user cancelled (the module is then removed) */
    public DataObject createUsingGUI(final EjbCookie ejb) {
        // Off the AWT thread, the factory can show its dialog and block here directly.
        if (!SwingUtilities.isEventDispatchThread())
            return create(ejb);
        // The factory shows its dialog through invokeAndWait, which the AWT thread may not call:
        // build on another thread while this one goes on dispatching events, as a modal dialog does.
        final DataObject[] app = new DataObject[1];
        // While enter() blocks this thread, the secondary loop keeps events dispatched.
        final SecondaryLoop loop = Toolkit.getDefaultToolkit().getSystemEventQueue().createSecondaryLoop();
        RequestProcessor.getDefault().post(new Runnable() {
            public void run() {
                try {
                    app[0] = create(ejb);
                } finally {
                    // queued behind enter(), so it cannot come before the loop runs
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            loop.exit();
                        }
                    });
                }
            }
        });
        // Blocks until the loop exits. app[0] is written before the exit is queued, so it is set,
        // or null, when read.
        loop.enter();
        return app[0];
    }

    /**
     * Returns null when no application factory is registered, no module is made, or no application
     * is made. The cookie must be an EntJavaBeanIntf, or the cast fails.
     */
    private static DataObject create(EjbCookie ejb) {
        NewApplicationFromModuleAction.ApplicationFactory factory = (NewApplicationFromModuleAction.ApplicationFactory)
            Lookup.getDefault().lookup(NewApplicationFromModuleAction.ApplicationFactory.class);
        if (factory == null)
            return null;
        EJBeanDataObject bean = ((EntJavaBean.EntJavaBeanIntf) ejb).getDataObject();
        DataFolder folder = bean.getFolder();
        Vector beans = new Vector();
        beans.add(bean);
        // The free name keeps the new module from clashing with files already in the bean's
        // folder.
        DataObject module = EJBModuleDataObject.newEJBModule(beans,
            FileUtil.findFreeFileName(folder.getPrimaryFile(),
                EJBModuleBundle.getString("EJBModuleDefaultNamePrefix") + bean.getName(), "ejbmodule"), // NOI18N
            folder);
        if (module == null)
            return null;
        try {
            // A failed save is only logged, and the module is still used.
            SaveCookie save = (SaveCookie) module.getCookie(SaveCookie.class);
            if (save != null)
                save.save();
        } catch (java.io.IOException e) {
            ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, e);
        }

        // the application the factory makes from its template
        final DataObject[] app = new DataObject[1];
        // The factory does not return the application, so it is caught as the loader pool reports
        // creations from template. Only objects with an application cookie count.
        OperationAdapter made = new OperationAdapter() {
            public void operationCreateFromTemplate(OperationEvent.Copy ev) {
                if (ev.getObject().getCookie(J2EEApplicationCookie.class) != null)
                    app[0] = ev.getObject();
            }
        };
        DataLoaderPool pool = TopManager.getDefault().getLoaderPool();
        pool.addOperationListener(made);
        try {
            factory.newApplication_GUI(new Node[] { module.getNodeDelegate() },
                FileUtil.findFreeFileName(folder.getPrimaryFile(),
                    EJBModuleBundle.getString("TestApp_DefaultName", bean.getName()), "appasm")); // NOI18N
        } finally {
            // Removed in finally, so the listener never outlives this call, even when the factory
            // throws.
            pool.removeOperationListener(made);
        }
        // No application made means the user cancelled, so the module made for it is deleted. A
        // failed delete is only logged.
        if (app[0] == null) {
            try {
                module.delete();
            } catch (java.io.IOException e) {
                ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, e);
            }
        }
        return app[0];
    }
}
