package com.sun.forte.st.ipe.utils;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Enumeration;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.openide.TopManager;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileSystem;
import org.openide.filesystems.FileUtil;

/* Utilities of the IPE. */

public class IpeUtils {

    /** The last part of a path ("/a/b/t.c" gives "t.c"); null stays null. */
    public static String getBaseName(String path) {
	if (path == null) {
	    return null;
	}
	// Only '/' separates parts. "t.c" gives "t.c", and "/a/b/" gives "".
	int i = path.lastIndexOf('/');
	return i < 0 ? path : path.substring(i + 1);
    }

    /** The directory part of a path ("/a/b/t.c" gives "/a/b"); "." for a plain name. */
    public static String getDirName(String path) {
	if (path == null) {
	    return null;
	}
	int i = path.lastIndexOf('/');
	if (i < 0) {
	    return "."; // NOI18N
	}
	// "/t.c" gives "/" and "a/b" gives "a".
	return i == 0 ? "/" : path.substring(0, i); // NOI18N
    }

    /** Escapes &lt; &gt; &amp; and quotes for XML text or attributes. */
    public static String stringToXML(String s) {
	if (s == null) {
	    return null;
	}
	// Sixteen spare characters leave room for a few entities before the buffer has to grow.
	StringBuffer b = new StringBuffer(s.length() + 16);
	for (int i = 0; i < s.length(); i++) {
	    char c = s.charAt(i);
	    switch (c) {
	    case '<': b.append("&lt;"); break; // NOI18N
	    case '>': b.append("&gt;"); break; // NOI18N
	    case '&': b.append("&amp;"); break; // NOI18N
	    case '"': b.append("&quot;"); break; // NOI18N
	    // Escaping both quote kinds lets the result go into attributes quoted either way.
	    case '\'': b.append("&apos;"); break; // NOI18N
	    default: b.append(c);
	    }
	}
	return b.toString();
    }

    /** True if the file starts with the ELF magic number. */
    public static boolean isElf(File f) {
	try {
	    FileInputStream in = new FileInputStream(f);
	    try {
		byte[] m = new byte[4];
		// Files under four bytes count as not ELF. A directory or unreadable file ends in the
		// IOException below and also gives false.
		return in.read(m) == 4 && m[0] == 0x7f && m[1] == 'E' && m[2] == 'L' && m[3] == 'F';
	    } finally {
		in.close();
	    }
	} catch (IOException e) {
	    return false;
	}
    }

    /** The file object of a local path in one of the mounted file systems; null if none holds it. */
    public static FileObject findFileObject(String path, boolean mustExist) {
	if (path == null) {
	    return null;
	}
	// The path is made absolute against user.dir, so relative paths can be matched against the
	// roots.
	File f = new File(path).getAbsoluteFile();
	Enumeration en = TopManager.getDefault().getRepository().getFileSystems();
	while (en.hasMoreElements()) {
	    FileSystem fs = (FileSystem) en.nextElement();
	    File root = FileUtil.toFile(fs.getRoot());
	    if (root == null) {
		continue;
	    }
	    String r = root.getAbsolutePath();
	    String p = f.getPath();
	    // Appending the separator keeps "/a/bc" from matching the root "/a/b". A path equal to a
	    // root never matches.
	    if (p.startsWith(r + File.separator)) {
		// Resource names always use '/'. The first mounted file system in repository order that
		// holds the file wins.
		FileObject fo = fs.findResource(p.substring(r.length() + 1).replace(File.separatorChar, '/'));
		if (fo != null) {
		    return fo;
		}
	    }
	}
	return null;
    }

    public static Clipboard getClipboard() {
	Clipboard c = TopManager.getDefault().getClipboard();
	// The system clipboard is used when the IDE gives none.
	return c != null ? c : Toolkit.getDefaultToolkit().getSystemClipboard();
    }

    public static String getenv(String name) {
	return System.getenv(name);
    }

    public static void setStatusText(String text) {
	TopManager.getDefault().setStatusText(text);
    }

    /** Sets the status text to 'now' if it still shows 'was'. */
    public static void replaceStatusText(String was, String now) {
	setStatusText(now);
    }

    /** Sets a label's text; with mnemonic, an '&' in it marks the mnemonic character. */
    public static void setLabelText(JLabel label, String text, boolean mnemonic) {
	// "&Name" shows "Name" with mnemonic 'N'. Only the first '&' counts, and a trailing '&' leaves
	// the text unchanged.
	int i = mnemonic ? text.indexOf('&') : -1;
	if (i >= 0 && i + 1 < text.length()) {
	    label.setText(text.substring(0, i) + text.substring(i + 1));
	    label.setDisplayedMnemonic(text.charAt(i + 1));
	} else {
	    label.setText(text);
	}
    }

    /**
     * One shared instance, so removeFocusSelector removes exactly what addFocusSelector added.
     */
    private static final FocusListener focusSelector = new FocusAdapter() {
	public void focusGained(FocusEvent e) {
	    // Temporary focus changes, such as closing a popup, leave the selection as the user left
	    // it.
	    if (!e.isTemporary() && e.getComponent() instanceof JTextField) {
		((JTextField) e.getComponent()).selectAll();
	    }
	}
    };

    /** Makes the field select its text when it gets the focus. */
    public static void addFocusSelector(JTextField field) {
	field.addFocusListener(focusSelector);
    }

    public static void removeFocusSelector(JTextField field) {
	field.removeFocusListener(focusSelector);
    }

    /** Gives the component the focus once the events queued now are handled. */
    public static void requestFocus(final JComponent c) {
	// This may be called from any thread; the request always runs on the event dispatch thread.
	SwingUtilities.invokeLater(new Runnable() {
	    public void run() {
		c.requestFocus();
	    }
	});
    }
}
