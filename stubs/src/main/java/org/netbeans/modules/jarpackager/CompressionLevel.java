/* Stand-in for the host's jar packager: the deflate level (0-9) of a jar. */
package org.netbeans.modules.jarpackager;

import java.io.Serializable;

public class CompressionLevel implements Serializable {

    static final long serialVersionUID = 1L;

    private int level;

    public CompressionLevel(int level) {
        if (level < 0 || level > 9)
            throw new IllegalArgumentException("level " + level); // NOI18N
        this.level = level;
    }

    public int getLevel() {
        return level;
    }
}
