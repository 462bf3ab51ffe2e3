package com.sun.forte4j.persistence.internal.ui.modules.mapping;

import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import org.openide.DialogDescriptor;
import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

import com.sun.forte4j.persistence.internal.mapping.MappingStrategy;
import com.sun.forte4j.persistence.internal.model.ModelException;

/** Texts, messages and small helpers of the mapping screens. */
public class Util {

    /**
     * Loaded on first use and then kept for the life of the class.
     */
    private static ResourceBundle bundle;

    private Util() {
    }

    private static ResourceBundle getBundle() {
        if (bundle == null)
            bundle = NbBundle.getBundle(Util.class);
        return bundle;
    }

    /** Returns a text of this package's bundle. */
    public static String getString(String key) {
        return getBundle().getString(key);
    }

    /** Returns the mnemonic (first character) of a bundle text. */
    public static char getMnemonic(String key) {
        String s = getString(key);
        // "Save" gives 'S'; an empty text gives the char 0, meaning no mnemonic.
        return s.length() == 0 ? 0 : s.charAt(0);
    }

    /**
     * Asks the user to confirm a MappingStrategy.prepareAttach warning. Returns true if there is
     * no warning or the user agrees.
     */
    public static boolean checkForWarning(int warning) {
        String key;
        switch (warning) {
            case MappingStrategy.NO_WARNING:
                return true;
            case MappingStrategy.WARN_FIELD_MAPPINGS_LOST:
                key = "MSG_WarnFieldMappingsLost"; // NOI18N
                break;
            case MappingStrategy.WARN_RELATED_CLASSES_CHANGED:
                key = "MSG_WarnRelatedClassesChanged"; // NOI18N
                break;
            default:
                // Codes not listed here are treated like NO_WARNING and need no confirmation.
                return true;
        }
        NotifyDescriptor d = new NotifyDescriptor.Confirmation(getString(key), NotifyDescriptor.OK_CANCEL_OPTION,
            NotifyDescriptor.WARNING_MESSAGE);
        // Cancel and closing the dialog both return false.
        return NotifyDescriptor.OK_OPTION.equals(TopManager.getDefault().notify(d));
    }

    /** Shows a warning with the given options (and help) and returns the option chosen. */
    public static Object notifyWarning(String msg, Object[] options, String helpID) {
        // The first option is the default; with no options there is none, and options must not be
        // null.
        DialogDescriptor d = new DialogDescriptor(msg, getString("TITLE_Warning"), true, options, // NOI18N
            options.length > 0 ? options[0] : null, DialogDescriptor.DEFAULT_ALIGN,
            helpID == null ? null : new HelpCtx(helpID), null);
        d.setMessageType(NotifyDescriptor.WARNING_MESSAGE);
        return TopManager.getDefault().notify(d);
    }

    /** Shows an exception's message as an error. */
    public static void showError(Exception e) {
        String msg = e.getMessage();
        // A message that is null or empty falls back to toString, so the dialog never shows empty.
        if (msg == null || msg.length() == 0)
            msg = e.toString();
        TopManager.getDefault().notify(new NotifyDescriptor.Message(msg, NotifyDescriptor.ERROR_MESSAGE));
    }

    /** Returns the message of a model exception to show, or null if it has none. */
    public static String getErrorMessage(ModelException e) {
        String msg = e.getMessage();
        // A message of only blanks counts as no message.
        return (msg == null || msg.trim().length() == 0) ? null : msg;
    }

    /** Returns the wrapper class of a primitive type (the class itself otherwise). */
    public static Class getWrapperClass(Class c) {
        if (c == Integer.TYPE) return Integer.class;
        if (c == Boolean.TYPE) return Boolean.class;
        if (c == Long.TYPE) return Long.class;
        if (c == Short.TYPE) return Short.class;
        if (c == Byte.TYPE) return Byte.class;
        if (c == Character.TYPE) return Character.class;
        if (c == Float.TYPE) return Float.class;
        if (c == Double.TYPE) return Double.class;
        // Reference types, and void.class, come back unchanged.
        return c;
    }

    /** Splits a list separated by commas (and blanks) into its trimmed parts. */
    public static ArrayList separatedListToArray(String list) {
        ArrayList l = new ArrayList();
        if (list == null)
            return l;
        // Only commas split: " a, ,b c " gives ["a", "b c"]; blanks inside a part stay.
        StringTokenizer st = new StringTokenizer(list, ","); // NOI18N
        while (st.hasMoreTokens()) {
            String s = st.nextToken().trim();
            if (s.length() > 0)
                l.add(s);
        }
        return l;
    }

    /**
     * Returns the file with that extension that belongs to a file: beside it, or the source-side
     * file of the same class found in the repository; null if none.
     */
    public static FileObject findFile(FileObject fo, String ext) {
        // A file beside fo wins over one found anywhere else in the repository.
        FileObject f = FileUtil.findBrother(fo, ext);
        if (f != null)
            return f;
        // For a file pkg/Foo.java and ext "xml" this looks up "pkg/Foo.xml" by the package path of
        // fo.
        return TopManager.getDefault().getRepository().findResource(fo.getPackageName('/') + "." + ext); // NOI18N
    }
}
