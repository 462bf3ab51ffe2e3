package com.sun.forte4j.j2ee.appsrv.weblogic;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.junit.Test;
import org.netbeans.core.Main;
import org.netbeans.modules.j2ee.impl.ModuleStandardDataImpl;
import org.netbeans.modules.j2ee.impl.ProgressObject;
import org.netbeans.modules.j2ee.server.datamodel.ArchiveResource;
import org.netbeans.modules.j2ee.server.datamodel.J2eeAppStandardData;

import static org.junit.Assert.*;

/**
 * Job: an application is deployed to a WebLogic 7.0 instance, but its archive could not be written
 * (its packaging failed and listed what is missing): the deploy stops there, with no exception.
 */
public class WeblogicDeployJobTest {

    @Test
    public void deployStopsWhenNoArchiveWasWritten() throws Exception {
        // Starts the IDE on a fresh temporary directory with a WebLogic home laid out in it, so a
        // 7.0 instance node can be added.
        File dir = WeblogicTestSupport.tempDir("wlnoear");
        Main.start(dir);
        WeblogicServerInstanceNode node = WeblogicInstanceJobTest.addInstance(WeblogicInstanceJobTest.serverNode(
            "WebLogic Server 7.0", WeblogicTestSupport.layOutHome(dir, true))); // NOI18N
        WeblogicAppServerInstance inst = (WeblogicAppServerInstance) node.getCookie(WeblogicAppServerInstance.class);

        // the application's archive as the IDE gives it when the packaging failed: no file name
        final ArchiveResource unwritten = new ArchiveResource() {
            // Fails the test if deploy reads the archive again after packaging left no file name.
            public InputStream getJarFile() { fail("packaged again"); return null; }
            public InputStream getXML() { return null; }
            public String getArchiveFileName() { return null; }
        };
        J2eeAppStandardData app = (J2eeAppStandardData) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class[] {J2eeAppStandardData.class}, new InvocationHandler() {
                public Object invoke(Object p, Method m, Object[] a) {
                    // Only getResource answers; every other method of the application returns
                    // null.
                    return m.getName().equals("getResource") ? unwritten : null;
                }
            });
        ProgressObject progress = new ProgressObject();
        inst.deploy(ModuleStandardDataImpl.get(app), progress);
        // No error is reported and no exception is thrown: a missing archive ends the deploy
        // quietly.
        assertFalse(progress.hasErrors());
    }
}
