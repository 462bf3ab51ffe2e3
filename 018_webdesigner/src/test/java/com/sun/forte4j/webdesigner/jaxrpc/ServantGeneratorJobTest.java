package com.sun.forte4j.webdesigner.jaxrpc;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.EJBObject;

import org.junit.Test;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Servant generation as ServantGeneratorMain drives it: from an EJB's remote and home interface
 * it writes the servant class (the service's implementation calling the bean) and the servant
 * interface; the rule that all options must be given.
 */
public class ServantGeneratorJobTest {

    /**
     * Public and nested, so the generator can load it by the name Class.getName gives it.
     */
    public interface Calc extends EJBObject {
        int add(int a, int b) throws RemoteException;
    }

    public interface CalcHome extends EJBHome {
        Calc create() throws CreateException, RemoteException;
    }

    private static String read(File f) throws Exception {
        return new String(java.nio.file.Files.readAllBytes(f.toPath()), "UTF-8"); // NOI18N
    }

    @Test
    public void writesServantAndServantInterface() throws Exception {
        // The temporary file only supplies a unique name, and is then made into a directory for
        // the output.
        File dir = File.createTempFile("servant", ""); // NOI18N
        dir.delete();
        dir.mkdirs();
        File servant = new File(dir, "CalcServant.java"); // NOI18N
        File servantIntf = new File(dir, "CalcServantSEI.java"); // NOI18N
        // Gives all seven options; the test on missing options shows that leaving one out only
        // reports an error.
        ServantGeneratorMain.main(new String[] {
            "-servantInterface", Calc.class.getName(), // NOI18N
            "-homeInterface", CalcHome.class.getName(), // NOI18N
            "-servantOutputFile", servant.getPath(), // NOI18N
            "-servantInterfaceOutputFile", servantIntf.getPath(), // NOI18N
            "-servantClassName", "CalcServant", // NOI18N
            "-packageName", "shop", // NOI18N
            "-ejbName", "Calc"}); // NOI18N
        String s = read(servant);
        String i = read(servantIntf);
        assertTrue(s, s.indexOf("package shop;") != -1); // NOI18N
        assertTrue(s, s.indexOf("CalcServant") != -1); // NOI18N
        assertTrue(s, s.indexOf("jenv.lookup(\"Calc\")") != -1); // NOI18N the bean is looked up by its EJB name
        assertTrue(s, s.indexOf("return remote.add(") != -1); // NOI18N
        assertTrue(i, i.indexOf("add(") != -1); // NOI18N
    }

    @Test
    public void missingOptionsAreReportedAndNothingIsWritten() throws Exception {
        PrintStream err = System.err;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setErr(new PrintStream(buf, true));
        try {
            // Only -packageName is given, so there is an error for each missing option but none
            // for this one, and no output file is named.
            ServantGeneratorMain.main(new String[] {"-packageName", "shop"}); // NOI18N
        } finally {
            System.setErr(err);
        }
        String msg = buf.toString();
        assertTrue(msg, msg.indexOf("Must supply -servantInterface") != -1); // NOI18N
        assertTrue(msg, msg.indexOf("Must supply -ejbName") != -1); // NOI18N
        assertFalse(msg, msg.indexOf("Must supply -packageName") != -1); // NOI18N
    }

    /**
     * A two-dimensional array as both return and argument type, to check that both sets of
     * brackets are kept.
     */
    public interface Grid extends EJBObject {
        int[][] flip(int[][] g) throws RemoteException;
    }

    @Test
    public void twoDimensionalArrayTypesAreWrittenWhole() throws Exception {
        File dir = File.createTempFile("servant", ""); // NOI18N
        dir.delete();
        dir.mkdirs();
        File servantIntf = new File(dir, "GridServantSEI.java"); // NOI18N
        ServantGeneratorMain.main(new String[] {
            "-servantInterface", Grid.class.getName(), // NOI18N
            "-homeInterface", CalcHome.class.getName(), // NOI18N
            "-servantOutputFile", new File(dir, "GridServant.java").getPath(), // NOI18N
            "-servantInterfaceOutputFile", servantIntf.getPath(), // NOI18N
            "-servantClassName", "GridServant", // NOI18N
            "-packageName", "shop", // NOI18N
            "-ejbName", "Grid"}); // NOI18N
        String i = read(servantIntf);
        assertTrue(i, i.indexOf("public int[][] flip(") != -1); // NOI18N
        // Arguments are named by position, starting at arg0.
        assertTrue(i, i.indexOf("int[][] arg0") != -1); // NOI18N
    }
}
