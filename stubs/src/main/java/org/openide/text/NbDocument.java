/* Stand-in for the host IDE's document utilities: line and column of offsets. */
package org.openide.text;

import javax.swing.text.Element;
import javax.swing.text.StyledDocument;

public final class NbDocument {

    private NbDocument() {
    }

    public static Element findLineRootElement(StyledDocument doc) {
        return doc.getDefaultRootElement();
    }

    public static int findLineNumber(StyledDocument doc, int offset) {
        return doc.getDefaultRootElement().getElementIndex(offset);
    }

    public static int findLineColumn(StyledDocument doc, int offset) {
        Element root = doc.getDefaultRootElement();
        Element line = root.getElement(root.getElementIndex(offset));
        return offset - line.getStartOffset();
    }
}
