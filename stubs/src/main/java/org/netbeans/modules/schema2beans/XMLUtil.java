/* Stand-in for the host's schema2beans runtime: XML text helpers. */
package org.netbeans.modules.schema2beans;

public class XMLUtil {
    private XMLUtil() {
    }

    /** Appends text to out with the XML special characters escaped (also '"' when isAttribute). */
    public static void printXML(StringBuffer out, String text, boolean isAttribute) {
        if (text == null)
            return;
        out.append(BaseBean.escape(text, isAttribute));
    }
}
