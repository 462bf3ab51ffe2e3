package com.sun.forte4j.j2ee.appasm;

import com.sun.forte4j.j2ee.appclient.ACDataObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.junit.Test;
import static org.junit.Assert.assertTrue;

import org.netbeans.core.Main;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObject;

/** An application client opened without the settings file of a registered server (RI): the user is warned and new settings are made. */
public class OpenClientServerSettingsTest {

    @Test
    public void openingClientWithoutServerSettingsWarns() throws Exception {
        System.setProperty("java.awt.headless", "true"); // NOI18N
        File dir = File.createTempFile("acsettings", ""); // NOI18N
        dir.delete();
        dir.mkdirs();
        Main.start(dir);
        ACDataObject made = (ACDataObject) ApplicationJobsTest.fromTemplate("Templates/J2EE/ApplicationClient.ac", "Shop"); // NOI18N
        // the client as it comes from elsewhere: its descriptor files, no server settings file
        FileObject copy = Main.getMountedFileSystem().getRoot().createFolder("copy"); // NOI18N
        FileUtil.copyFile(made.getPrimaryFile(), copy, "Shop"); // NOI18N
        FileUtil.copyFile(FileUtil.findBrother(made.getPrimaryFile(), "acdd"), copy, "Shop"); // NOI18N

        PrintStream err = System.err;
        ByteArrayOutputStream shown = new ByteArrayOutputStream();
        System.setErr(new PrintStream(shown, true));
        try {
            assertTrue(DataObject.find(copy.getFileObject("Shop", "ac")) instanceof ACDataObject); // NOI18N
            for (int i = 0; i < 100 && shown.toString().indexOf("for Shop was not found") < 0; i++) // NOI18N
                Thread.sleep(100);
        } finally {
            System.setErr(err);
        }
        assertTrue(shown.toString(), shown.toString().indexOf("for Shop was not found") >= 0); // NOI18N
    }
}
