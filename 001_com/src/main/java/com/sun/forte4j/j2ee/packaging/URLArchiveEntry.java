/*
 * Supplies a jar archive entry whose bytes are read from a URL under a given entry name, so
 * entries are equal only when both the name and the URL match.
 */
package com.sun.forte4j.j2ee.packaging;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.netbeans.modules.jarpackager.api.ArchiveEntry;

public class URLArchiveEntry implements ArchiveEntry {
    String name;
    URL link;

    public URLArchiveEntry(URL link, String name) {
	this.link = link;
	this.name = name;
    }

    public String getName() {
	return name;
    }

    /**
     * Opens a new stream on each call, so the caller owns and must close it.
     */
    public InputStream createInputStream() throws IOException {
	return link.openStream();
    }

    /**
     * Hashing the URL alone is consistent with equals, because equal entries always share the URL.
     */
    public int hashCode() {
	return link.hashCode();
    }

    public boolean equals(Object o) {
	if (o instanceof URLArchiveEntry) {
	    URLArchiveEntry ent = (URLArchiveEntry)o;
	    return getName().equals(ent.getName()) && link.equals(ent.link);
	}
	return false;
    }
}
