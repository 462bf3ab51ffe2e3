/*
 * Filters build output shown in a terminal output tab. Editor links in the HTML output become
 * numbered lookup links, and their targets are kept in a per-build cache. Clicking a link, or
 * using the Next and Previous output-jump actions, opens the cited source line with an error
 * annotation. The build listener callbacks bracket each build: buildStarted empties the cache and
 * disables jumping, filterEvent fills the cache line by line, and buildFinished takes the cache
 * size as the error count. The same object also builds PATH and make options from a per-file
 * compiler-locator attribute edited on a property sheet, shows help blocks read from MDEF sections
 * of a file, and throttles status-bar updates.
 */
package com.sun.forte.st.ipe.utils;

import com.sun.forte.st.text.InterpMiniHTML;
import com.sun.forte.st.text.MiniHTMLListener;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditorSupport;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.Timer;

import org.netbeans.core.actions.NextOutJumpAction;
import org.netbeans.core.actions.PreviousOutJumpAction;
import org.netbeans.core.output.OutputTabTerm;
import org.netbeans.lib.terminalemulator.ActiveRegion;
import org.netbeans.lib.terminalemulator.ActiveTerm;
import org.netbeans.lib.terminalemulator.Term;
import org.netbeans.modules.cpp.builds.BuildCustomizerSupport;
import org.netbeans.modules.cpp.builds.BuildEvent;
import org.netbeans.modules.cpp.builds.BuildListener;
import org.netbeans.modules.cpp.settings.MakeSettings;
import org.openide.ErrorManager;
import org.openide.TopManager;
import org.openide.cookies.EditorCookie;
import org.openide.cookies.LineCookie;
import org.openide.filesystems.AbstractFileSystem;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileSystem;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectNotFoundException;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;
import org.openide.text.Annotatable;
import org.openide.text.Annotation;
import org.openide.text.Line;
import org.openide.util.NbBundle;
import org.openide.util.actions.ActionPerformer;
import org.openide.util.actions.CallbackSystemAction;
import org.openide.util.actions.SystemAction;
import org.openide.windows.InputOutput;

