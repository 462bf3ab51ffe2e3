/* Stand-in for the host IDE's map format: replaces {key} in a text with values from a map. */
package org.openide.util;

import java.text.FieldPosition;
import java.text.ParsePosition;
import java.util.Map;

public class MapFormat extends java.text.Format {

    private Map map;
    private String ldel = "{"; // NOI18N
    private String rdel = "}"; // NOI18N

    public MapFormat(Map map) {
        this.map = map;
    }

    private boolean exactMatch = true;

    /** Whether keys must match exactly (no leading or trailing blanks are trimmed). */
    public void setExactMatch(boolean flag) {
        exactMatch = flag;
    }

    public void setLeftBrace(String s) {
        ldel = s;
    }

    public void setRightBrace(String s) {
        rdel = s;
    }

    public Map getMap() {
        return map;
    }

    public void setMap(Map map) {
        this.map = map;
    }

    protected Object processKey(String key) {
        return map.get(key);
    }

    public String processPattern(String pattern) throws IllegalArgumentException {
        StringBuffer sb = new StringBuffer();
        int i = 0;
        while (true) {
            int a = pattern.indexOf(ldel, i);
            if (a < 0) break;
            int b = pattern.indexOf(rdel, a + ldel.length());
            if (b < 0) break;
            String key = pattern.substring(a + ldel.length(), b);
            if (!exactMatch) key = key.trim();
            Object v = processKey(key);
            sb.append(pattern.substring(i, a));
            if (v == null) sb.append(pattern.substring(a, b + rdel.length()));
            else sb.append(v);
            i = b + rdel.length();
        }
        sb.append(pattern.substring(i));
        return sb.toString();
    }

    public static String format(String pattern, Map arguments) {
        return new MapFormat(arguments).format(pattern);
    }

    public StringBuffer format(Object pat, StringBuffer result, FieldPosition fpos) {
        return result.append(processPattern((String) pat));
    }

    /**
     * Returns the text unchanged and marks it all as parsed, while the host IDE's MapFormat puts
     * each key back in place of its value.
     */
    public Object parseObject(String text, ParsePosition status) {
        status.setIndex(text.length());
        return text;
    }
}
