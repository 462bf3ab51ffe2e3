package com.sun.forte4j.persistence.internal.generator;

import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.Properties;
import java.util.ResourceBundle;

import org.openide.util.NbBundle;

import com.sun.forte4j.modules.dbmodel.TableElement;

/**
 * Entry point of the generator of classes from tables: its default properties (the
 * <code>generator.properties</code> resource of this package: type mappings, strategies, naming
 * policies) and its messages (this package's bundle).
 */
public class Controler {

    private static final String PROPERTIES = "generator.properties"; // NOI18N

    private static Properties properties;
    private static ResourceBundle bundle;

    private Controler() {
    }

    /** Returns the generator's properties (read once; callers may change them). */
    public static synchronized Properties getProperties() {
        // Read lazily, once, under the class lock. Every caller gets the same Properties object,
        // so a change made by one caller shows in every mapping space built afterwards.
        if (properties == null) {
            properties = new Properties();
            InputStream in = Controler.class.getResourceAsStream(PROPERTIES);
            // A missing resource leaves the properties empty instead of failing.
            if (in != null) {
                try {
                    try {
                        properties.load(in);
                    } finally {
                        in.close();
                    }
                } catch (IOException e) {
                    // A read error becomes the unchecked GeneratorException.
                    throw new GeneratorException(e.toString());
                }
            }
        }
        return properties;
    }

    /** Returns a new mapping space over the tables, with the generator's properties. */
    public static MappingSpace getMappingSpace(TableElement[] tables) {
        return new MappingSpace(getProperties(), tables);
    }

    /** Returns a message of this package's bundle, with the arguments put in. */
    public static String getBundleMessage(String key, Object[] args) {
        // The bundle is looked up on first use and kept.
        if (bundle == null)
            bundle = NbBundle.getBundle(Controler.class);
        String msg = bundle.getString(key);
        // With null arguments the message is returned as written. With arguments, MessageFormat
        // rules apply, so single quotes in the bundle text act as escapes.
        return args == null ? msg : MessageFormat.format(msg, args);
    }
}
