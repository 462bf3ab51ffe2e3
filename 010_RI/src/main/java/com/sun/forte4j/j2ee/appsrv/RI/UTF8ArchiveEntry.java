package com.sun.forte4j.j2ee.appsrv.RI;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.netbeans.modules.jarpackager.api.ArchiveEntry;

/**
 * Archive entry whose contents are a text held in memory (the generated RI deployment
 * descriptor), written into the archive encoded as UTF-8.
 */
public class UTF8ArchiveEntry implements ArchiveEntry {

    private String name;
    private String content;

    public UTF8ArchiveEntry(String name, String content) {
        this.name = name;
        this.content = content;
    }

    public String getName() {
        return name;
    }

    /** Opens a new stream on each call. */
    public InputStream createInputStream() throws IOException {
        // "UTF8" is Java's name for UTF-8. Content is encoded on each call, so null content fails
        // here, not in the constructor.
        return new ByteArrayInputStream(content.getBytes("UTF8")); // NOI18N
    }
}
