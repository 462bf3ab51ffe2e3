package com.sun.forte4j.j2ee.lib.ui;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.util.HashMap;

import org.openide.util.Utilities;

/**
 * Icons made of a base icon with small badges painted in its corners (e.g. an error badge at the
 * bottom left), kept so each combination is made once. Resource names without an extension get
 * ".gif". A missing base icon gives a blank 16x16 icon; a missing badge is left out.
 */
public class BadgedIconCache {

    /**
     * Finished icons by combination key. Entries are never removed, and every access goes through
     * the synchronized getBadgedIcon.
     */
    private static final HashMap cache = new HashMap();

    private BadgedIconCache() {
    }

    /**
     * @param base the resource of the base icon
     * @param nwBadge the badge of the top left corner, or null
     * @param neBadge the badge of the top right corner, or null
     * @param seBadge the badge of the bottom right corner, or null
     * @param swBadge the badge of the bottom left corner, or null
     */
    public static synchronized Image getBadgedIcon(String base, String nwBadge, String neBadge,
                                                   String seBadge, String swBadge) {
        // A null badge becomes "null" in the key. The same badge in a different corner gives a
        // different key, so it gets a separate image.
        String key = base + "|" + nwBadge + "|" + neBadge + "|" + seBadge + "|" + swBadge; // NOI18N
        Image img = (Image) cache.get(key);
        if (img != null)
            return img;
        Image b = load(base);
        // getWidth/getHeight return -1 while the size is unknown, and BufferedImage needs positive
        // sizes, so -1 becomes 1.
        int w = b == null ? 16 : Math.max(1, b.getWidth(null));
        int h = b == null ? 16 : Math.max(1, b.getHeight(null));
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics g = out.getGraphics();
        if (b != null)
            g.drawImage(b, 0, 0, null);
        // Badges are painted over the base in the order nw, ne, se, sw. Where two overlap, the
        // later one covers the earlier.
        paint(g, load(nwBadge), 0, 0, w, h);
        paint(g, load(neBadge), 1, 0, w, h);
        paint(g, load(seBadge), 1, 1, w, h);
        paint(g, load(swBadge), 0, 1, w, h);
        g.dispose();
        cache.put(key, out);
        return out;
    }

    private static void paint(Graphics g, Image badge, int right, int bottom, int w, int h) {
        if (badge == null)
            return;
        int bw = badge.getWidth(null);
        int bh = badge.getHeight(null);
        // A badge whose size is still unknown (-1) is skipped rather than placed at a negative
        // offset.
        if (bw <= 0 || bh <= 0)
            return;
        // A value of 1 aligns the badge to the far edge. Example: icon 16 wide, badge 8 wide gives
        // x = 8.
        g.drawImage(badge, right == 1 ? w - bw : 0, bottom == 1 ? h - bh : 0, null);
    }

    private static Image load(String res) {
        if (res == null)
            return null;
        // An extension is only one after the last slash. "icons/a.b/err" has its dot before the
        // slash, so it gets ".gif"; "err" (-1 <= -1) gets it too.
        if (res.lastIndexOf('.') <= res.lastIndexOf('/'))
            res = res + ".gif"; // NOI18N
        try {
            return Utilities.loadImage(res);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
