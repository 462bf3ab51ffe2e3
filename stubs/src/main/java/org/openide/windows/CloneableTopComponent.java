/* Stand-in for the host IDE's cloneable top component: a top component that can show itself in more windows. */
package org.openide.windows;

public abstract class CloneableTopComponent extends TopComponent {

    static final long serialVersionUID = 4893753008783256289L;

    public CloneableTopComponent() {
    }

    public CloneableTopComponent(org.openide.loaders.DataObject obj) {
        super(obj);
    }
}
