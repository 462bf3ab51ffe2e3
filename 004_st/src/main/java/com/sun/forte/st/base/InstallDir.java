package com.sun.forte.st.base;

/* Where the native tools' library directory lies (set by the module at start). */

public class InstallDir {
    private static String dir;

    public static void set(String d) {
	dir = d;
    }

    public static String get() {
	return dir;
    }
}
