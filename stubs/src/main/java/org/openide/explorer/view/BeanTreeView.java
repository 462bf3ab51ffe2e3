/* Stand-in for the host IDE's bean tree view: the plain explorer tree. */
package org.openide.explorer.view;

public class BeanTreeView extends TreeView {

    static final long serialVersionUID = 3841322840231536380L;

    public BeanTreeView() {
        super();
    }
}
