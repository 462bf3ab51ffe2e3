/* Stand-in for the host IDE's terminal emulator: a text screen (a text area in a scroll pane) with
   a cursor at the end, simple attributes, copy/paste and regions of text. */
package org.netbeans.lib.terminalemulator;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

public class Term extends JComponent {

    /** Region manager: the tree of regions, rooted at one region spanning everything. */
    public class RegionManager {
	ActiveRegion root = new ActiveRegion(null, 0, new Coord(0, 0));
	ActiveRegion open = root;

	public ActiveRegion root() {
	    return root;
	}

	public ActiveRegion findRegion(int offset) {
	    return root.find(offset);
	}
    }

    protected final JTextArea canvas = new JTextArea();
    private final JScrollPane scroller = new JScrollPane(canvas);
    private final Vector listeners = new Vector();
    private final RegionManager regions = new RegionManager();
    private int attribute;
    private int historySize = 1000;

    private final Ops ops = new Ops() {
	public void op_char(char c) {
	    putChar(c);
	}
	// Unlike the library's Term, which moves the cursor to column 0 here, this stub does nothing.
	public void op_carriage_return() {
	    // the cursor stays at the end; a following line feed starts the new line
	}
	public void op_line_feed() {
	    putChar('\n');
	}
	public void op_attr(int attr) {
	    setAttribute(attr);
	}
	public int op_get_column() {
	    return getCursorCol();
	}
	public int op_get_width() {
	    return getColumns();
	}
    };

    private AbstractInterp interp = new InterpDumb(ops);

    public Term() {
	setLayout(new BorderLayout());
	canvas.setEditable(false);
	canvas.setFont(new Font("Monospaced", Font.PLAIN, 12)); // NOI18N
	add(scroller, BorderLayout.CENTER);
	addComponentListener(new ComponentAdapter() {
	    public void componentResized(ComponentEvent e) {
		fireSizeChanged();
	    }
	});
    }

    public JComponent getCanvas() {
	return canvas;
    }

    public Ops ops() {
	return ops;
    }

    public void setInterp(AbstractInterp interp) {
	this.interp = interp;
    }

    public AbstractInterp getInterp() {
	return interp;
    }

    public void addListener(TermListener l) {
	listeners.addElement(l);
    }

    public void removeListener(TermListener l) {
	listeners.removeElement(l);
    }

    private void fireSizeChanged() {
	Dimension cells = new Dimension(getColumns(), getRows());
	Dimension pixels = getSize();
	for (int i = 0; i < listeners.size(); i++)
	    ((TermListener) listeners.elementAt(i)).sizeChanged(cells, pixels);
    }

    public int getColumns() {
	int cw = canvas.getFontMetrics(canvas.getFont()).charWidth('m');
	int w = scroller.getViewport().getWidth();
	return (w <= 0 || cw <= 0) ? 80 : Math.max(1, w / cw);
    }

    public int getRows() {
	int ch = canvas.getFontMetrics(canvas.getFont()).getHeight();
	int h = scroller.getViewport().getHeight();
	return (h <= 0 || ch <= 0) ? 24 : Math.max(1, h / ch);
    }

    /** Row and column of the end of the text (where the next character goes). */
    public Coord cursor() {
	String t = canvas.getText();
	int row = 0;
	for (int i = 0; i < t.length(); i++) {
	    if (t.charAt(i) == '\n')
		row++;
	}
	return new Coord(row, getCursorCol());
    }

    public int getCursorCol() {
	String t = canvas.getText();
	int nl = t.lastIndexOf('\n');
	return t.length() - (nl + 1);
    }

    /**
     * This stub only stores the attribute, and the text area shows every character plain; the
     * library's Term applies the attribute to the characters written after it.
     */
    public void setAttribute(int attr) {
	attribute = attr;
    }

    public int getAttribute() {
	return attribute;
    }

    /**
     * This stub stores the size but never uses it, so the text keeps growing; the library's Term
     * keeps at most this many lines of history.
     */
    public void setHistorySize(int n) {
	historySize = n;
    }

    /** Text of the whole buffer. */
    public String getText() {
	return canvas.getText();
    }

    public void putChar(char c) {
	append(String.valueOf(c));
    }

    public void putChars(char[] buf, int offset, int count) {
	append(new String(buf, offset, count));
    }

    /** Feeds characters through the interpreter. */
    public void putCharsInterp(char[] buf, int offset, int count) {
	interp.processChars(buf, offset, count);
    }

    /**
     * This stub ignores the repaint flag and appends the same way either way; the library's Term
     * repaints only when the flag is true.
     */
    public void appendText(String s, boolean repaint) {
	append(s);
    }

    private void append(final String s) {
	if (SwingUtilities.isEventDispatchThread() || !isShowing()) {
	    canvas.append(s);
	    canvas.setCaretPosition(canvas.getDocument().getLength());
	} else {
	    SwingUtilities.invokeLater(new Runnable() {
		public void run() {
		    canvas.append(s);
		    canvas.setCaretPosition(canvas.getDocument().getLength());
		}
	    });
	}
    }

    public void clear() {
	canvas.setText(""); // NOI18N
	regions.root.children.clear();
	regions.open = regions.root;
    }

    public void clearHistory() {
	clear();
    }

    public String getSelectedText() {
	return canvas.getSelectedText();
    }

    public void copy() {
	String s = getSelectedText();
	if (s == null)
	    return;
	Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(s), null);
    }

    /** Pastes the clipboard text as if typed. */
    public void paste() {
	Clipboard cb = Toolkit.getDefaultToolkit().getSystemClipboard();
	Transferable t = cb.getContents(this);
	if (t == null)
	    return;
	try {
	    String s = (String) t.getTransferData(DataFlavor.stringFlavor);
	    sendChars(s);
	} catch (Exception e) {
	    // nothing to paste
	}
    }

    /** Typed input; a plain Term has nowhere to send it. */
    protected void sendChars(String s) {
    }

    public RegionManager regionManager() {
	return regions;
    }

    public ActiveRegion beginRegion(boolean hasEnd) {
	ActiveRegion r = new ActiveRegion(regions.open, canvas.getDocument().getLength(), cursor());
	regions.open.children.addElement(r);
	regions.open = r;
	return r;
    }

    public void endRegion() {
	ActiveRegion r = regions.open;
	if (r == regions.root)
	    return;
	r.endOffset = canvas.getDocument().getLength();
	r.end = cursor();
	regions.open = r.parent();
    }
}
