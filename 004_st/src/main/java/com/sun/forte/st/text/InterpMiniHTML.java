/*
 * Renders a small subset of HTML into a terminal by passing each input character through a
 * table-driven state machine whose actors call terminal Ops. Plain text, tag text between '<' and
 * '>', and entity text after '&' each have their own state. Entering a tag or entity pushes the
 * current state, and the actor that finishes it runs process_tag or process_entity and then pops.
 * Tags switch between a raw mode that keeps newlines and a formatting mode that wraps lines and
 * collapses whitespace, and they set bold, underline, colour and indentation. Links become active
 * regions whose href is passed to a MiniHTMLListener when the region is activated.
 */
package com.sun.forte.st.text;

import java.awt.event.InputEvent;
import java.util.Stack;
import java.util.Vector;

import org.netbeans.lib.terminalemulator.AbstractInterp;
import org.netbeans.lib.terminalemulator.ActiveRegion;
import org.netbeans.lib.terminalemulator.ActiveTerm;
import org.netbeans.lib.terminalemulator.ActiveTermListener;
import org.netbeans.lib.terminalemulator.InterpDumb;
import org.netbeans.lib.terminalemulator.Ops;

////////////////////////////////////////////////////////////////////////
// State machine interpreter for a mini subset of HTML.
public class InterpMiniHTML extends InterpDumb {

    ////////////////////////////////////////////////////////////////////////
    // InterpType
    protected static class InterpTypeMiniHTML extends InterpDumb.InterpTypeDumb {

	///////////////////////////////////////////////////////////////////////
	// State instances

	// extend st_base from InterpTypeDumb
	// st_fmt added

	protected final State st_lb = new State("lb");
	/**
	 * Entered on '&'; collects the entity text until ';' or whitespace.
	 */
	protected final State st_entity = new State("entity");
	/**
	 * Formatting mode: text wraps at the terminal width and runs of whitespace print as one space.
	 */
	protected final State st_fmt = new State("fmt");

	///////////////////////////////////////////////////////////////////////
	// Actor Instances

	protected final Actor act_fmt = new ACT_FMT();
	
	protected final Actor act_to_lb = new ACT_TO_LB();
	protected final Actor act_collect = new ACT_COLLECT();

	protected final Actor act_to_entity = new ACT_TO_ENTITY();
	protected final Actor act_collect_entity = new ACT_COLLECT_ENTITY();
	protected final Actor act_saw_entity = new ACT_SAW_ENTITY();
	/**
	 * Ends an entity on whitespace; unlike act_saw_entity it does not append the terminating
	 * character, and that whitespace is not printed.
	 */
	protected final Actor act_saw_entity_sp = new ACT_SAW_ENTITY_SP();

	///////////////////////////////////////////////////////////////////////
	// Constructor

	protected InterpTypeMiniHTML() {

	    // In the raw base state a newline prints as a line break unless ignore_nl asks for one
	    // newline to be skipped.
	    super.st_base.setAction('\n', super.st_base, new ACT_IGNORE_NL());
	    
	    super.st_base.setAction('<', st_lb, act_to_lb);
	    super.st_base.setAction('&', st_entity, act_to_entity);


	    // st_entity
	    st_entity.setRegular(st_entity, act_collect_entity);
	    // Every ASCII code, control characters included, is mapped to collect; the specific
	    // terminators set below must come after this loop or it would overwrite them.
	    for (char ix = 0; ix < 0x80; ix += 1) {
		st_entity.setAction(ix, st_entity, act_collect_entity);
	    }
	    // ';' completes a named entity; whitespace ends a bare one such as "& ", which
	    // process_entity prints as '&'.
	    st_entity.setAction(';', null, act_saw_entity);
	    st_entity.setAction(' ', null, act_saw_entity_sp);
	    st_entity.setAction('\t', null, act_saw_entity_sp);
	    st_entity.setAction('\n', null, act_saw_entity_sp);
	    st_entity.setAction('\r', null, act_saw_entity_sp);

	    // st_fmt
	    st_fmt.setRegular(st_fmt, act_fmt);
	    // In st_fmt every ASCII character goes through ACT_FMT, so newlines and tabs are folded
	    // into spaces instead of breaking lines.
	    for (char ix = 0; ix < 0x80; ix += 1) {
		st_fmt.setAction(ix, st_fmt, act_fmt);
	    }
	    st_fmt.setAction('<', st_lb, act_to_lb);
	    st_fmt.setAction('&', st_entity, act_to_entity);

	    // st_lb
	    st_lb.setRegular(st_lb, act_collect);
	    for (char ix = 0; ix < 0x80; ix += 1) {
		st_lb.setAction(ix, st_lb, act_collect);
	    }
	    // Only '>' ends a tag; spaces and quotes become part of the tag text, which process_tag
	    // later splits.
	    st_lb.setAction('>', null, new ACT_SAW_TAG());


	    
	}
	
