package com.sun.forte4j.persistence.internal.ui.modules.generator.java.settings;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;

import junit.framework.TestCase;

import org.netbeans.core.Main;

/** The naming policy set as the default in Generate Java is the default again after File > Exit and a new start. */
public class JavaGenerationSettingsTest extends TestCase {

    public void testNamingPolicyKeptOverRestart() throws Exception {
        File user = File.createTempFile("user", ""); // NOI18N
        user.delete();
        // A fresh, empty user directory, so no settings of an earlier run are read.
        System.setProperty("netbeans.user", user.getPath()); // NOI18N
        JavaGenerationSettings.Settings s = JavaGenerationSettings.getLocalOptions();
        s.setRelationshipNamingValue(JavaGenerationSettings.SIMP);
        JavaGenerationSettings.localToGlobalOptions(s);
        // true means the exit went through and the settings were saved.
        assertTrue(Main.exit());

        // the new start: the classes loaded afresh, with no settings in memory
        String[] cp = System.getProperty("java.class.path").split(File.pathSeparator); // NOI18N
        URL[] urls = new URL[cp.length];
        for (int i = 0; i < cp.length; i++)
            urls[i] = new File(cp[i]).toURI().toURL();
        // The platform loader as parent makes the class load afresh, with none of this loader's
        // statics; hence the reflection.
        ClassLoader l = new URLClassLoader(urls, ClassLoader.getSystemClassLoader().getParent());
        Object g = l.loadClass(JavaGenerationSettings.class.getName()).getMethod("getGlobalOptions").invoke(null); // NOI18N
        assertEquals(JavaGenerationSettings.SIMP, g.getClass().getMethod("getRelationshipNamingValue").invoke(g)); // NOI18N
    }
}
