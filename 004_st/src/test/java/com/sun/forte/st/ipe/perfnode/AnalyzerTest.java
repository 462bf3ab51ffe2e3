package com.sun.forte.st.ipe.perfnode;

import com.sun.forte.st.ipe.debugger.actions.RunAnalyzer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;
import java.io.Writer;

import junit.framework.TestCase;

import org.netbeans.core.Main;
import org.openide.cookies.OpenCookie;
import org.openide.loaders.DataObject;
import org.openide.nodes.Node;
import org.openide.util.actions.SystemAction;

/* An experiment the collector wrote, as the IDE shows it: opening it runs the analyzer on it. */

public class AnalyzerTest extends TestCase {

    /** Starts the IDE on dir, with the performance tools' stand-in installed. */
    private static void start(File dir) throws Exception {
	// deleted so install is given a unique path where nothing exists yet; forte.fcc points the
	// module at it
	File tools = File.createTempFile("tools", ""); // NOI18N
	tools.delete();
	dbx.Main.install(tools);
	System.setProperty("forte.fcc", tools.getPath()); // NOI18N
	Main.start(dir);
    }

    /** @return what the analyzer that the action starts prints, once it has printed its totals. */
    private static String analyzerOutput(Runnable action) throws Exception {
	// System.out is swapped for a buffer, and what the analyzer prints is read from it
	PrintStream out = System.out;
	ByteArrayOutputStream seen = new ByteArrayOutputStream();
	// autoflush, so each line printed reaches the buffer at once and the poll below sees it
	System.setOut(new PrintStream(seen, true));
	try {
	    action.run();
	    // polls every 100 ms for at most 100 rounds (10 s); if "Total bytes" never appears, what
	    // was seen is still returned for the caller's assert
	    for (int i = 0; i < 100 && seen.toString().indexOf("Total bytes") < 0; i++) { // NOI18N
		Thread.sleep(100);
	    }
	} finally {
	    // restored in finally, so a throwing action or an interrupted sleep does not leave
	    // System.out captured
	    System.setOut(out);
	}
	return seen.toString();
    }

    // Makes the experiment run.1.er in dir, mounts dir and opens the experiment as its node's
    // Open does; gives what the analyzer printed.
    private String openRunExperimentIn(File dir) throws Exception {
	File exp = new File(dir, "run.1.er"); // NOI18N
	// mkdirs also creates dir, which the callers have only deleted
	exp.mkdirs();
	Writer w = new FileWriter(new File(exp, "log.xml")); // NOI18N
	w.write("<experiment name=\"run.1.er\"/>\n"); // NOI18N
	w.close();
	// started after the experiment exists, so the mounted file system lists it
	start(dir);

	DataObject d = DataObject.find(Main.getMountedFileSystem().findResource("run.1.er")); // NOI18N
	assertTrue(d instanceof NB_AnalyzerDataObject);
	final OpenCookie open = (OpenCookie) d.getCookie(OpenCookie.class);
	return analyzerOutput(new Runnable() {
	    public void run() { open.open(); }
	});
    }

    public void testOpeningAnExperimentRunsTheAnalyzer() throws Exception {
	System.setProperty("java.awt.headless", "true"); // NOI18N
	File dir = File.createTempFile("exp", ""); // NOI18N
	// only the unique name is kept; openRunExperimentIn creates the folder
	dir.delete();
	String text = openRunExperimentIn(dir);
	assertTrue(text, text.indexOf("Experiment " + new File(dir, "run.1.er").getPath()) >= 0); // NOI18N
	assertTrue(text, text.indexOf("log.xml") >= 0); // NOI18N
    }

    public void testOpeningAnExperimentInAFolderWithABlank() throws Exception {
	System.setProperty("java.awt.headless", "true"); // NOI18N
	// the prefix puts a blank in the path; the analyzer must still get the experiment's path whole
	File dir = File.createTempFile("my exps", ""); // NOI18N
	dir.delete();
	String text = openRunExperimentIn(dir);
	assertTrue(text, text.indexOf("Experiment " + new File(dir, "run.1.er").getPath()) >= 0); // NOI18N
    }

    public void testRunAnalyzerAnalysesTheExperimentActedOn() throws Exception {
	System.setProperty("java.awt.headless", "true"); // NOI18N
	File dir = File.createTempFile("exps", ""); // NOI18N
	dir.delete();
	String[] names = { "tal.1.er", "tal.2.er", "vowel.er" }; // NOI18N
	for (int i = 0; i < names.length; i++) {
	    new File(dir, names[i]).mkdirs();
	    new FileWriter(new File(new File(dir, names[i]), "log.xml")).close(); // NOI18N
	}
	start(dir);
	Node[] n = new Node[names.length];
	for (int i = 0; i < names.length; i++) {
	    n[i] = DataObject.find(Main.getMountedFileSystem().findResource(names[i])).getNodeDelegate();
	}
	// tal.1.er right-clicked: selected, the sheet shows it; then the Explorer paints every node
	n[0].getPropertySets()[0].getProperties()[0].getValue();
	// every node's display name is then read, as painting the Explorer would, vowel.er last
	for (int i = 0; i < n.length; i++) {
	    n[i].getDisplayName();
	}
	String text = analyzerOutput(new Runnable() {
	    public void run() { ((RunAnalyzer) SystemAction.get(RunAnalyzer.class)).performAction(); }
	});
	// the analyzer must get tal.1.er, the one shown on the sheet, not the last node painted
	assertTrue(text, text.indexOf("Experiment " + new File(dir, "tal.1.er").getPath()) >= 0); // NOI18N
    }
}