	///////////////////////////////////////////////////////////////////////
	// Actor Classes
	
	protected final class ACT_FMT implements Actor {
	    /**
	     * Prints one character in formatting mode: whitespace becomes a space, a space right after
	     * a printed space is dropped, and the line wraps and is re-indented when fewer than four
	     * columns remain. With width 80, a character at column 76 prints in place (76 + 4 = 80,
	     * not over), while one at column 77 first breaks the line.
	     */
	    public String action(AbstractInterp i, char ch) {

		switch (ch) {
		case '\r':
		case '\n':
		case '\t':
		    ch = ' ';
		    break;
		}
		InterpMiniHTML in = (InterpMiniHTML) i;


		// last_char is updated only here, so spaces written by indent() or put_string() don't
		// count toward collapsing.
		if (ch == ' ' && in.last_char == ' ') {
		    return null;
		}
		// need to a couple characters as margin here
		if (i.ops.op_get_column() + 4 > i.ops.op_get_width()) {
		    i.ops.op_carriage_return();
		    i.ops.op_line_feed();
		    in.indent();
		}
		i.ops.op_char(ch);

		in.last_char = ch;

		return null;
	    }
	}

	/**
	 * Saves the state to return to after the tag and starts an empty tag buffer.
	 */
	protected final class ACT_TO_LB implements Actor {
	    public String action(AbstractInterp i, char ch) {
		InterpMiniHTML in = (InterpMiniHTML) i;
		in.push_state(i.state);
		in.tag = "";
		return null;
	    }
	}

	protected final class ACT_IGNORE_NL implements Actor {
	    public String action(AbstractInterp i, char ch) {
		InterpMiniHTML in = (InterpMiniHTML) i;

		// ignore_nl is a one-shot flag set by </html>, <pre> and <code>, so the newline that
		// usually follows such a tag adds no extra line break.
		if (in.ignore_nl) {
		    in.ignore_nl = false;
		    return null;
		}
		i.ops.op_line_feed();
		i.ops.op_carriage_return();
		return null;
	    }
	}

	protected final class ACT_COLLECT implements Actor {
	    public String action(AbstractInterp i, char ch) {
		InterpMiniHTML in = (InterpMiniHTML) i;
		in.tag = in.tag + ch;
		return null;
	    }
	}

	/**
	 * The order matters: process_tag may call formatting(), which pushes the state the tag
	 * selects, and the pop_state that follows is what installs the next state.
	 */
	protected final class ACT_SAW_TAG implements Actor {
	    public String action(AbstractInterp i, char ch) {
		InterpMiniHTML in = (InterpMiniHTML) i;
		in.process_tag();
		in.tag = null;
		i.state = in.pop_state();
		return null;
	    }
	}

	/**
	 * Seeds the buffer with '&' so process_entity can compare whole strings such as "&lt;".
	 */
	protected final class ACT_TO_ENTITY implements Actor {
	    public String action(AbstractInterp i, char ch) {
		InterpMiniHTML in = (InterpMiniHTML) i;
		in.push_state(i.state);
		in.entity = "&";
		return null;
	    }
	}

