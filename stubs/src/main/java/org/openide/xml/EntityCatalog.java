/* Stand-in for the host IDE's entity catalog: resolves DTDs registered by public ID to local copies. */
package org.openide.xml;

import java.util.HashMap;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public abstract class EntityCatalog implements EntityResolver {

    public static final String PUBLIC_ID = "-//NetBeans//Entity Mapping Registration 1.0//EN"; // NOI18N

    private static EntityCatalog DEFAULT;

    public static synchronized EntityCatalog getDefault() {
        if (DEFAULT == null) DEFAULT = new Simple();
        return DEFAULT;
    }

    /** Resolves public IDs registered through registerEntity; anything else is left to the parser. */
    static final class Simple extends EntityCatalog {
        private final HashMap map = new HashMap();

        public InputSource resolveEntity(String publicId, String systemId) {
            String url;
            synchronized (map) {
                url = publicId == null ? null : (String) map.get(publicId);
            }
            return url == null ? null : new InputSource(url);
        }

        public void registerEntity(String publicId, String url) {
            synchronized (map) {
                map.put(publicId, url);
            }
        }
    }
}
