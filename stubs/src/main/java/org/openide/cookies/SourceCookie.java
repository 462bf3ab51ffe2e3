/* Stand-in for the host IDE's cookie of a data object that holds Java source: gives its
   source element. */
package org.openide.cookies;

import org.openide.nodes.Node;
import org.openide.src.Element;
import org.openide.src.SourceElement;

public interface SourceCookie extends Node.Cookie {

    public SourceElement getSource();

    /** A source cookie whose elements can be found in the text of an editor. */
    public interface Editor extends SourceCookie {
        /** The element at the given place of the text, or null. */
        public Element findElement(int offset);

        /** The part of the text that holds the element, or null. */
        public javax.swing.text.Element sourceToText(Element element);
    }
}
