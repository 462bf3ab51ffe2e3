/* Stand-in for the host IDE's action helpers: button and menu texts with & mnemonics. */
package org.openide.awt;

import javax.swing.AbstractButton;

public class Actions {

    private Actions() {
    }

    /** Sets the text of a button or menu item; an & before a letter makes it the mnemonic. */
    public static void setMenuText(AbstractButton item, String text, boolean useMnemonic) {
        if (text == null) {
            item.setText(null);
            return;
        }
        int i = text.indexOf('&');
        if (i < 0 || i == text.length() - 1) {
            item.setText(text);
            return;
        }
        item.setText(text.substring(0, i) + text.substring(i + 1));
        if (useMnemonic) {
            item.setMnemonic(text.charAt(i + 1));
            item.setDisplayedMnemonicIndex(i);
        }
    }

    public static String cutAmpersand(String text) {
        int i = text == null ? -1 : text.indexOf('&');
        return i < 0 ? text : text.substring(0, i) + text.substring(i + 1);
    }
}
