/* Stand-in for the host IDE's Java source model nodes: the node of a member of a class. */
package org.openide.src.nodes;

import java.lang.reflect.Modifier;

import org.openide.nodes.Children;
import org.openide.nodes.Sheet;
import org.openide.src.ClassElement;
import org.openide.src.MemberElement;

public abstract class MemberElementNode extends ElementNode {

    public MemberElementNode(MemberElement element, Children children, boolean writeable) {
        super(element, children, writeable);
    }

    /** Icon base of the kind with the access of the member: "method", "methodPrivate"... */
    String iconBase(String kind) {
        int m = ((MemberElement) element).getModifiers();
        String acc = Modifier.isPrivate(m) ? "Private" : Modifier.isProtected(m) ? "Protected" // NOI18N
            : Modifier.isPublic(m) ? "Public" : "Package"; // NOI18N
        return ICON_BASE + kind + acc;
    }

    /** Removes the member from its class. */
    public void destroy() throws java.io.IOException {
        ClassElement c = ((MemberElement) element).getDeclaringClass();
        if (c != null) {
            try {
                remove(c);
            } catch (org.openide.src.SourceException e) {
                throw new java.io.IOException(e.getMessage());
            }
        }
        super.destroy();
    }

    abstract void remove(ClassElement c) throws org.openide.src.SourceException;

    protected Sheet createSheet() {
        Sheet s = Sheet.createDefault();
        Sheet.Set ps = s.get(Sheet.PROPERTIES);
        ps.put(createModifiersProperty(writeable));
        ps.put(createNameProperty(writeable));
        return s;
    }
}
