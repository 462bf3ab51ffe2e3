/*
 * Filters each insertion into the target panel's package text field so the text stays shaped like
 * a dotted package name. Single typed characters are checked one at a time, with slashes turned
 * into dots. Longer strings, such as pastes or setText calls, are split on separators and rejoined
 * with dots.
 */
package com.sun.forte4j.persistence.internal.ui.modules.generator.java.wizard;

import java.util.StringTokenizer;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

class PackageDocument extends PlainDocument {
        private final TargetPanel targetPanel;

        PackageDocument (TargetPanel targetPanel) {
            this.targetPanel = targetPanel;
        }

        public void insertString(int offset, String str, AttributeSet a) throws BadLocationException {
            //Trim the unwanted characters
            if(str == null || str.equals(""))  //NOI18N
                return;
            StringBuffer result = new StringBuffer();
            // Longer text is split on '.', '/' and '\', which drops empty pieces, and stops at the
            // first piece that starts with a digit. For example, "com/x\y" becomes "com.x.y",
            // "a..b" becomes "a.b", and "a.1b.c" becomes "a".
            if (str.length() != 1) {
                StringTokenizer tokenizer = new StringTokenizer (str, "./\\"); //NOI18N
                while (tokenizer.hasMoreElements()) {
                    String tok = tokenizer.nextToken();
                    if (Character.isDigit(tok.charAt(0))) {
                        break;
                    }
                    result.append(tok + '.');
                }
                // Drops the dot appended after the last kept piece.
                if (result.length() > 0)
                    result.deleteCharAt(result.length()-1);
            } else {
                char ch = str.charAt(0);
                if (Character.isJavaIdentifierPart(ch) || 
                          ch=='.' || ch=='/'|| ch=='\\') {
                    
                    //Treat '/' and '\\' as package separators
                    if (ch=='/' || ch=='\\')
                        ch = '.';
                    String text = getText(0, getLength());
                    // A dot or a digit may not follow an existing dot, so "a." plus "." or "3" is
                    // refused; only the character just before the insertion point is looked at.
                    if (text.length() > 0 && offset > 0) {
                        if (text.charAt(offset-1) == '.' && 
                            (ch == '.' || Character.isDigit(ch))) {
                            return;
                        }
                    }
                    result.append(ch);
                } else {
                    return;
                }
            }
            super.insertString(offset, result.toString(),a);            
        }
    }
