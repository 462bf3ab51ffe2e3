/* Stand-in for the host IDE's action presenters: the menu item, popup item or toolbar button of an action. */
package org.openide.util.actions;

public interface Presenter {

    public static interface Menu extends Presenter {
        public javax.swing.JMenuItem getMenuPresenter();
    }

    public static interface Popup extends Presenter {
        public javax.swing.JMenuItem getPopupPresenter();
    }

    public static interface Toolbar extends Presenter {
        public java.awt.Component getToolbarPresenter();
    }
}
