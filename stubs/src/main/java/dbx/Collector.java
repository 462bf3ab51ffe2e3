/* Stand-in for the performance collector of the dbx debugger (an outside program): "collector enable",
   "disable", "pause", "resume", "sample record NAME", "store directory D", "store filename F.er"
   and the collection settings (profile, synctrace, hwprofile, heaptrace, ...; recorded as given).
   While it is enabled, each run of the program writes an experiment: a directory D/F.er holding
   log.xml with the settings and the run's events (start, pause, resume, sample, end); the next
   experiment name counts up (test.1.er, test.2.er, ...). "status" says whether it is enabled and
   which experiment is being recorded, or else where the next one goes; fileReport() and
   optionsReport() are the collector messages that dbx sends the IDE after each collector command
   (perf_file, perf_options). */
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
	} else if (sub.equals("status")) { // NOI18N
	    // while one is recorded, that experiment is in force
	    File in = log != null ? experiment : new File(directory == null ? cwd : directory, name);
	    return "Collector " + (enabled ? "enabled" : "disabled") + (paused ? ", paused" : "") // NOI18N
		+ "; experiment " + in.getPath() + (log != null ? " (recording)" : "") + "\n"; // NOI18N
	}
	// Settings only go into log.xml and the perf_options report. Unlike dbx's collector, nothing
	// here profiles, traces or samples the program.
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
	// Only this log.xml is written, in this stub's own layout. A real experiment also holds the
	// profile and trace data that the settings ask for.
	log = new FileWriter(new File(experiment, "log.xml")); // NOI18N
	start = System.currentTimeMillis();
	log.write("<experiment name=\"" + name + "\">\n"); // NOI18N
	for (int i = 0; i < settings.size(); i++) {
	    log.write("  <setting>" + settings.elementAt(i) + "</setting>\n"); // NOI18N
	}
	log.flush();
	event("start", null); // NOI18N
	return "Creating experiment database " + experiment.getPath() + " ...\n"; // NOI18N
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

    /** The program ended: closes the experiment; true if one was being recorded. */
    public boolean ended(int status) {
	boolean recording = log != null;
	end("exit " + status); // NOI18N
	return recording;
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
	// the next run records the next experiment, unless another name was given meanwhile
	if (name.equals(experiment.getName())) {
	    name = next(name);
	}
    }

    public File getExperiment() {
	return experiment;
    }

    /** The experiment the next run records: "perf_file" (directory, name, group). */
    public Wire.Out fileReport(String cwd) {
	return new Wire.Out("perf_file").zstr(directory == null ? cwd : directory).zstr(name) // NOI18N
	    .zstr(setting("store group")); // NOI18N
    }

    /** The collection settings: "perf_options" (collector mode 3 enabled, 0 disabled, then the
        settings as given: profile, synctrace, hwprofile, address_space, heaptrace, mpitrace,
        dbxsample, sample and limit). */
    public Wire.Out optionsReport() {
	Wire.Out m = new Wire.Out("perf_options").i32(enabled ? 3 : 0); // NOI18N
	m.i32(on("profile")).i32(number("profile timer", 10)); // NOI18N
	m.i32(on("synctrace")).i32(number("synctrace threshold", -1)); // NOI18N
	m.i32(on("hwprofile")).zstr(setting("hwprofile counter")).i32(0).zstr(null).i32(0).i32(0); // NOI18N
	m.i32(on("address_space")).i32(on("heaptrace")).i32(on("mpitrace")); // NOI18N
	m.bool(on("dbxsample") == 1).i32(0); // NOI18N
	m.i32("manual".equals(setting("sample")) ? 1 : 0).i32(number("sample period", 1)); // NOI18N
	return m.i32(number("limit", 0)); // NOI18N
    }

    /** The value of the last setting "KEY VALUE" given, or null. */
    private String setting(String key) {
	for (int i = settings.size() - 1; i >= 0; i--) {
	    String s = (String) settings.elementAt(i);
	    if (s.startsWith(key + " ")) {
		String v = s.substring(key.length() + 1).trim();
		// "profile timer 10" is not "profile on"
		if (v.indexOf(' ') < 0) {
		    return v;
		}
	    }
	}
	return null;
    }

    private int on(String key) {
	return "on".equals(setting(key)) ? 1 : 0; // NOI18N
    }

    private int number(String key, int none) {
	try {
	    return setting(key) == null ? none : Integer.parseInt(setting(key));
	} catch (NumberFormatException e) {
	    return none;
	}
    }
}
