package com.sun.forte4j.j2ee.lib.util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.netbeans.modules.jarpackager.api.ArchiveEntry;

/**
 * An archive entry whose content is a text held in memory (e.g. a generated deployment
 * descriptor), written as UTF-8.
 */
public class UTF8ArchiveEntry implements ArchiveEntry {

    private String name;
    private String content;

    /** @param name the entry's path in the archive */
    public UTF8ArchiveEntry(String name, String content) {
        this.name = name;
        this.content = content;
    }

    public String getName() {
        return name;
    }

    public InputStream createInputStream() throws IOException {
        // Encodes the text again on each call, so every stream gets the same bytes. "UTF8" is the
        // JDK's name for UTF-8.
        return new ByteArrayInputStream(content.getBytes("UTF8")); // NOI18N
    }
}
