/* Stand-in for the performance collector of the dbx debugger (an outside program): "collector enable",
   "disable", "pause", "resume", "sample record NAME", "store directory D", "store filename F.er"
   and the collection settings (profile, synctrace, hwprofile, heaptrace, ...; recorded as given).
   While it is enabled, each run of the program writes an experiment: a directory D/F.er holding
   log.xml with the settings and the run's events (start, pause, resume, sample, end); the next
   experiment name counts up (test.1.er, test.2.er, ...). */
package dbx;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Vector;

public class Collector {
    private boolean enabled;
    private boolean paused;
    private String directory;
    private String name = "test.1.er"; // NOI18N
    private final Vector settings = new Vector();
    private Writer log;
    private File experiment;
    private long start;

    /** Handles "collector ARGS"; returns what the collector says (or null). */
    public String command(String args, String cwd) throws IOException {
	String[] a = args.trim().split("\\s+"); // NOI18N
	String sub = a[0];
	if (sub.equals("enable")) { // NOI18N
	    enabled = true;
	    return null;
	} else if (sub.equals("disable")) { // NOI18N
	    enabled = false;
	    end("disabled"); // NOI18N
	    return null;
	} else if (sub.equals("pause")) { // NOI18N
	    paused = true;
	    event("pause", null); // NOI18N
	    return null;
	} else if (sub.equals("resume")) { // NOI18N
	    paused = false;
	    event("resume", null); // NOI18N
	    return null;
	} else if (sub.equals("sample") && a.length >= 2 && a[1].equals("record")) { // NOI18N
	    event("sample", a.length > 2 ? a[2] : ""); // NOI18N
	    return null;
	} else if (sub.equals("store") && a.length >= 3) { // NOI18N
	    if (a[1].equals("directory")) { // NOI18N
		directory = a[2];
	    } else if (a[1].equals("filename")) { // NOI18N
		name = a[2].endsWith(".er") ? a[2] : a[2] + ".er"; // NOI18N
	    } else {
		settings.addElement(args.trim());
	    }
	    return null;
	}
	settings.addElement(args.trim());
	return null;
    }

    public boolean isEnabled() {
	return enabled;
    }

    public boolean isPaused() {
	return paused;
    }

    /** The program starts running: opens an experiment if enabled and none is open. */
    public String running(String cwd) throws IOException {
	if (!enabled || log != null) {
	    return null;
	}
	File dir = new File(directory == null ? cwd : directory);
	experiment = new File(dir, name);
	experiment.mkdirs();
	log = new FileWriter(new File(experiment, "log.xml")); // NOI18N
	start = System.currentTimeMillis();
	log.write("<experiment name=\"" + name + "\">\n"); // NOI18N
	for (int i = 0; i < settings.size(); i++) {
	    log.write("  <setting>" + settings.elementAt(i) + "</setting>\n"); // NOI18N
	}
	log.flush();
	event("start", null); // NOI18N
	String said = "Creating experiment database " + experiment.getPath() + " ...\n"; // NOI18N
	name = next(name);
	return said;
    }

    static String next(String n) {
	String base = n.substring(0, n.length() - 3);
	int dot = base.lastIndexOf('.');
	if (dot > 0) {
	    try {
		return base.substring(0, dot + 1) + (Integer.parseInt(base.substring(dot + 1)) + 1) + ".er"; // NOI18N
	    } catch (NumberFormatException e) {
		// no number: add one
	    }
	}
	return base + ".1.er"; // NOI18N
    }

    private void event(String kind, String label) throws IOException {
	if (log == null) {
	    return;
	}
	log.write("  <event kind=\"" + kind + "\" time=\"" + (System.currentTimeMillis() - start) + "\"" // NOI18N
	    + (label == null ? "" : " label=\"" + label + "\"") + "/>\n"); // NOI18N
	log.flush();
    }

    /** The program ended (or collecting stopped): closes the experiment. */
    public void ended(int status) {
	end("exit " + status); // NOI18N
    }

    private void end(String why) {
	if (log == null) {
	    return;
	}
	try {
	    event("end", why); // NOI18N
	    log.write("</experiment>\n"); // NOI18N
	    log.close();
	} catch (IOException e) {
	    // experiment left as it is
	}
	log = null;
    }

    public File getExperiment() {
	return experiment;
    }
}
