/* Stand-in for the performance analyzer (an outside program the IDE starts as
   {fortecc}/bin/analyzer EXPERIMENT): it lists the experiment's files and their sizes. */
package dbx;

import java.io.File;

public class Analyzer {
    /**
     * Lists the experiment's files only; the real analyzer opens an analysis window.
     */
    public static void main(String[] args) {
	if (args.length == 0 || args[0].length() == 0) {
	    System.out.println("analyzer: no experiment given"); // NOI18N
	    return;
	}
	File exp = new File(args[0]);
	if (!exp.exists()) {
	    System.out.println("analyzer: " + exp + ": no such experiment"); // NOI18N
	    System.exit(1);
	}
	System.out.println("Experiment " + exp.getPath()); // NOI18N
	File[] f = exp.isDirectory() ? exp.listFiles() : new File[] { exp };
	long total = 0;
	for (int i = 0; f != null && i < f.length; i++) {
	    System.out.println("  " + f[i].getName() + "\t" + f[i].length()); // NOI18N
	    total += f[i].length();
	}
	System.out.println("Total bytes: " + total); // NOI18N
    }
}
