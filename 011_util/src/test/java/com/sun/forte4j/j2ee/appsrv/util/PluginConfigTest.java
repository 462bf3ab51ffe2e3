/*
 * Checks that PluginConfig switches the enabled parameter in module XML files under system/Modules
 * of an installation. It is run with user.dir set to that installation's bin directory. Each test
 * starts from a fresh temporary installation, and tearDown restores user.dir and removes the
 * files.
 */
package com.sun.forte4j.j2ee.appsrv.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import static org.junit.Assert.*;

/** PluginConfig run as from the installation's bin directory. */
public class PluginConfigTest {

    private String oldDir;
    private File install;
    private File modules;

    @Before
    public void setUp() throws Exception {
        oldDir = System.getProperty("user.dir");
        install = new File(System.getProperty("java.io.tmpdir"), "pluginconfig" + System.currentTimeMillis());
        modules = new File(install, "system/Modules");
        modules.mkdirs();
        new File(install, "bin").mkdirs();
        // PluginConfig runs as if started from bin. tearDown restores the saved value so later
        // tests see the original directory.
        System.setProperty("user.dir", new File(install, "bin").getPath());
    }

    @After
    public void tearDown() {
        System.setProperty("user.dir", oldDir);
        // Module files are deleted before their directories, because File.delete removes only
        // empty directories.
        File[] fs = modules.listFiles();
        for (int i = 0; fs != null && i < fs.length; i++)
            fs[i].delete();
        modules.delete();
        new File(install, "system").delete();
        new File(install, "bin").delete();
        install.delete();
    }

    private File module(String name, String enabled) throws Exception {
        File f = new File(modules, name);
        FileWriter w = new FileWriter(f);
        // Each file holds one enabled parameter set to the given text, which the tests then search
        // for.
        w.write("<module name=\"x\">\n    <param name=\"enabled\">" + enabled + "</param>\n</module>\n");
        w.close();
        return f;
    }

    private String read(File f) throws Exception {
        BufferedReader r = new BufferedReader(new FileReader(f));
        StringBuffer sb = new StringBuffer();
        String l;
        while ((l = r.readLine()) != null)
            sb.append(l).append('\n');
        r.close();
        return sb.toString();
    }

    @Test
    public void commandLineEnablesOneAndDisablesAnother() throws Exception {
        File wl = module("com-sun-forte4j-j2ee-appsrv-weblogic.xml", "false");
        File s1 = module("com-sun-appserv-tools-studio.xml", "true");
        // Option and server names are matched regardless of case. -Enable WebLogic turns the
        // weblogic file to true, and -disable s1as turns the studio file to false.
        PluginConfig.main(new String[] {"-Enable", "WebLogic", "-disable", "s1as"});
        assertTrue(read(wl).indexOf("\"enabled\">true<") > 0);
        assertTrue(read(s1).indexOf("\"enabled\">false<") > 0);
    }

    @Test
    public void disablingAMissingModuleDoesNothingButEnablingFails() throws Exception {
        // No weblogic file exists here. Disabling passes quietly, while enabling throws a
        // RuntimeException whose message names the missing file.
        new PluginConfig("disable").config("weblogic");
        try {
            new PluginConfig("enable").config("weblogic");
            fail();
        } catch (RuntimeException e) {
            assertTrue(e.getMessage().indexOf("com-sun-forte4j-j2ee-appsrv-weblogic.xml") > 0);
        }
    }

    @Test(expected = IllegalArgumentException.class)
    public void unknownServerIsRefused() {
        // A server name that PluginConfig does not know throws IllegalArgumentException.
        new PluginConfig("enable").config("tomcat");
    }
}