	protected final class ACT_SAW_ENTITY implements Actor {
	    public String action(AbstractInterp i, char ch) {
		InterpMiniHTML in = (InterpMiniHTML) i;
		// The ';' is kept so the entity matches names like "&lt;".
		in.entity = in.entity + ch;
		in.process_entity();
		in.entity = null;
		i.state = in.pop_state();
		return null;
	    }
	}

	protected final class ACT_SAW_ENTITY_SP implements Actor {
	    public String action(AbstractInterp i, char ch) {
		InterpMiniHTML in = (InterpMiniHTML) i;
		// The whitespace is not appended, so "&lt " is looked up as "&lt", which is unrecognized
		// and printed as written.
		in.process_entity();
		in.entity = null;
		i.state = in.pop_state();
		return null;
	    }
	}

	protected final class ACT_COLLECT_ENTITY implements Actor {
	    public String action(AbstractInterp i, char ch) {
		InterpMiniHTML in = (InterpMiniHTML) i;
		in.entity = in.entity + ch;
		return null;
	    }
	}

	

    } // End of InterpTypeMiniHTML


    //////////////////////////////////////////////////////////////
    // Private data.
    private ActiveTerm term;
    /**
     * Receives the href of an activated link; when null, activations are ignored.
     */
    private MiniHTMLListener listener;
    /**
     * Entity text collected so far, starting with '&'; null outside an entity.
     */
    private String entity;
    /**
     * Tag text between '<' and '>', without the brackets; null outside a tag.
     */
    private String tag;
    /**
     * Names of open tags; a closing tag pops only when it matches the top, so a mismatched close
     * leaves the stack unchanged.
     */
    private Stack tag_stack = new Stack();
    /**
     * When set, the next newline seen in the raw base state is swallowed and the flag is cleared.
     */
    private boolean ignore_nl = false;
    /**
     * List nesting depth from <ul> and <dl>; each level is four spaces, and closing tags never
     * take it below zero.
     */
    private int indent = 0;
    /**
     * Reset to '\0' when formatting starts so that a leading space is not dropped.
     */
    private char last_char; // last character printed 
    /**
     * True inside a link, so indent() can keep its padding from being underlined.
     */
    private boolean underlining = false;


    
    ////////////////////////////////////////////////////////////////////////
    // inner class to parse and provide access to key/value attributes
    // e.g. <a href="www.example"> 
    private class Attributes {

	private class Attribute {
	    String name;
	    String value;
	    
	    Attribute(String _name, String _value) {
		this.name = _name;
		this.value = _value;
	    }
	}
	
	private Vector attributes = new Vector();

	Attributes(String raw) {
	    parse(raw);
	}

       	/**
       	 * Returns the value of the first attribute whose name matches exactly, or null; stored
       	 * names are lower-cased, so callers pass lower-case names.
       	 */
       	String valueOf(String name) {
	    for (int i = 0; i < attributes.size(); i++) {
		Attribute a = (Attribute) attributes.elementAt(i);
		if (a.name.equals(name)) {
		    return a.value;
		}
	    }
	    return null;
	}

	/**
	 * Walks name=value pairs from left to right: the name is the text since the previous value,
	 * trimmed and lower-cased; spaces after '=' are skipped; a quoted value runs to the next
	 * double quote, an unquoted one to the next space or the end. For 'href="a b" alt=x' this
	 * gives href "a b", then alt "x", and stops because no space follows x.
	 */
	private void parse(String str) {

	    int here = 0;
	    boolean done = false;
	    while (!done) {
		
		int eqx = str.indexOf('=', here);
		if (eqx == -1) {
		    break;
		}
		
		String name = str.substring(here, eqx);
		name = name.trim().toLowerCase();
		
		String value = null;
		int vendx; // index just past the value
		int vbegin = eqx + 1;
		vendx = vbegin;
		while (str.charAt(vbegin) == ' ') {
		    vbegin += 1;
		}
		if (str.charAt(vbegin) == '\"') {
		    vendx = str.indexOf('\"', vbegin + 1);
		    value = str.substring(vbegin + 1, vendx);
		} else {
		    vendx = str.indexOf(' ', vbegin + 1);
		    if (vendx == -1) {
			value = str.substring(vbegin);
		    } else {
			value = str.substring(vbegin, vendx);
		    }
		}
		attributes.add(new Attribute(name, value));
		if (vendx == -1) {
		    break; // all done
		} else { 
		    here = vendx + 1;
		}
	    }
	}
    } // end of Attributes
    

