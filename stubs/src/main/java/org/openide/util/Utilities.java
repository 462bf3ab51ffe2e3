/* Stand-in for the host IDE's utility methods (identifiers, images, operating system, parameters). */
package org.openide.util;

import java.awt.Cursor;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.Vector;

public final class Utilities {

    public static final int OS_WINNT = 1;
    public static final int OS_WIN95 = 2;
    public static final int OS_WIN98 = 4;
    public static final int OS_SOLARIS = 8;
    public static final int OS_LINUX = 16;
    public static final int OS_HP = 32;
    public static final int OS_AIX = 64;
    public static final int OS_IRIX = 128;
    public static final int OS_SUNOS = 256;
    public static final int OS_TRU64 = 512;
    public static final int OS_OS2 = 1024;
    public static final int OS_MAC = 2048;
    public static final int OS_WIN2000 = 4096;
    public static final int OS_OTHER = 65536;
    public static final int OS_WINDOWS_MASK = OS_WINNT | OS_WIN95 | OS_WIN98 | OS_WIN2000;
    public static final int OS_UNIX_MASK = OS_SOLARIS | OS_LINUX | OS_HP | OS_AIX | OS_IRIX | OS_SUNOS | OS_TRU64 | OS_MAC;

    private Utilities() {
    }

    public static boolean isJavaIdentifier(String id) {
        if (id == null || id.length() == 0) return false;
        if (!Character.isJavaIdentifierStart(id.charAt(0))) return false;
        for (int i = 1; i < id.length(); i++) {
            if (!Character.isJavaIdentifierPart(id.charAt(i))) return false;
        }
        return !KEYWORDS.contains(id);
    }

    private static final java.util.List KEYWORDS = java.util.Arrays.asList(new String[] {
        "abstract", "assert", "boolean", "break", "byte", "case", "catch", "char", "class", "const", // NOI18N
        "continue", "default", "do", "double", "else", "extends", "final", "finally", "float", "for", // NOI18N
        "goto", "if", "implements", "import", "instanceof", "int", "interface", "long", "native", "new", // NOI18N
        "package", "private", "protected", "public", "return", "short", "static", "strictfp", "super", // NOI18N
        "switch", "synchronized", "this", "throw", "throws", "transient", "try", "void", "volatile", // NOI18N
        "while", "true", "false", "null" // NOI18N
    });

    public static int getOperatingSystem() {
        String os = System.getProperty("os.name", "").toLowerCase(); // NOI18N
        if (os.startsWith("windows")) { // NOI18N
            if (os.indexOf("95") >= 0) return OS_WIN95; // NOI18N
            if (os.indexOf("98") >= 0) return OS_WIN98; // NOI18N
            if (os.indexOf("2000") >= 0) return OS_WIN2000; // NOI18N
            return OS_WINNT;
        }
        if (os.startsWith("linux")) return OS_LINUX; // NOI18N
        if (os.startsWith("solaris")) return OS_SOLARIS; // NOI18N
        if (os.startsWith("sunos")) return OS_SUNOS; // NOI18N
        if (os.startsWith("hp-ux")) return OS_HP; // NOI18N
        if (os.startsWith("aix")) return OS_AIX; // NOI18N
        if (os.startsWith("irix")) return OS_IRIX; // NOI18N
        if (os.startsWith("mac")) return OS_MAC; // NOI18N
        return OS_OTHER;
    }

    public static boolean isWindows() {
        return (getOperatingSystem() & OS_WINDOWS_MASK) != 0;
    }

    public static boolean isUnix() {
        return (getOperatingSystem() & OS_UNIX_MASK) != 0;
    }

    public static Image loadImage(String resource) {
        if (resource == null) return null;
        String r = resource.startsWith("/") ? resource.substring(1) : resource; // NOI18N
        ClassLoader l = Thread.currentThread().getContextClassLoader();
        URL u = l == null ? null : l.getResource(r);
        if (u == null) u = Utilities.class.getClassLoader().getResource(r);
        if (u == null) return null;
        // Without a display this gives a blank 16 by 16 image instead of the resource's pixels,
        // while the host IDE loads the image itself.
        if (java.awt.GraphicsEnvironment.isHeadless()) {
            return new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
        }
        // loaded before it is given out: callers measure it (badged and merged icons)
        return new javax.swing.ImageIcon(u).getImage();
    }

    public static Image mergeImages(Image image1, Image image2, int x, int y) {
        if (image1 == null) return image2;
        if (image2 == null) return image1;
        int w = Math.max(image1.getWidth(null), x + image2.getWidth(null));
        int h = Math.max(image1.getHeight(null), y + image2.getHeight(null));
        if (w <= 0 || h <= 0) return image1;
        BufferedImage b = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        java.awt.Graphics g = b.getGraphics();
        g.drawImage(image1, 0, 0, null);
        g.drawImage(image2, x, y, null);
        g.dispose();
        return b;
    }

    public static Cursor createProgressCursor(java.awt.Component c) {
        return Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
    }

    /** Splits a command line into words; double quotes group words, a backslash escapes. */
    public static String[] parseParameters(String s) {
        Vector v = new Vector();
        StringBuffer cur = null;
        boolean quote = false;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' && i + 1 < s.length() && (s.charAt(i + 1) == '"' || s.charAt(i + 1) == '\\')) {
                if (cur == null) cur = new StringBuffer();
                cur.append(s.charAt(++i));
            } else if (c == '"') {
                if (cur == null) cur = new StringBuffer();
                quote = !quote;
            } else if (!quote && Character.isWhitespace(c)) {
                if (cur != null) {
                    v.addElement(cur.toString());
                    cur = null;
                }
            } else {
                if (cur == null) cur = new StringBuffer();
                cur.append(c);
            }
        }
        if (cur != null) v.addElement(cur.toString());
        String[] r = new String[v.size()];
        v.copyInto(r);
        return r;
    }
}
