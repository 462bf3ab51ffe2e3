/*
 * Builds indented text from a component's operation, return values, arrays and nested methods. It
 * makes either sample XML from their tag names or a descriptor markup of RETURN_VALUE, ARRAY,
 * DATATYPE and FIELD nodes. Each writer passes an integer tab level through fillTag, which appends
 * one line per call and returns the level for the next line, so every caller has to carry the
 * returned level on. Nested return-value methods recurse through the same writers.
 */
package com.sun.forte4j.webdesigner.xmlcomponent;

import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.Array;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.Method;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.NavigationOptions;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.ReturnValue;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.XmlOperation;

public class XMLUtils {

    /**
     * For each method with a return value, this writes the array wrapper and its navigation tags,
     * then either value lines or a nested group, and then closes the array. Methods without a
     * return value add nothing.
     */
    public static int fillOutputMethods(Method[] methods, StringBuffer buf, int currenttabLevel) {
        int tabLevel = currenttabLevel;

        // Return value
        if (methods != null && methods.length > 0) {
            for (int i = 0; i < methods.length; i++) {
                ReturnValue rv = methods[i].getReturnValue();

                if (rv != null) {
                    // look for array
                    Array array = rv.getArray();
                    String arrayTag = null;

                    // When the array tag is not included, arrayTag stays null, so fillTag writes
                    // neither the opening nor the closing line and the contents stay at the
                    // current level.
                    if (array != null) {
                        if (array.isTagIncluded()) {
                            arrayTag = array.getTagName();
                        }

                        tabLevel = fillTag(arrayTag, true, false, buf, tabLevel);

                        // add the navigation nodes if there are any bookmarkable options selected
                        NavigationOptions no = array.getNavigationOptions();

                        if (no != null) {
                            String actionTagname = array.getActionTagname();

                            // check for bookmarkable links
                            if (no.isBookmarkableLinks()) {
                                // Each navigation line is an open-and-close leaf with body
                                // "value". For example, action tag name "orders" yields
                                // <orders-next>value</orders-next>, followed by the previous,
                                // first and last lines.
                                int tmp = fillTag(actionTagname + "-next", true, true, buf, tabLevel);
                                int tmp2 = fillTag(actionTagname + "-previous", true, true, buf, tmp);
                                int tmp3 = fillTag(actionTagname + "-first", true, true, buf, tmp2);
                                tabLevel = fillTag(actionTagname + "-last", true, true, buf, tmp3);
                            }

                            // check for bookmarkable data
                            if (no.isBookmarkableData()) {
                                int tmp = fillTag(actionTagname + "-items", true, true, buf, tabLevel);
                                int tmp2 = fillTag(actionTagname + "-current-item", true, true, buf, tmp);
                                tabLevel = fillTag(actionTagname + "-chunk-size", true, true, buf, tmp2);
                            }

                            // The -input line is written once if either option is set.
                            if (no.isBookmarkableLinks() || no.isBookmarkableData()) {
                                tabLevel = fillTag(actionTagname + "-input", true, true, buf, tabLevel);
                            }
                        }
                    }

                    String rvTag = null;

                    if (rv.isTagIncluded()) {
                        rvTag = rv.getTagName();
                    }

                    Method[] methodsTmp = rv.getMethod();

                    // Without nested methods the return value becomes a value line. Under an array
                    // a second identical line is written, so the sample shows two entries such as
                    // <item>value</item> twice.
                    if ((methodsTmp == null) || (methodsTmp.length == 0)) {
                        // add the return value info
                        tabLevel = fillTag(rvTag, true, true, buf, tabLevel);

                        // need to add extra field if array is involved
                        if (array != null) {
                            tabLevel = fillTag(rvTag, true, true, buf, tabLevel);
                        }
                    }
                    else {
                        tabLevel = fillMethods(rvTag, buf, methodsTmp, tabLevel);
                    }

                    // Closes the array tag opened above; nothing is written when arrayTag is null.
                    tabLevel = fillTag(arrayTag, false, true, buf, tabLevel);
                }
            }
        }

        return tabLevel;
    }

    /**
     * Wraps the nested methods in an open and close pair of the group tag and recurses into
     * fillOutputMethods; a null group tag leaves the children at the same level.
     */
    private static int fillMethods(String groupTagname, StringBuffer buf, Method[] methods, int currenttabLevel) {
        int tabLevel = currenttabLevel;
        tabLevel = fillTag(groupTagname, true, false, buf, tabLevel);
        tabLevel = fillOutputMethods(methods, buf, tabLevel);
        tabLevel = fillTag(groupTagname, false, true, buf, tabLevel);


        return tabLevel;
    }

    /**
     * Parses the array's chunk-size string and returns 0 when it is absent; a string that is not
     * numeric throws NumberFormatException.
     */
    public static int getChunkSize(Array array) {
        Integer chunkSize = new Integer(0);

        String strTmp = array.getChunkSize();

        if (strTmp != null) {
            chunkSize = Integer.valueOf(strTmp);
        }

        return chunkSize.intValue();
    }