    ////////////////////////////////////////////////////////////////////////
    // end of HTML attributes
    ///////////////////////////////////////////////////////////////////////

    // A number of clients can share a single InterpType.
    public static final InterpTypeMiniHTML type_singleton = new InterpTypeMiniHTML();
    /**
     * The protected constructor lets a subclass supply its own type, and formatting() and setup()
     * take their states from here.
     */
    private InterpTypeMiniHTML type = type_singleton;
    

    /** Create a new InterpMiniHTML instance
      */
    public InterpMiniHTML(Ops ops, ActiveTerm _term, MiniHTMLListener _listener) {
	super(ops, InterpMiniHTML.type_singleton);
	init_common(_term, _listener);
    }

    protected InterpMiniHTML(Ops ops, ActiveTerm _term, MiniHTMLListener _listener, InterpTypeMiniHTML _type) {
	super(ops, _type);
	this.type = _type;
	init_common(_term, _listener);
    }

    private void init_common(ActiveTerm _term, MiniHTMLListener _listener) {
	term = _term;
	listener = _listener;
	setup();
	// Activating a link region passes its user object, the href set in process_tag, to the
	// listener; regions without a user object are ignored.
	term.setActionListener(new ActiveTermListener() {
	    public void action(ActiveRegion r, InputEvent ev) {
		String addr = (String) r.getUserObject();
		if (listener != null && addr != null) {
		    listener.resolve(addr, r);
		}
	    }
	});
    }

    /** Name of this interpreter */
    public String name() {
	return "mini-html";
    }

    /** Reset this interpreter */
    public void reset() {
	super.reset();
    }


    /**
     * Switches mode by pushing the wanted state; when called from process_tag, the pop_state in
     * ACT_SAW_TAG then makes it current.
     */
    private void formatting(boolean on) {
	if (on) {
	    push_state(type.st_fmt);
	    last_char = '\0';
	} else {
	    push_state(type.st_base);
	}
    }
    /**
     * Writes four spaces per nesting level, so eight for indent 2, and turns underline off around
     * them inside a link so the padding is not underlined.
     */
    private void indent() {
	
	if (underlining) {
	    ops.op_attr(24); // underline off
	}
	for (int ix = 0; ix < indent; ix += 1) {
	    ops.op_char(' ');
	    ops.op_char(' ');
	    ops.op_char(' ');
	    ops.op_char(' ');
	}
	if (underlining) {
	    ops.op_attr(4); // underline on
	}
    }

    /**
     * Writes characters straight to ops, bypassing the wrapping and space collapsing of ACT_FMT.
     */
    private void put_string(String s) {
	for (int i = 0; i < s.length(); i++) {
	    ops.op_char(s.charAt(i));
	}
    }
    
    private void setup() {
	state = type.st_base;
    }

