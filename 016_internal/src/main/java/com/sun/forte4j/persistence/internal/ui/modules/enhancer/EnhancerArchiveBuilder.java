package com.sun.forte4j.persistence.internal.ui.modules.enhancer;

import java.io.File;
import java.util.Map;

import org.netbeans.modules.jarpackager.api.ArchiveBuilder;
import org.netbeans.modules.jarpackager.api.ArchiveController;
import org.openide.TopManager;

/**
 * The singleton ArchiveBuilder through which
 * {@link EnhancerArchiveController}s are instantiated.
 *
 */

final class EnhancerArchiveBuilder
implements ArchiveBuilder {

    private static EnhancerArchiveBuilder instance;
    static {
        instance = null;
    }

    /**
     * Lazily created. EnhancerModule registers and removes the builder through this method, so it
     * must keep returning the same instance.
     */
    static final EnhancerArchiveBuilder getInstance() {
        if (instance == null) {
            instance = new EnhancerArchiveBuilder();
        }
        return instance;
    }

    /**
     * Creates a EnhancerArchiveController.
     *
     * @param    target    the target jar file
     * @param    options   a map consisting of extended property objects
     * @see    ArchiveController
     */
    public final ArchiveController initController(
        File target,
        Map options) {

        // A controller that cannot be built is reported to the user, and null is returned instead
        // of throwing.
        try {
            return new EnhancerArchiveController(target, options);
        } catch (Exception e) {
            TopManager tm = TopManager.getDefault();
            tm.notifyException(e);
        }
        return null;
    }
}
