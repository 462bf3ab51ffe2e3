/* Stand-in for the host IDE's editor cookie: a text document that can be opened, edited and saved. */
package org.openide.cookies;

import java.io.IOException;
import javax.swing.JEditorPane;
import javax.swing.text.StyledDocument;

public interface EditorCookie extends LineCookie {
    public void open();

    public boolean close();

    public org.openide.util.Task prepareDocument();

    public StyledDocument openDocument() throws IOException;

    public StyledDocument getDocument();

    public void saveDocument() throws IOException;

    public boolean isModified();

    public JEditorPane[] getOpenedPanes();
}
