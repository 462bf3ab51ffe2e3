/* Stand-in for the host's jar packager API: adds a property of its own to jar contents. */
package org.netbeans.modules.jarpackager.api;

import org.netbeans.modules.jarpackager.JarContent;
import org.openide.loaders.DataObject;
import org.openide.nodes.Node;

public interface ExtendedPropertyFactory {

    /** @return the name of the property. */
    public String getName();

    /** @return the property for the jar <code>jarFile</code> with content <code>content</code>. */
    public Node.Property createProperty(DataObject jarFile, JarContent content);
}
