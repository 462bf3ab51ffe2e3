/* Stand-in for the RI application client runner (bin/runclient): -client jar -name name [args]
   runs the client jar's Main-Class with the jar and $APPCPATH on its class path. */
package ri;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.jar.JarFile;

public class RunClient {

    public static void main(String[] args) throws Exception {
        String jar = null;
        Vector rest = new Vector();
        for (int i = 0; i < args.length; i++) {
            // The value after -name is dropped here. The RI's runclient uses it to choose which
            // client to run.
            if (args[i].equals("-client") && i + 1 < args.length) // NOI18N
                jar = args[++i];
            else if (args[i].equals("-name") && i + 1 < args.length) // NOI18N
                i++;
            else
                rest.add(args[i]);
        }
        if (jar == null) {
            System.err.println("usage: runclient -client jar -name name [args]"); // NOI18N
            System.exit(2);
        }
        Vector urls = new Vector();
        urls.add(new File(jar).toURI().toURL());
        String path = System.getenv("APPCPATH"); // NOI18N
        if (path != null)
            for (StringTokenizer t = new StringTokenizer(path, File.pathSeparator); t.hasMoreTokens();)
                urls.add(new File(t.nextToken()).toURI().toURL());
        JarFile jf = new JarFile(jar);
        String main = (jf.getManifest() == null) ? null
            : jf.getManifest().getMainAttributes().getValue("Main-Class"); // NOI18N
        jf.close();
        if (main == null) {
            System.err.println(jar + ": no Main-Class"); // NOI18N
            System.exit(1);
        }
        ClassLoader cl = new URLClassLoader((URL[]) urls.toArray(new URL[urls.size()]));
        Method m = cl.loadClass(main).getMethod("main", new Class[] {String[].class}); // NOI18N
        m.invoke(null, new Object[] {rest.toArray(new String[rest.size()])});
    }
}
