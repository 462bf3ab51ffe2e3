package com.sun.forte.st.ipe.icons;

import java.io.File;

/* Icon helpers. */

public class IpeIcons {
    /** True for a file named *.gif (any case). */
    public static boolean hasGifExtension(File f) {
	// Null gives false; "IMAGE.GIF" counts as well.
	return f != null && f.getName().toLowerCase().endsWith(".gif"); // NOI18N
    }
}
