package com.sun.forte4j.j2ee.lib.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.netbeans.modules.jarpackager.api.ArchiveEntry;

/**
 * An archive entry whose content comes from a stream. The stream is read once, when the first
 * input stream is asked for; every call then gets the same bytes.
 */
public class StreamArchiveEntry implements ArchiveEntry {

    private String name;
    private InputStream in;
    private byte[] content;

    /** @param name the entry's path in the archive */
    public StreamArchiveEntry(String name, InputStream in) {
        this.name = name;
        this.in = in;
    }

    public String getName() {
        return name;
    }

    /**
     * Synchronized so that two callers cannot both read the one stream. The first call consumes
     * and closes it.
     */
    public synchronized InputStream createInputStream() throws IOException {
        if (content == null) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            try {
                // Reads to the end of the stream. The stream is closed even if a read fails, and
                // content then stays null.
                while ((n = in.read(buf)) > 0)
                    bos.write(buf, 0, n);
            } finally {
                in.close();
            }
            content = bos.toByteArray();
        }
        return new ByteArrayInputStream(content);
    }

    public boolean equals(Object o) {
        // Entries are equal by name alone, whatever their content.
        return (o instanceof StreamArchiveEntry) && name.equals(((StreamArchiveEntry) o).name);
    }

    public int hashCode() {
        return name.hashCode();
    }
}
