/* Stand-in for the host IDE's C/C++ support: running make on a makefile; a module may install one
   build customizer that adds environment and options and sees the output lines. */
package org.netbeans.modules.cpp.builds;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Vector;

import org.netbeans.modules.cpp.settings.MakeSettings;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.util.Utilities;

public class MakeExecSupport {
    private static BuildCustomizerSupport customizer;

    public static void setBuildCustomizer(BuildCustomizerSupport c) {
	customizer = c;
    }

    public static BuildCustomizerSupport getBuildCustomizer() {
	return customizer;
    }

    /** Runs make on the makefile for the target (null: the default one); output goes to 'out'.
        Returns make's exit status. */
    public static int make(FileObject makefile, String target, PrintStream out)
	    throws IOException, InterruptedException {
	File mf = FileUtil.toFile(makefile);
	String cmd = MakeSettings.getDefault().getMakeCommand();
	Vector argv = new Vector();
	argv.addElement(cmd);
	argv.addElement("-f"); // NOI18N
	argv.addElement(mf.getName());
	if (customizer != null && customizer.getCustomBuildOptions(makefile) != null) {
	    String[] o = Utilities.parseParameters(customizer.getCustomBuildOptions(makefile));
	    for (int i = 0; i < o.length; i++)
		argv.addElement(o[i]);
	}
	if (target != null)
	    argv.addElement(target);
	String[] a = new String[argv.size()];
	argv.copyInto(a);
	String[] env = customizer == null ? null : customizer.getBuildEnvironment(makefile);
	BuildListener l = customizer == null ? null : customizer.getBuildListener();
	if (l != null)
	    l.buildStarted(new BuildEvent(makefile, null));
	ProcessBuilder pb = new ProcessBuilder(a).directory(mf.getParentFile()).redirectErrorStream(true);
	if (env != null) {
	    for (int i = 0; i < env.length; i++) {
		int eq = env[i].indexOf('=');
		if (eq > 0)
		    pb.environment().put(env[i].substring(0, eq), env[i].substring(eq + 1));
	    }
	}
	Process p = pb.start();
	BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()));
	String line;
	while ((line = r.readLine()) != null) {
	    if (customizer != null)
		line = customizer.filterEvent(line);
	    if (line == null)
		continue;
	    if (out != null)
		out.println(line);
	    if (l != null)
		l.messageLogged(new BuildEvent(makefile, line));
	}
	int rc = p.waitFor();
	if (l != null)
	    l.buildFinished(new BuildEvent(makefile, Integer.toString(rc)));
	return rc;
    }
}