    public static int fillTag(String name, boolean printBeginTag, boolean printEndTag, StringBuffer buf, int currenttabLevel) {
        return fillTag(name, printBeginTag, printEndTag, "value", buf, currenttabLevel);
    }

    /**
     * Writes one line indented by two spaces per level. With only the open flag, the line is
     * written and the level goes up by one. With only the close flag, the level goes down before
     * indenting. With both flags, the name, the body and the close are written at the same level.
     * A null or empty name writes nothing. Example: at level 1, opening "op" appends "  <op>" and
     * returns 2, and closing "op" at 2 indents at level 1 and returns 1.
     */
    public static int fillTag(String name, boolean printBeginTag, boolean printEndTag, String body, StringBuffer buf, int currenttabLevel) {
        int tabLevel = currenttabLevel;

        if ((name == null) || (name.length() == 0)) {
            return tabLevel;
        }

        if (!printBeginTag && printEndTag) {
            tabLevel--;
        }

        // add tabs
        for (int i = 0; i < tabLevel; i++) {
            buf.append("  ");
        }

        if (printBeginTag) {
            buf.append("<" + name + ">");
        }

        if (printBeginTag && printEndTag) {
            buf.append(body);
        }

        if (printEndTag) {
            buf.append("</" + name + ">");
        }

        buf.append("\n");

        // if only opening tag then increment tag level
        if (printBeginTag && !printEndTag) {
            tabLevel++;
        }

        return tabLevel;
    }

     public static String getSampleXMLOutput(XmlOperation xmlOperation) {
        StringBuffer buf = new StringBuffer("");

            String opName = null;
            // The output starts at level 0, and the operation tag wraps everything only when its
            // tag is included; otherwise the method lines start unwrapped.
            if (xmlOperation.isTagIncluded())
                opName = xmlOperation.getTagName();

            int tabLevel = 0;

            // add the op (Operation name) node
            tabLevel = fillTag(opName, true, false, buf, tabLevel);

            // process the methods
            tabLevel = fillOutputMethods(xmlOperation.getMethod(), buf, tabLevel);
            tabLevel = fillTag(opName, false, true, buf, tabLevel);

        return buf.toString();
    }

    /**
     * For each method with a return value, this emits a RETURN_VALUE node holding an optional
     * ARRAY NAME node. Inside it goes a DATATYPE NAME node with recursively emitted children when
     * the return value has nested methods, or a FIELD leaf otherwise. A tag name that is blank or
     * only whitespace counts as missing, and its node is skipped.
     */
    public static int emitXMLForMethods(Method[] methods, StringBuffer buf,
                                        int currTabLevel) {
        int tabLevel = currTabLevel;

        if (methods == null || methods.length <= 0)
            return tabLevel;

        for (int i = 0; i < methods.length; i++) {
            ReturnValue rv = methods[i].getReturnValue();

            if (rv == null)
                continue;

            String typeTmp = null;

            if (rv.isTagIncluded())
                typeTmp = rv.getTagName();

            tabLevel = fillTag("RETURN_VALUE",true, false, buf, tabLevel);

            // look for array node
            Array array = rv.getArray();
            String arrayTmp = null;

            if (array != null) {
                if (array.isTagIncluded())
                    arrayTmp = array.getTagName();

                // The attribute is part of the name string, so the opening line reads <ARRAY
                // NAME="x"> and the closing call below writes only </ARRAY>.
                if (arrayTmp != null && !arrayTmp.trim().equals(""))
                    tabLevel = fillTag("ARRAY NAME=\"" + arrayTmp + "\"", true, false, buf, tabLevel);
            }

            // check for nested datatypes
            Method[] nestedMethods = rv.getMethod();

            // nested methods make a DATATYPE node, otherwise the value is a FIELD node
            if (nestedMethods != null && nestedMethods.length != 0) {
                // add the data type node
                if (typeTmp != null && !typeTmp.trim().equals(""))
                    tabLevel = fillTag("DATATYPE NAME=\"" + typeTmp + "\"", true, false, buf, tabLevel);

                // call this same method with child method
                tabLevel = emitXMLForMethods(nestedMethods, buf, tabLevel);

                // The closing line is </DATATYPE>; fillTag writes a body only when both the open
                // and close flags are set.
                if (typeTmp != null && !typeTmp.trim().equals(""))
                    tabLevel = fillTag("DATATYPE", false, true, typeTmp, buf, tabLevel);
            }
            else {
                // The FIELD leaf carries the tag name as its body, for example
                // <FIELD>price</FIELD>.
                if (typeTmp != null && !typeTmp.trim().equals(""))
                    tabLevel = fillTag("FIELD", true, true, typeTmp, buf, tabLevel);
            }

            if (arrayTmp != null && !arrayTmp.trim().equals("")) {
                tabLevel = fillTag("ARRAY", false, true, buf, tabLevel);
            }

            tabLevel = fillTag("RETURN_VALUE", false, true, buf, tabLevel);
        }
        return tabLevel;
    }
}
