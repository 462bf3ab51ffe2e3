/*
 * Checks WebLogic rules directly on the classes that apply them. It covers the deploy and undeploy
 * command lines for a 6.x and a 7.0 server laid out in a temporary home, and when alternate
 * descriptors are absorbed. It also covers how absorbAltDD rewrites an EAR and its module, the
 * numeric limits of InputValidator, and the session parameter choices read from a properties
 * resource. Finally it checks that addFilesToJar fails with an IOException when an entry's file is
 * missing. The instance helper prepares each server the same way before an instance is made from
 * it.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.InputValidator;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.ParamValueDescriptor;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.ParamValueHelper;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.Wl70Server;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;

import static org.junit.Assert.*;

/** Rules the WebLogic jobs rest on: deploy commands, descriptor absorption, value limits. */
public class WeblogicRulesTest {

    /**
     * Lays out a home for the 6.x or 7.0 kind in a new temporary directory and points the server's
     * data at it. The server is reset before the instance is built from it.
     */
    private WeblogicAppServerInstance instance(WeblogicServer server, boolean wl70) throws Exception {
        File home = WeblogicTestSupport.layOutHome(WeblogicTestSupport.tempDir("wlrules"), wl70);
        server.getServerData().setHome(home.getPath());
        server.reset();
        return new WeblogicAppServerInstance(server, 1);
    }

    @Test
    public void deployCommandFollowsTheServerLayout() throws Exception {
        WeblogicAppServerInstance wl6 = instance(new WeblogicServer(), false);
        wl6.setPassword("pw");
        // commandLine joins the argument array into one string, and only the tail is compared. For
        // 6.x the tail is port, host, username, the word deploy, the password, the application
        // name and the archive; undeploy drops the archive and ends with the name.
        String c6 = WeblogicAppServerInstance.commandLine(wl6.buildDeployCommand("Shop", "/tmp/shop.ear", false));
        assertTrue(c6, c6.endsWith(" weblogic.deploy -port 7001 -host localhost -username system deploy pw Shop /tmp/shop.ear"));
        assertTrue(WeblogicAppServerInstance.commandLine(wl6.buildDeployCommand("Shop", null, true)).endsWith(" undeploy pw Shop"));
        // an empty password stays an argument of its own
        wl6.setPassword("");
        // An empty password is still its own array element. For My Shop the last three elements
        // are the empty password, My Shop and the archive path, so a name with a space also stays
        // one argument.
        String[] a6 = wl6.buildDeployCommand("My Shop", "/tmp/shop.ear", false);
        assertEquals("", a6[a6.length - 3]);
        assertEquals("My Shop", a6[a6.length - 2]);

        WeblogicAppServerInstance wl7 = instance(new Wl70Server(), true);
        wl7.setUsername("weblogic");
        wl7.setPassword("pw");
        String c7 = WeblogicAppServerInstance.commandLine(wl7.buildDeployCommand("Shop", "/tmp/shop.ear", false));
        // The 7.0 line uses weblogic.Deployer with an admin URL and named options, and it must
        // also name weblogic.jar under server/lib of the laid-out home.
        assertTrue(c7, c7.indexOf(" weblogic.Deployer -adminurl t3://localhost:7001 -user weblogic -password pw -name Shop -source /tmp/shop.ear -targets myserver -activate") > 0);
        assertTrue(c7.indexOf("server" + File.separator + "lib" + File.separator + "weblogic.jar") > 0);
    }

    @Test
    public void alternateDescriptorsAreAbsorbedFor6xOrWhenAsked() throws Exception {
        WeblogicAppServerInstance wl6 = instance(new WeblogicServer(), false);
        // A 6.x instance absorbs by default and a 7.0 instance does not. setUseAltDD takes the
        // strings False and True and overrides either default.
        assertTrue(wl6.absorbsAltDD());
        wl6.setUseAltDD("False");
        assertFalse(wl6.absorbsAltDD());
        WeblogicAppServerInstance wl7 = instance(new Wl70Server(), true);
        assertFalse(wl7.absorbsAltDD());
        wl7.setUseAltDD("True");
        assertTrue(wl7.absorbsAltDD());
    }

