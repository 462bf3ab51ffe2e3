/* Stand-in for the WebLogic application client launcher (weblogic.j2eeclient.Main): checks that
   the stand-in server answers, then runs the client jar's Main-Class. */
package weblogic.j2eeclient;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.jar.JarFile;

/**
 * weblogic.j2eeclient.Main clientjar t3://host:port [args]: the remaining arguments go to the
 * client's main method.
 */
public class Main {

    public static void main(String[] args) throws Exception {
        if (args.length < 2) {
            System.err.println("Usage: java weblogic.j2eeclient.Main clientjar t3://host:port [args]"); // NOI18N
            System.exit(1);
        }
        if (!weblogic.Admin.send(args[1], new String[] {"PING", "", ""})) // NOI18N
            System.exit(1);
        File jar = new File(args[0]);
        JarFile jf = new JarFile(jar);
        String mainClass = jf.getManifest() == null ? null
            : jf.getManifest().getMainAttributes().getValue("Main-Class"); // NOI18N
        jf.close();
        if (mainClass == null) {
            System.err.println(jar + " names no Main-Class"); // NOI18N
            System.exit(1);
        }
        String[] rest = new String[args.length - 2];
        System.arraycopy(args, 2, rest, 0, rest.length);
        ClassLoader l = new URLClassLoader(new URL[] {jar.toURI().toURL()}, Main.class.getClassLoader());
        Method m = l.loadClass(mainClass).getMethod("main", new Class[] {String[].class}); // NOI18N
        m.invoke(null, new Object[] {rest});
    }
}
