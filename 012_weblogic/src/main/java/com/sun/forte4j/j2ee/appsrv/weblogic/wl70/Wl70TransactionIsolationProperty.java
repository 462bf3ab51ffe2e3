/*
 * Shows and sets the transaction isolation level as a choice of localized labels. The level lives
 * in the ejbJar's transaction-isolation list, not in the bean's own descriptor: the editor reads
 * only the first entry and writes either by replacing the whole list with a single entry covering
 * every method of this bean or by removing the list. getValue and setValue are empty, so the
 * editor is the only path to the value.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicPropertyEditor;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.Method;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.TransactionIsolation;

import java.beans.PropertyEditor;

import org.openide.nodes.PropertySupport;

class Wl70TransactionIsolationProperty extends PropertySupport.ReadWrite {
    final Wl70EjbItem ejbItem;

    Wl70TransactionIsolationProperty(Wl70EjbItem _item, String name, java.lang.Class type, String displayName, String shortDescription) {
        super(name,type,displayName,shortDescription);
        ejbItem=_item;
    }

    public java.lang.Object getValue() {
        return null;
    }

    public void setValue(final java.lang.Object val) {
    }

    public PropertyEditor getPropertyEditor() {
        // Built on ejbItem.ejbJar rather than the bean descriptor; it offers no custom editor and
        // no painting, only text and tags.
        return new WeblogicPropertyEditor(ejbItem.ejbJar) {
            public boolean isPaintable() {
                return false;
            }

            public boolean supportsCustomEditor() {
                return false;
            }

            // Maps the stored level constant to its label; no entry, or a level outside the five
            // known constants, shows LBL_None. For example an entry with
            // TRANSACTION_REPEATABLE_READ shows the LBL_TransactionRepeatableRead label.
            public String getAsText() {
                TransactionIsolation isolation = getTransactionIsolation();

                if (isolation != null) {
                    String level = isolation.getIsolationLevel();

                    if (level.equals("TRANSACTION_SERIALIZABLE")) {
                        return Wl70EjbItem.bundle.getString("LBL_TransactionSerializable");
                    } else if (level.equals("TRANSACTION_READ_COMMITTED")) {
                        return Wl70EjbItem.bundle.getString("LBL_TransactionReadCommitted");
                    } else if (level.equals("TRANSACTION_READ_UNCOMMITTED")) {
                        return Wl70EjbItem.bundle.getString("LBL_TransactionReadUncommitted");
                    } else if (level.equals("TRANSACTION_REPEATABLE_READ")) {
                        return Wl70EjbItem.bundle.getString("LBL_TransactionRepeatableRead");
                    } else if (level.equals("TRANSACTION_READ_COMMITTED_FOR_UPDATE")) {
                        return Wl70EjbItem.bundle.getString("LBL_TransactionReadCommittedForUpdate");
                    }
                }

                return Wl70EjbItem.bundle.getString("LBL_None");
            }

            // Reverse of getAsText: a label that matches none of the five level labels, such as
            // the LBL_None label, leaves level null and clears the jar's list.
            public void setAsText(final String text) throws IllegalArgumentException {
                String level = null;

                if (text.equals(Wl70EjbItem.bundle.getString("LBL_TransactionSerializable"))) {
                    level = "TRANSACTION_SERIALIZABLE";
                } else if (text.equals(Wl70EjbItem.bundle.getString("LBL_TransactionReadCommitted"))) {
                    level = "TRANSACTION_READ_COMMITTED";
                } else if (text.equals(Wl70EjbItem.bundle.getString("LBL_TransactionReadUncommitted"))) {
                    level = "TRANSACTION_READ_UNCOMMITTED";
                } else if (text.equals(Wl70EjbItem.bundle.getString("LBL_TransactionRepeatableRead"))) {
                    level = "TRANSACTION_REPEATABLE_READ";
                } else if (text.equals(Wl70EjbItem.bundle.getString("LBL_TransactionReadCommittedForUpdate"))) {
                    level = "TRANSACTION_READ_COMMITTED_FOR_UPDATE";
                }

                if (level != null) {
                    TransactionIsolation isolation = newTransactionIsolation(level);
                    // The new one-element array replaces every existing entry in the jar,
                    // whichever bean that entry named.
                    ejbItem.ejbJar.setTransactionIsolation(
                        new TransactionIsolation[]{isolation});
                } else {
                    ejbItem.ejbJar.setTransactionIsolation(null);
                }
            }

            public String[] getTags() {
                // LBL_None comes first so the user can remove the setting; the other labels follow
                // in the order getAsText and setAsText test them.
                String[] allowed = {
                                     Wl70EjbItem.bundle.getString("LBL_None"),
                                     Wl70EjbItem.bundle.getString("LBL_TransactionSerializable"),
                                     Wl70EjbItem.bundle.getString("LBL_TransactionReadCommitted"),
                                     Wl70EjbItem.bundle.getString("LBL_TransactionReadUncommitted"),
                                     Wl70EjbItem.bundle.getString("LBL_TransactionRepeatableRead"),
                                     Wl70EjbItem.bundle.getString("LBL_TransactionReadCommittedForUpdate"), };

                return allowed;
            }

            // Applies the isolation level to all methods of this bean.
            private TransactionIsolation newTransactionIsolation(final String level) {
                TransactionIsolation newIsolation = new TransactionIsolation();
                newIsolation.setIsolationLevel(level);

                Method method = new Method();
                method.setEjbName(ejbItem.ejbDD.getEjbName());
                method.setMethodName("*");

                newIsolation.addMethod(method);

                return newIsolation;
            }

            private TransactionIsolation getTransactionIsolation() {
                // Only the first entry is read, whatever bean its methods name, so with several
                // entries the rest are not shown.
                TransactionIsolation[] isolation = ejbItem.ejbJar.getTransactionIsolation();

                if (isolation.length > 0) {
                    return isolation[0];
                }

                return null;
            }
        };
    }
}
