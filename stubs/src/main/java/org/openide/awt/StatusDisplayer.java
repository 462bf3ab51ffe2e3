/* Stand-in for the host IDE's status line: the text at the bottom of the main window. */
package org.openide.awt;

public abstract class StatusDisplayer {

    public static final String PROP_STATUS_TEXT = "statusText"; // NOI18N

    private static StatusDisplayer DEFAULT;

    public static synchronized StatusDisplayer getDefault() {
        if (DEFAULT == null) {
            DEFAULT = new StatusDisplayer() {
                private String text = ""; // NOI18N

                public String getStatusText() {
                    return text;
                }

                public void setStatusText(String t) {
                    text = t == null ? "" : t; // NOI18N
                    org.openide.TopManager.getDefault().setStatusText(text);
                }
            };
        }
        return DEFAULT;
    }

    public abstract String getStatusText();

    public abstract void setStatusText(String text);
}
