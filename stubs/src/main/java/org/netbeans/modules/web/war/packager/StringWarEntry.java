/* Stand-in for the host's web module (WAR) packager: a WAR entry whose content is a string. */
package org.netbeans.modules.web.war.packager;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.netbeans.modules.jarpackager.api.ArchiveEntry;

public class StringWarEntry implements ArchiveEntry {

    private final String content;
    private final String name;

    public StringWarEntry(String content, String name) {
        this.content = content;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public InputStream createInputStream() throws IOException {
        return new ByteArrayInputStream(content.getBytes("UTF-8")); // NOI18N
    }

    public boolean equals(Object o) {
        return o instanceof StringWarEntry && name.equals(((StringWarEntry) o).name)
            && content.equals(((StringWarEntry) o).content);
    }

    public int hashCode() {
        return name.hashCode();
    }
}