public final class IpeBuildCustomizer extends BuildCustomizerSupport
	implements ActionListener, BuildListener {


    /**
     * Set from "(dir)file:" header lines in filterEvent and put in front of each cached link
     * target, so a link is resolved against the directory that was current when it was filtered.
     */
    private String dir;					// build dir
    /**
     * Taken from the same header line. showInEditor puts this name, not the link's own file name,
     * in the status text.
     */
    private String file;				// file currently being compiled
    private ActiveTerm term;
    /**
     * Region last clicked in the terminal. While it is null, getCurrentRegion falls back to the
     * first child of the region root.
     */
    private ActiveRegion currentRegion =  null;		// the currently selected region
    private MiniHTMLListener listener = new HTMLListener();
    private javax.swing.Timer statusTextTimer;		// to avoid too-rapid status updates
    /**
     * Scratch buffer shared by filterEvent and expandHtmlChars. Each clears it before use and
     * copies its result out with toString, so neither may call the other while building.
     */
    private StringBuffer msgbuf = new StringBuffer(256);

    /**
     * Cache position of the error last shown. The jump actions step it by one, and showInEditor
     * sets it to the entry it opens.
     */
    private int idx;						// index into the cache
    /**
     * Stays zero from buildStarted until buildFinished, so the jump actions stay disabled while a
     * build runs.
     */
    private int num_errs;					// total # of errors
    /**
     * Each entry is dir, ':' and the href value of an editor link, in the order the links were
     * filtered. A lookup link's number is its position here.
     */
    private ArrayList cache;				// caches strings so we don't have
							// to do work more than once
    private HashSet specialCharsList;			// HTML special character entities and their replacements


    private QuickHelpViewer viewer;
    /**
     * Compared against a lower-cased copy of each line, so editor links are found whatever their
     * case.
     */
    private static final String EDIT_HREF = "<a href=\"editor:";
    private static final String LOOKUP_HREF = "<a href=\"lookup:";
    private JumpActionPerformer jumpPerformer = new JumpActionPerformer();
    private boolean left;
    /**
     * One global Next and Previous action pair is shared by every instance. Whichever instance
     * last called checkNextPrevActions owns their performer.
     */
    private static NextOutJumpAction nextAction =
	(NextOutJumpAction) CallbackSystemAction.get(NextOutJumpAction.class);
    private static PreviousOutJumpAction previousAction =
	(PreviousOutJumpAction) CallbackSystemAction.get(PreviousOutJumpAction.class);

    private String statusText;

    /**
     * Marks a named help block in the file given to showHelp. The name follows the tag, and the
     * block ends at the first line containing the end tag.
     */
    private final String MDEF_START_TAG = "<MDEF ";
    private final String MDEF_END_TAG = "</MDEF>";

    /**
     * Name of the file-object attribute that holds the chosen locator's label.
     */
    private static final String PROP_COMPILER_LOCATOR =
	"compilerLocator"; // NOI18N

    private static final CompilerLocator ADD_TO_COMMAND =
	new CompilerLocator(getString("CTL_ADD_TO_COMMAND"));

    private static final CompilerLocator ADD_TO_PATH =
	new CompilerLocator(getString("CTL_ADD_TO_PATH"));

    private static final CompilerLocator USE_EXISTING_PATH =
	new CompilerLocator(getString("CTL_USE_EXISTING_PATH"));

    /**
     * Used when a file has no attribute, or has one whose label matches no locator.
     */
    private static final CompilerLocator DEFAULT_COMPILER_LOCATOR =
	ADD_TO_COMMAND;


    /**
     * Sets the make command on the shared MakeSettings each time an instance is created.
     */
    public IpeBuildCustomizer() {
	MakeSettings.getDefault().setDefaultMakeCommand("/usr/ccs/bin/make");
    }

    //
    // BuildCustomizer methods
    //

    public String filterEvent(String inString) {
	// An empty line is kept as a bare newline.
	if (inString.length() == 0) {
	    return("\n");					// NOI18N
	}
	// Lines starting with ':' or '(' are swallowed. A line of the form "(dir)file:" also updates
	// dir and file: "(/src/app)main.c:" gives dir "/src/app" and file "main.c".
	if (inString.charAt(0) == ':'
					 || inString.charAt(0) == '(') {	// NOI18N
	    if (inString.charAt(0) == '(' 
				&& inString.charAt(inString.length() - 1) == ':') {
		dir = inString.substring(1, inString.lastIndexOf (')'));
		file = inString.substring(inString.lastIndexOf (')') + 1, inString.length() - 1);
	    }
	    return(null);
	}

	// editor links are rewritten into lookup links indexing the cache
	int i;
	// Each editor link is replaced by a lookup link whose number is the cache index of the saved
	// target. Numbering by cache.size() keeps the link number equal to the list position. This
	// relies on buildStarted having created and emptied the cache.
	int lt = inString.toLowerCase().indexOf (EDIT_HREF, i = 0);
	msgbuf.delete (0, msgbuf.length ());
	// With an empty cache, "x <a href=\"editor:f.c:12:...\">y" becomes "x <a href=\"lookup:0\">y",
	// and the cache gains dir + ":editor:f.c:12:...".
	for ( ; lt >= 0; lt = inString.toLowerCase().indexOf (EDIT_HREF, i)) {
	    msgbuf.append (inString.substring(i, lt));
	    // i resumes just past the '>' that closes the opening anchor tag. The original href and
	    // any other attributes are dropped, while the link text and the closing tag are copied on
	    // the next pass.
	    i = tagEnd (inString, lt) + 1;
	    msgbuf.append (LOOKUP_HREF).append (cache.size ()).append ("\">");	// NOI18N
	    cache.add (dir + ':' + getTextAttrValue (inString, lt));
	}
	// Copies the tail after the last link, or the whole line when there is no link.
	msgbuf.append (inString.substring(i));
	return(msgbuf.toString());
    }

    /**
     * Returns the text between the first double quote at or after i and the next quote not
     * preceded by a backslash; backslashes are kept. For <a href="editor:a.c:3"> it yields
     * "editor:a.c:3". With no opening quote, attrStart becomes 0 and the loop exits at once,
     * giving the empty string. A missing closing quote also gives the empty string.
     */
    private String getTextAttrValue (String s, int i) {
	int end, attrStart;
	char last = 'x';				// NOI18N

	attrStart = s.indexOf ('"', i) + 1;
	for (end = attrStart ; end > 0 && end < s.length (); end++) {
	    char c = s.charAt (end);
	    if (c == '"' && last != '\\')
		return s.substring (attrStart, end);
	    last = c;
	}
	// no closing quote
	return "";
    }

    /**
     * Returns the index of the first '>' at or after i that lies outside double quotes, or
     * s.length() if there is none. A quote always opens an attribute, but closes one only when not
     * preceded by a backslash. In <a href="p>q"> the quoted '>' is skipped and the final one is
     * returned.
     */
    private int tagEnd (String s, int i) {
	int end;
	boolean inAttr = false;
	char last = 'x';				// NOI18N

	for (end = i ; end < s.length (); end++) {
	    char c = s.charAt (end);
	    if (c == '"') {
		if (!inAttr)
		    inAttr = true;
		else if (last != '\\')
		    inAttr = false;
	    }
	    else if (c == '>' && !inAttr)
		break;
	    last = c;
	}
	return (end);
    }

    public void customizeIO(InputOutput io) {
	// Only terminal-based output tabs get the mini-HTML interpreter and the key listener. Output
	// in any other IO stays plain text with no active links.
	if (io instanceof OutputTabTerm) {
            term = (ActiveTerm)((OutputTabTerm)io).getTerm ();
	    term.setInterp (new InterpMiniHTML(term.ops (), term, listener));
	    term.getCanvas().addKeyListener(new NextPrevErrorKeyListener(this));
	}
    }

    /**
     * The customizer supplies no IO of its own, and getIO accordingly returns null.
     */
    public boolean suppliesIO() {
	return(false);
    }

    public InputOutput getIO() {
	return null;
    }

    public void reset(InputOutput io) throws IOException {
	io.getOut().reset();
    }

    /**
     * Returns a PATH entry and SPRO_EXPAND_ERRORS=HTML. PATH starts with the installation's bin
     * directory, added only when netbeans.home, os.name and os.arch are all set. Next comes
     * forte.fcc's bin directory for ADD_TO_PATH, then the user's PATH. With netbeans.home=/nb,
     * forte.fcc=/fcc and PATH=/usr/bin this gives "PATH=/nb/bin:/fcc/bin:/usr/bin"; without a user
     * PATH the value ends in ':'.
     */
    public String[] getBuildEnvironment(FileObject bso) {
	CompilerLocator compilerLocatorType = getCompilerLocatorType(bso);
	StringBuffer pathenv = new StringBuffer(1024);

	pathenv.append("PATH="); // NOI18N

	// the bin dir of our installation goes first
	String netBeansHome = System.getProperty("netbeans.home");
	String osName = System.getProperty("os.name");
	String osArch = System.getProperty("os.arch");
	if ((netBeansHome != null) && (osName != null) && (osArch != null)) {
	    pathenv.append(netBeansHome).append("/bin"); // NOI18N
	    pathenv.append(':');
	}

	if (compilerLocatorType == ADD_TO_PATH) {
	    String forteBase = System.getProperty("forte.fcc");
	    if ((forteBase != null) && (forteBase.length() > 0)) {
		pathenv.append(forteBase).append("/bin");	// NOI18N
		pathenv.append(':');
	    }
	}

	// the user's original PATH
	String p = IpeUtils.getenv("PATH");	// NOI18N
	if (p != null)
	    pathenv.append(p);

	return(new String[] {
	    pathenv.toString(),
	    "SPRO_EXPAND_ERRORS=HTML" // NOI18N
	});
    }

    /**
     * For ADD_TO_COMMAND with forte.fcc set to /fcc, returns " CC=/fcc/bin/cc CCC=/fcc/bin/CC
     * F90C=/fcc/bin/f90 ", so the make variables name the compilers by full path. In every other
     * case it returns the empty string.
     */
    public String getCustomBuildOptions(FileObject bso) {
	if (getCompilerLocatorType(bso) == ADD_TO_COMMAND) {
	    String forteThreadsDir = System.getProperty("forte.fcc");
	    if ((forteThreadsDir != null) && (forteThreadsDir.length() > 0)) {
		StringBuffer result = new StringBuffer(256);
		result.append(" CC="). // NOI18N
		    append(forteThreadsDir).
		    append("/bin/cc"). // NOI18N
		    append(" CCC="). // NOI18N
		    append(forteThreadsDir).
		    append("/bin/CC"). // NOI18N
		    append(" F90C="). // NOI18N
		    append(forteThreadsDir).
		    append("/bin/f90 "); // NOI18N
		return(result.toString());
	    }
	}
	return("");
    }

    public boolean isOverrideEnv() {
	return(true);
    }

    //
    // HTMLListener interface for call backs from the terminal
    //

    public void showInEditor(String hrefStr) {
	// The part after "lookup:" is the decimal cache index written by filterEvent. A non-numeric
	// value throws NumberFormatException.
	showInEditor(new Integer(hrefStr).intValue ());
    }

    /**
     * Splits the cache entry on ':' into build dir, the "editor" scheme, file name, line number
     * and two ignored fields. The rest of the line is the message.
     */
    public void showInEditor(int idx) {
	String str =  cache.get (idx).toString ();
	StringTokenizer st = new StringTokenizer (str, ":");
	String bdir = st.nextToken ();
	st.nextToken ();
	String fname = st.nextToken ();
	String lns = st.nextToken ();
	st.nextToken ();
	st.nextToken ();
	// Switching the delimiter to newline returns the remainder starting with the ':' that ended
	// the previous token; substring(1) drops that colon, and HTML entities are then decoded.
	String msg = expandHtmlChars (st.nextToken ("\n").substring (1));
	// Recording the index here means a click on any link resets the point from which Next and
	// Previous continue.
	this.idx = idx;

	FileObject f = null;
	try {
	    // often we get something like:
	    //	"__div_rem__9PrintfMgr18gendiv_arg_dl_type.h"
	    // so blindly parsing the name isn't always going to work
	    FileObject[] fileObjs = FileUtil.fromFile(new File(bdir, fname));
	    // When the path maps to several file objects, the first one is used.
	    if (fileObjs.length >= 1) {
		f = fileObjs[0];
	    }
	} catch (NullPointerException e) {
	    // ignored
	}
	if (f != null && f.isValid()) {
	    try {
		LineCookie ec =
		    (EditorCookie) DataObject.find(f).getCookie(EditorCookie.class);
		if (ec != null) {
		    int ls = (new Integer(lns)).intValue();
		    if (ls != -1) {
			Line l = ec.getLineSet().getOriginal(ls - 1);
			if (!((Annotatable)l).isDeleted()) {
			    outputLineSelected(l, file + ':' + lns + ' ' + msg, msg);
			}
		    }
		}
	    }
            catch (DataObjectNotFoundException dnfe) {
                TopManager.getDefault().getErrorManager().notify(ErrorManager.WARNING, dnfe);
            } catch (IndexOutOfBoundsException iobe) {
		TopManager.getDefault().getErrorManager().notify(ErrorManager.WARNING, iobe);
	    }
	}
	return;
    }

    /**
     * Moves the single shared annotation to line with shortDesc as its description, posts the
     * status text and scrolls the editor there. The jump actions are then recomputed for the new
     * idx.
     */
    private void outputLineSelected(Line line, String status, String shortDesc) {
	// add annotation to line
	AnnotationImpl annot = AnnotationImpl.getAnnotation();
	annot.setShortDescription(shortDesc);
	setStatusText(status);
	annot.attach(line);
	line.show(Line.SHOW_GOTO);

	// synchronize jump actions
	checkNextPrevActions();
	boolean hasNext = (((CallbackSystemAction) nextAction).
			    getActionPerformer() != null);
	boolean hasPrev = (((CallbackSystemAction) previousAction).
			    getActionPerformer() != null);
    }

    //
    // expand HTML special character encoding to their Unicode form
    //
    private String expandHtmlChars (String s) {
	// Without both '&' and ';' no entity can match, so the string is returned unchanged and msgbuf
	// is left alone.
	if (s.indexOf ('&') < 0 || s.indexOf (';') < 0)
          return s;
        Iterator specialCharIterator;
	msgbuf.delete (0, msgbuf.length ());

	for (int i = 0; i < s.length(); i++) {
	    char c = s.charAt (i);
	    if (c == '&') {
		// The candidate entity runs from '&' through the next ';', or is just "&" when no ';'
		// follows. On a match, i skips to the ';', so "a &lt; b" gives "a < b".
		int st = s.indexOf (';', i);
		String sc = s.substring (i, st < 0 ? i + 1 : st + 1);
		specialCharIterator = getSpecialCharIterator();
		while (specialCharIterator.hasNext()) {
		    SpecialCharacter tmpSc = (SpecialCharacter) specialCharIterator.next();
		    if (sc.equals(tmpSc.getStrVal())) {
			msgbuf.append(tmpSc.getCharVal());
			i += sc.length() - 1;
			break;
		    }
		}
	    }
	    else {
		msgbuf.append(s.charAt(i));
	    }
	}
	return (msgbuf.toString ());
    }

    //
    // special characters iterator
    //
    private Iterator getSpecialCharIterator() {

        // The four entities are created on first use and reused afterwards.
        if (specialCharsList == null) {
	    specialCharsList = new HashSet();
	    specialCharsList.add(new SpecialCharacter("&quot;", '\"'));
	    specialCharsList.add(new SpecialCharacter("&gt;", '>'));
	    specialCharsList.add(new SpecialCharacter("&lt;", '<'));
	    specialCharsList.add(new SpecialCharacter("&amp;", '&'));
        }

	return specialCharsList.iterator();
    }

    //
    // Status bar updates
    //

    // Avoid too-rapid back-to-back updates, since we only update the
    // timestamp at the end and don't know exactly when we should be painted
    // only every 1/4 sec
    private long lastTime = 0;

    private static final int MIN_MSEC = 250;
    /**
     * Only the latest text is kept. If the last update was more than 250 ms ago the text is shown
     * at once. Otherwise the one-shot timer restarts, so the text appears 250 ms after the latest
     * call and the calls in between are overwritten.
     */
    public void setStatusText(String mes) {
	long currentTime = System.currentTimeMillis();
	statusText = mes;
	if (currentTime - lastTime > MIN_MSEC) {
	    lastTime = lastTime;
	    actionPerformed(null);
	} else {
	    getStatusTextTimer().restart();
	}
    }

    private Timer getStatusTextTimer () {
	if (statusTextTimer == null) {
	    // The timer's action is this object, so each firing ends in actionPerformed.
	    statusTextTimer = new Timer (MIN_MSEC, this);
	    statusTextTimer.setRepeats(false);
	}
	return statusTextTimer;
    }

    /**
     * Runs directly or from the timer. Clearing statusText after posting makes a later firing with
     * nothing new do nothing, and lastTime opens the next 250 ms window.
     */
    public void actionPerformed(ActionEvent e) {
	if (statusText == null) {
	    return;
	}

	// newlines are converted to spaces before the text goes to the status bar
	TopManager.getDefault().setStatusText (oneLine (statusText));
	statusText = null;
	lastTime = System.currentTimeMillis();
    }

    /** Rewrite a message into a single line */
    private static String oneLine(String mes) {
	// Each run of CR and LF characters becomes one space, so "a\r\nb\n" becomes "a b ".
	StringBuffer buf = new StringBuffer(mes.length());
	boolean lastWasNewline = false;
	for (int i = 0; i < mes.length(); i++) {
	    char c = mes.charAt(i);
	    if (c != '\n' && c != '\r') {
		buf.append(c);
		lastWasNewline = false;
	    }
	    else {
		if (!lastWasNewline)
		    buf.append(' ');
		lastWasNewline = true;
	    }
	}
	return buf.toString();
    }

    //
    // HTML blocks are shown in a help viewer
    //

    public void showHelp (String src, String blk) {
	// Nothing is shown when the block is missing or the file cannot be read. The viewer is created
	// once and then reused.
	String html = getHtmlSnippet(src, blk);
	if (html != null) {
        if (viewer == null) {
          viewer = new QuickHelpViewer ();
        }
	viewer.setText (html);
	viewer.show ();
	}
    }

    /**
     * Scans src line by line for "<MDEF " and compares the name after it, spaces and tabs skipped,
     * with blk; "<MDEF  intro>" yields "intro". On the first match, the following lines are read
     * by readHtmlBlock. Any exception, including a missing file, gives null, and the reader is
     * closed in every case.
     */
    private String getHtmlSnippet(String src, String blk) {
	BufferedReader in = null;
	try {
	    in = new BufferedReader (new FileReader(src));
	    for (String str;  (str = in.readLine ()) != null;) {
		int i;
		if ((i = str.indexOf(MDEF_START_TAG)) != -1) {
		    int blkStart;
		    int blkEnd;
		    char ch;
		    for (blkStart = i + MDEF_START_TAG.length(); blkStart < str.length() && ((ch = str.charAt(blkStart)) == ' ' || ch == '\t'); ++blkStart);
		    // The name ends at '>', space, tab or end of line. Starting at blkStart + 1 means its
		    // first character is always included.
		    for (blkEnd = blkStart + 1; blkEnd < str.length() && (ch = str.charAt(blkEnd)) != '>' && ch != ' ' && ch != '\t'; ++blkEnd);
		    str = str.substring(blkStart, blkEnd);
		    if (blk.equals(str)) {
			str = readHtmlBlock(in);
			return(str);
		    }
		}
	    }
	}
	catch (Exception x) {
	}
	finally {
	    if (in != null) {
		try {in.close();} catch (IOException x) {}
	    }
	}
	return (null);
    }

    /**
     * Wraps the lines after the start tag in an HTML body, up to but excluding the first line
     * containing the end tag, or to end of file. Text on the tag lines themselves is left out.
     */
    private String readHtmlBlock(BufferedReader in) throws IOException {
	StringBuffer buf = new StringBuffer (512);
	buf.append ("<HTML><BODY>\n");				// NOI18N
	for (String s; (s = in.readLine ()) != null && s.indexOf (MDEF_END_TAG) == -1;) {
	    buf.append (s).append ('\n');
	}
	buf.append ("</BODY></HTML>\n");				// NOI18N
	return (buf.toString ());
    }

    //
    // NextOutJump and PreviousOutJump actions
    //

    void checkNextPrevActions() {
	((CallbackSystemAction) nextAction).setActionPerformer(isNextPrevJump(true) ? jumpPerformer : null);
	((CallbackSystemAction) previousAction).setActionPerformer(isNextPrevJump(false) ? jumpPerformer : null);
    }

    /**
     * checkNextPrevActions installs jumpPerformer on an action only when this returns true, and
     * clears it otherwise. With 3 errors and idx 2, Next gives false and Previous true; with no
     * errors both give false.
     */
    private boolean isNextPrevJump(boolean isNext) {
	if (num_errs == 0)
	return false;
	if (isNext && idx < num_errs - 1) 
	return true;
	if (!isNext && idx > 0) 
	return true;
	return false;
    }


    /**
     * Records the clicked region. changeCurrentRegion makes the same assignment without the check.
     */
    private void changeCurrent(ActiveRegion curActive) {
	if (currentRegion == curActive) {
	    return;
	}

	currentRegion = curActive;
    }

    /**
     * When no region has been clicked, the first child of the terminal's root region becomes
     * current. The result is null when the tree has no root or no child.
     */
    private ActiveRegion getCurrentRegion() {
	ActiveRegion retval = null;

	if (currentRegion == null) {
	    ActiveRegion region = ((Term) term).regionManager().root();
	    if (region != null) {
		ActiveRegion activeWrapper = (ActiveRegion) region.firstChild();
		if (activeWrapper != null) {
		    changeCurrentRegion(activeWrapper);
		}
	    }
	}

	return currentRegion;
    }

    private void changeCurrentRegion(ActiveRegion curRegion) {
	this.currentRegion = curRegion;
    }

    public BuildListener getBuildListener() {
	return this;
    }

    // ===========================================================
    // implementation of BuildListener interface
    public void buildStarted(BuildEvent ev) {
	// Zeroing num_errs first makes checkNextPrevActions remove both performers for the length of
	// the build.
	idx = num_errs = 0;
	checkNextPrevActions();
	// The cache is created on the first build and reused after that.
	if (cache == null)
	    cache = new ArrayList(64);
	else
	    cache.clear ();
    }

    public void buildFinished(BuildEvent ev) {
	// One cache entry was added per link during the build, so its size is the error count. idx is
	// then reset so that jumping starts at the first error.
	num_errs = cache.size ();
	idx = 0;
	// With one error, idx 0 is also the last, so neither jump action is enabled. With two or more
	// errors, only Next is.
	checkNextPrevActions();
    }

    public void messageLogged(BuildEvent ev) {
	int lt;
	String msg = ev.getMessage ();
	for (lt = msg.indexOf(LOOKUP_HREF, 0); lt >= 0; lt = msg.indexOf (IpeBuildCustomizer.LOOKUP_HREF, tagEnd (msg, lt) + 1)) {
	    getTextAttrValue (msg, lt);
	}
    }

    public void setOutputPrintStream(PrintStream ps){}
    public void setErrorPrintStream(PrintStream ps){}

    public void addBuildProperties(FileObject fo, Sheet.Set ss) {
	// Adds one row to the sheet set for the file's compiler locator.
	ss.put(createCompilerLocatorProperty(fo));
    }

    public void removeBuildProperties() {
	Enumeration fsEnum = TopManager.getDefault().getRepository().getFileSystems();
	while (fsEnum.hasMoreElements()) {
	    FileSystem fs = (FileSystem)fsEnum.nextElement();
	    if (fs instanceof AbstractFileSystem &&
		!fs.isHidden() &&
		!fs.isReadOnly()) {
		// nothing is removed
	    }
	}
    }

    /**
     * Maps the stored label back to a constant by comparing toString values. If a label changes in
     * the bundle, stored attributes no longer match and the file reverts to ADD_TO_COMMAND. A null
     * fo or a missing attribute gives the same default.
     */
    final CompilerLocator getCompilerLocatorType(FileObject fo) {
	CompilerLocator retVal = null;
	if (fo != null) {
	    Object value = fo.getAttribute(PROP_COMPILER_LOCATOR);
	    if (value != null) {
		String s = value.toString();
		if (s.equals(ADD_TO_COMMAND.toString()))
		    retVal = ADD_TO_COMMAND;
		else if (s.equals(ADD_TO_PATH.toString()))
		    retVal = ADD_TO_PATH;
		else if (s.equals(USE_EXISTING_PATH.toString()))
		    retVal = USE_EXISTING_PATH;
	    }
	}
	if (retVal == null)
	    retVal = DEFAULT_COMPILER_LOCATOR;
	return retVal;
    }

    final void setCompilerLocatorType(FileObject fo, CompilerLocator cl) throws IllegalArgumentException {
	// Only the three constants are accepted, compared by identity. A failed attribute write is
	// ignored and leaves the old value in place.
	if (cl != ADD_TO_COMMAND && cl != ADD_TO_PATH && cl != USE_EXISTING_PATH)
	    throw new IllegalArgumentException();
	try {
	    fo.setAttribute(PROP_COMPILER_LOCATOR, cl.toString());
	} catch (IOException ioe) {}
    }

    private PropertySupport createCompilerLocatorProperty(FileObject fo) {
	return new CompilerLocatorProperty(this, fo, PROP_COMPILER_LOCATOR,
			 CompilerLocator.class,
			 NbBundle.getMessage(this.getClass(), "PROP_COMPILER_LOCATOR"),
			 NbBundle.getMessage(this.getClass(), "HINT_COMPILER_LOCATOR"));
    }

    /**
     * Each constructed instance is distinct, and locators are compared with == throughout. The
     * label serves both as display text and as the stored attribute value.
     */
    static final class CompilerLocator {
	private static byte nextId = 0;
	private byte id;
	private String label;
	public CompilerLocator(String label) {
	    // The three constants get ids 0, 1 and 2 in declaration order.
	    this.id = nextId++;
	    this.label = label;
	}
	public String toString() {
	    return label;
	}
    }

    static class CompilerLocatorEditor extends PropertyEditorSupport {

	/**
	 * tags and locators list the same locators in the same order, and setAsText maps text back
	 * through the labels.
	 */
	private static final String[] tags = new String[] {
	    ADD_TO_COMMAND.toString(),
	    ADD_TO_PATH.toString(),
	    USE_EXISTING_PATH.toString()
	};
	private static final CompilerLocator[] locators = new CompilerLocator[] {
	    ADD_TO_COMMAND,
	    ADD_TO_PATH,
	    USE_EXISTING_PATH
	};

	public final String[] getTags() {
	    return tags;
	}

	public final String getAsText() {
	    return getValue().toString();
	}

	/**
	 * Text that matches no label throws IllegalArgumentException and leaves the value unchanged.
	 */
	public void setAsText(String text) throws IllegalArgumentException {
	    for (byte i = 0; i < locators.length; i++) {
		if (locators[i].toString().equals(text)) {
		    setValue(locators[i]);
		    return;
		}
	    }
	    throw new IllegalArgumentException();
	}
    }

    /**
     * Performer shared by the global Next and Previous actions. It steps idx by one within 0 to
     * num_errs - 1 and opens that entry, but only when the current terminal region begins on row
     * 0. It then recomputes which actions stay enabled.
     */
    final class JumpActionPerformer implements ActionPerformer {
	public void performAction(SystemAction action) {
	    ActiveRegion line = null;
	    if (action instanceof NextOutJumpAction) {
		if (idx < num_errs - 1 &&getCurrentRegion ().begin.row == 0) {
		    showInEditor (++idx);
		}
	    }
	    else if (action instanceof PreviousOutJumpAction) {
		if (idx > 0 && getCurrentRegion ().begin.row == 0) {
		    showInEditor (--idx);
		}
	    }

	    checkNextPrevActions();
	}
    }

    /**
     * A single shared instance means at most one line carries the error mark. Attaching it to a
     * new line detaches it from the old one first.
     */
    static final class AnnotationImpl extends Annotation implements PropertyChangeListener {

	private static AnnotationImpl INSTANCE;

	private String text;
	private Line currentLine;


	public static AnnotationImpl getAnnotation() {
	    if (INSTANCE == null) {
		INSTANCE = new AnnotationImpl();
	    }
	    return INSTANCE;
	}

	public String getAnnotationType() {
	    return "org-netbeans-core-compiler-error"; // NOI18N
	}

	public String getShortDescription() {
	    return text;
	}

	public void setShortDescription(String text) {
	    this.text = text;
	}

	/**
	 * Registering as a property listener on the line lets the mark be removed when the line's text
	 * changes.
	 */
	public void attach(Line l) {
	    if(currentLine != null) {
		detach(currentLine);
	    }
	    currentLine = l;
	    super.attach(l);
	    ((Annotatable)l).addPropertyChangeListener(this);
	}

	/**
	 * Acts only for the line the mark is on, or for null, meaning whatever line that is. The
	 * listener is removed from the attached annotatable before super.detach, while that
	 * annotatable is still known.
	 */
	public void detach(Line l) {
	    if(l == currentLine || l == null) {
		currentLine = null;
		Annotatable annotTarget = getAttachedAnnotatable();
		if (annotTarget != null) {
		    annotTarget.removePropertyChangeListener(this);
		}
		super.detach();
	    }
	}

	/**
	 * Any change to the annotated line's text removes the mark.
	 */
	public void propertyChange(PropertyChangeEvent ev) {
	    if("text".equals(ev.getPropertyName())) { // NOI18N
		detach(null);
	    }
	}
    }

    /**
     * Called by the interpreter installed in customizeIO when an active region is clicked.
     * "lookup:N" opens cache entry N. "help:src:blk:x" shows block blk of file src; the fourth
     * token must be present but is ignored. Other schemes only update the current region.
     */
    class HTMLListener implements MiniHTMLListener {

	/**
	 *handles the active text areas
	 * @param hrefStr The href contents
	 * @param ar The active area
	 */
	public void resolve (String hrefStr, ActiveRegion ar) {
	    changeCurrent (ar);
	    StringTokenizer st = new StringTokenizer (hrefStr, ":");
	    String arg1 = st.nextToken ();
	    if (arg1.equals ("lookup")) {
		left = true;
		showInEditor (st.nextToken ());
	    }
	    else if (arg1.equals ("help")) {
		left = false;
		String src = st.nextToken ();
		String blk = st.nextToken ();
		st.nextToken ();
		showHelp (src, blk);
	    }
	}
    }

    /**
     * Loads the bundle lazily. A caller that finds it null rechecks under the class lock before
     * loading. It is first needed while the static locator constants initialize, before any
     * instance exists.
     */
    private static ResourceBundle getBundle() {
    if (bundle != null)
        return bundle;
    else
        synchronized (IpeBuildCustomizer.class) {
            if (bundle == null)
                bundle = NbBundle.getBundle(IpeBuildCustomizer.class);
            return bundle;
        }
    }
    
    private static ResourceBundle bundle;

    private static final String getString(String resId) {
	return(getBundle().getString(resId));
    }

    /**
     * Pairs entity text with its character. With no equals or hashCode, the HashSet in
     * getSpecialCharIterator holds each pair by identity.
     */
    private static class SpecialCharacter {
      private String strVal;
      private char charVal;

      public SpecialCharacter(String sVal, char cVal) {
          strVal = sVal;
          charVal = cVal;
      }

      public String getStrVal() {
          return strVal;
      }

      public char getCharVal() {
          return charVal;
      }
    }

}