    /**
     * Maps a complete entity string, '&' and ';' included, to one character. Anything else, e.g.
     * "&copy;", is logged to standard output and printed as written.
     */
    private void process_entity() {
	if (entity.equals("&lt;")) {
	    ops.op_char('<');
	} else if (entity.equals("&gt;")) {
	    ops.op_char('>');
	} else if (entity.equals("&")) {
	    ops.op_char('&');
	} else if (entity.equals("&amp;")) {
	    ops.op_char('&');
	} else if (entity.equals("&quot;")) {
	    ops.op_char('"');
	} else if (entity.equals("&nbsp;")) {
	    ops.op_char(' ');
	} else if (entity.equals("&iexcl;")) {
	    ops.op_char('\u00a1');
	} else if (entity.equals("&middot;")) {
	    ops.op_char('\u00b7');
	} else {
	    System.out.println("Unrecognized entity '" + entity + "'");

	    put_string(entity);
	}
    }

    /**
     * Splits the tag text at its first space into a name and attribute text, treats a leading '/'
     * as closing, lower-cases the name and emits the matching terminal effects; unknown tags are
     * only logged.
     */
    private void process_tag() {

	boolean closing = false;

	// parse any HTML attributes
	Attributes attributes = null;
	String tag_name = "";
	int first_space = tag.indexOf(' ');
	if (first_space != -1) {
	    tag_name = tag.substring(0, first_space);
	    attributes = new Attributes(tag.substring(first_space + 1));
	} else {
	    tag_name = tag;
	}

	// get out here early if the tag name is empty
	if (tag_name.length() == 0) {
	    ops.op_char('<');
	    ops.op_char(' ');
	    return;
	}

	if (tag_name.charAt(0) == '/') {
	    closing = true;
	    tag_name = tag_name.substring(1);
	}
	tag_name = tag_name.toLowerCase();
	// A link needs an href: opening sets blue (SGR 34) and underline (4) and begins a
	// non-selectable active region carrying the href; closing restores the default foreground
	// (39), turns underline off (24) and ends the region.
	if (tag_name.equals("a")) {

	    if (closing) {
		if (!tag_stack.empty() && tag_stack.peek().equals(tag_name)) {
		    tag_stack.pop();
		}
		// back to the default colour, and stop underlining
		ops.op_attr(39);
		ops.op_attr(24); // underline off
		underlining = false;
		term.endRegion();
	    } else {

		String addr = null;
		if (attributes != null) {
		    addr = attributes.valueOf("href");
		}
		if (addr == null) { // no anchor?
		    return;
		}
		
		tag_stack.push(tag_name);

		ops.op_attr(34); // blue
		ops.op_attr(4); // underline on
		underlining = true;
		ActiveRegion region = term.beginRegion(false);
		region.setFeedbackEnabled(false);
		region.setSelectable(false);
		if (addr != null) {
		    region.setUserObject(addr);
		}
	    }
	} else if (tag_name.equals("html")) {
	    // <html> turns on formatting mode; </html> returns to raw mode and swallows the next
	    // newline.
	    if (closing) {
		if (!tag_stack.empty() && tag_stack.peek().equals(tag_name)) {
		    tag_stack.pop();
		}
		formatting(false);
		ignore_nl = true;
	    } else {
		tag_stack.push(tag_name);
		formatting(true);
		ignore_nl = false;
	    }

	} else if (tag_name.equals("h1") ||
		   tag_name.equals("h2") ||
		   tag_name.equals("h3") ||
		   tag_name.equals("h4") ||
		   tag_name.equals("h5") ||
		   tag_name.equals("h6")) {

	    // Headings are bold (SGR 1, off with 22) and begin and end on a fresh line.
	    if (closing) {
		if (!tag_stack.empty() && tag_stack.peek().equals(tag_name)) {
		    tag_stack.pop();
		}
		ops.op_attr(22); // bold off
		ops.op_carriage_return();
		ops.op_line_feed();
	    } else {
		tag_stack.push(tag_name);
		ops.op_attr(1); // bold on
		ops.op_carriage_return();
		ops.op_line_feed();
	    }
	} else if (tag_name.equals("b")) {
	    // <b> only toggles bold, without line breaks.
	    if (closing) {
		if (!tag_stack.empty() && tag_stack.peek().equals(tag_name)) {
		    tag_stack.pop();
		}
		ops.op_attr(22); // bold off
	    } else {
		tag_stack.push(tag_name);
		ops.op_attr(1); // bold on
	    }
	} else if (tag_name.equals("i")) {
	    // <i>, <body> and <title> are tracked on tag_stack only and change no output.
	    if (closing) {
		if (!tag_stack.empty() && tag_stack.peek().equals(tag_name)) {
		    tag_stack.pop();
		}
	    } else {
		tag_stack.push(tag_name);
	    }
	} else  if (tag_name.equals("body")) {
	    if (closing) {
		if (!tag_stack.empty() && tag_stack.peek().equals(tag_name)) {
		    tag_stack.pop();
		}
	    } else {
		tag_stack.push(tag_name);
	    }
	} else if (tag_name.equals("title")) {
	    if (closing) {
		if (!tag_stack.empty() && tag_stack.peek().equals(tag_name)) {
		    tag_stack.pop();
		}
	    } else {
		tag_stack.push(tag_name);
	    }
	} else if (tag_name.equals("ul")) {
	    // <ul> and <dl> raise the indent used by <li>, <br>, <dd> and wrapped lines.
	    if (closing) {
		if (!tag_stack.empty() && tag_stack.peek().equals(tag_name)) {
		    tag_stack.pop();
		}
		indent -= 1;
		if (indent < 0) {
		    indent = 0;
		}
	    } else {
		tag_stack.push(tag_name);
		indent += 1;
	    }
	} else if (tag_name.equals("dl")) {
	    if (closing) {
		if (!tag_stack.empty() && tag_stack.peek().equals(tag_name)) {
		    tag_stack.pop();
		}
		indent -= 1;
		if (indent < 0) {
		    indent = 0;
		}
	    } else {
		tag_stack.push(tag_name);
		indent += 1;
	    }
	} else if (tag_name.equals("pre") || tag_name.equals("code")) {

	    // <pre> and <code> do the reverse of <html>: opening switches to raw mode, which keeps
	    // newlines, and skips the newline right after the tag, while closing switches formatting
	    // mode on.
	    if (closing) {
		if (!tag_stack.empty() && tag_stack.peek().equals(tag_name)) {
		    tag_stack.pop();
		}
		formatting(true);
		ignore_nl = false;
	    } else {
		tag_stack.push(tag_name);
		formatting(false);
		ignore_nl = true;
	    }

	} else if (tag_name.equals("img")) {

	    // Use the alt text if available
	    if (attributes != null) {
		attributes.valueOf("src");
		
		// Only the alt text is shown; an image without alt prints nothing.
		String image_name = attributes.valueOf("alt");
		
		if (image_name != null) {
		    put_string(image_name);
		}
	    }
	} else if (tag_name.equals("li")) {
	    // A list item starts a new indented line with an "o " bullet.
	    ops.op_carriage_return();
	    ops.op_line_feed();
	    indent();
	    ops.op_char('o');
	    ops.op_char(' ');
	} else if (tag_name.equals("p")) {
	    // A carriage return followed by two line feeds leaves one blank line before the paragraph.
	    ops.op_carriage_return();
	    ops.op_line_feed();
	    ops.op_line_feed();
	} else if (tag_name.equals("br")) {
	    ops.op_carriage_return();
	    ops.op_line_feed();
	    indent();
	} else if (tag_name.equals("hr")) {
	    ops.op_carriage_return();
	    ops.op_line_feed();
	    // A rule is 40 dashes on its own line, whatever the terminal width.
	    for (int ix = 0; ix < 40; ix += 1) {
		ops.op_char('-');
	    }
	    ops.op_carriage_return();
	    ops.op_line_feed();
	} else if (tag_name.equals("dd")) {
	    // A definition starts a new line, indented one level past the current depth.
	    ops.op_carriage_return();
	    ops.op_line_feed();
	    indent();
	    put_string("    ");
	} else {
	    System.out.println("Unrecognized tag '" + tag_name + "'");
	}
    }
}
