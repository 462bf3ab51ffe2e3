/*
 * Supplies the same ArchiveController, fixed at construction, to every archive build, optionally
 * logging the target file first.
 */
package com.sun.forte4j.j2ee.packaging;

import java.io.File;
import java.util.Map;

import org.netbeans.modules.jarpackager.api.ArchiveBuilder;
import org.netbeans.modules.jarpackager.api.ArchiveController;

public class PackagingBuilder implements ArchiveBuilder {
    private ArchiveController archiveController;

    public PackagingBuilder(ArchiveController archiveController) {
	this.archiveController = archiveController;
    }
    /**
     * Returns the archive controller that must be
     * used to parametrized building of the archive
     */
    public ArchiveController initController(File filename, Map env) {
	if (LogFlags.debug) {
	    LogFlags.lgr.putLine(7, LogFlags.module,
				 1, 1,
				 "PackagingBuilder.initController: file=" + filename);
	}
	// The env map is not read; every call returns the same controller instance, along with any
	// state it has kept.
	return archiveController;
}
}
