package com.sun.forte4j.persistence.internal.ui.util;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.openide.util.NbBundle;

/** Reads the texts of one part of a screen from a bundle: key <code>prefix.name</code>. */
public class ResourceManager {

    private ResourceBundle bundle;
    private String prefix;

    public ResourceManager(String bundleName, String prefix) {
        this.bundle = NbBundle.getBundle(bundleName);
        this.prefix = prefix;
    }

    /** Returns the text of <code>prefix.key</code>. */
    public String getString(String key) {
        return getString(prefix, key);
    }

    /** Returns the text of <code>part.key</code>. */
    public String getString(String part, String key) {
        // A null part reads the key alone, with no dot. A missing key throws
        // MissingResourceException.
        return bundle.getString(part == null ? key : part + "." + key); // NOI18N
    }

    /** Returns the text of a (whole) key with the arguments put in. */
    public String getMessage(String key, Object[] args) {
        // The key is used whole here, without the prefix.
        return java.text.MessageFormat.format(bundle.getString(key), args);
    }

    /** Returns the first character of the text of <code>prefix.key</code> (a mnemonic). */
    public char getChar(String key) {
        try {
            String s = getString(key);
            // An empty or missing text gives character 0 rather than an exception.
            return s.length() == 0 ? 0 : s.charAt(0);
        } catch (MissingResourceException e) {
            return 0;
        }
    }
}