    @Test
    public void absorbingPutsTheAltDDIntoTheModule() throws Exception {
        File dir = WeblogicTestSupport.tempDir("wlalt");
        File ear = new File(dir, "app.ear");
        // The EAR declares an EJB module beans.jar with alt/ejb-jar.xml as its alternate
        // descriptor. The module jar itself holds the original descriptor.
        ZipOutputStream z = new ZipOutputStream(new FileOutputStream(ear));
        z.putNextEntry(new ZipEntry("META-INF/application.xml"));
        z.write(("<application><display-name>My App</display-name><module><ejb>beans.jar</ejb>"
            + "<alt-dd>alt/ejb-jar.xml</alt-dd></module></application>").getBytes("UTF-8"));
        z.putNextEntry(new ZipEntry("beans.jar"));
        z.write(WeblogicTestSupport.ejbJar("<ejb-jar>original</ejb-jar>"));
        z.putNextEntry(new ZipEntry("alt/ejb-jar.xml"));
        z.write("<ejb-jar>alternate</ejb-jar>".getBytes("UTF-8"));
        z.close();

        // the EAR lies in a mounted file system, as the IDE's archives do
        org.openide.filesystems.LocalFileSystem fs = new org.openide.filesystems.LocalFileSystem();
        fs.setRootDirectory(dir);
        // Adding the folder to the default repository makes the EAR reachable there as a file
        // object.
        org.openide.filesystems.Repository.getDefault().addFileSystem(fs);
        // absorbAltDD returns the application's display name.
        assertEquals("My App", WeblogicUtil.absorbAltDD(ear.getPath()));

        JarFile jf = new JarFile(ear);
        // After absorbing, the alternate entry is gone from the EAR and application.xml no longer
        // mentions alt-dd. beans.jar is copied out so it can be opened as a jar of its own.
        assertNull(jf.getEntry("alt/ejb-jar.xml"));
        assertEquals(-1, read(jf.getInputStream(jf.getEntry("META-INF/application.xml"))).indexOf("alt-dd"));
        File beans = new File(dir, "beans.jar");
        FileOutputStream o = new FileOutputStream(beans);
        WeblogicTestSupport.copy(jf.getInputStream(jf.getEntry("beans.jar")), o);
        o.close();
        jf.close();
        JarFile module = new JarFile(beans);
        assertEquals("<ejb-jar>alternate</ejb-jar>", read(module.getInputStream(module.getEntry("META-INF/ejb-jar.xml"))));
        module.close();
        // The application name comes from the display name My App, with its space turned into an
        // underscore.
        assertEquals("My_App", WeblogicAppServerInstance.applicationName(ear));
    }

    @Test
    public void numericValuesAreCheckedAgainstTheirLimits() {
        // A positive number passes and an empty value also passes. 0 fails for maxBeansInCache,
        // and a non-number fails for idleTimeoutSeconds.
        assertTrue(InputValidator.validate("maxBeansInCache", "100"));
        assertTrue(InputValidator.validate("maxBeansInCache", ""));
        assertFalse(InputValidator.validate("maxBeansInCache", "0"));
        assertFalse(InputValidator.validate("idleTimeoutSeconds", "ten"));
    }

    @Test
    public void sessionParametersOfferTheirChoices() {
        // PersistentStoreType is a non-editable text choice of five values with default memory.
        // TimeoutSecs is an int whose upper limit is Integer.MAX_VALUE.
        HashMap m = ParamValueHelper.getParamValueMap("com/sun/forte4j/j2ee/appsrv/weblogic/web/SessionDescriptor.properties");
        ParamValueDescriptor type = (ParamValueDescriptor) m.get("PersistentStoreType");
        assertFalse(type.isEditable());
        assertEquals(ParamValueDescriptor.TYPE_TEXT, type.getType());
        assertEquals("memory", type.getDefaultValue());
        assertEquals(5, type.getParamValues().length);
        ParamValueDescriptor timeout = (ParamValueDescriptor) m.get("TimeoutSecs");
        assertEquals(ParamValueDescriptor.TYPE_INT, timeout.getType());
        assertEquals(Integer.MAX_VALUE, timeout.getMaxValue());
    }

    /**
     * Copies the whole stream into memory and decodes it as UTF-8.
     */
    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        WeblogicTestSupport.copy(in, b);
        return b.toString("UTF-8");
    }

    @Test
    public void aJarWhoseEntryCannotBeReadIsNotTakenAsWritten() throws Exception {
        File dir = WeblogicTestSupport.tempDir("wljar");
        try {
            // The archive entry points at a client.jar that was never written, so building the EAR
            // must fail. fail throws an AssertionError, which is not an Exception, so the catch
            // cannot swallow it. A wrong exception type fails the test with its text.
            WeblogicUtil.addFilesToJar(null, new File(dir, "client.ear"), new org.netbeans.modules.jarpackager.api.ArchiveEntry[] {
                WeblogicUtil.newArchiveEntry("client.jar", new File(dir, "client.jar"))}); // the module's jar is not there
            fail("the archive was taken as written");
        } catch (Exception e) {
            assertTrue(e.toString(), e instanceof java.io.IOException);
        }
    }
}
