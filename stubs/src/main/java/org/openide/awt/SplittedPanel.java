/* Stand-in for the host IDE's split panel: two components side by side (or one above the other) with a divider. */
package org.openide.awt;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.JSplitPane;

public class SplittedPanel extends JPanel {

    public static final int HORIZONTAL = 1;
    public static final int VERTICAL = 2;

    public static final Object ADD_SPLITTER = new Integer(0);
    public static final Object ADD_FIRST = new Integer(1);
    public static final Object ADD_SECOND = new Integer(2);
    public static final Object ADD_LEFT = ADD_FIRST;
    public static final Object ADD_TOP = ADD_FIRST;
    public static final Object ADD_RIGHT = ADD_SECOND;
    public static final Object ADD_BOTTOM = ADD_SECOND;

    /**
     * Always side by side; HORIZONTAL and VERTICAL are never read, unlike the IDE's panel.
     */
    private final JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);

    public SplittedPanel() {
        super(new BorderLayout());
        super.addImpl(split, BorderLayout.CENTER, -1);
        split.setResizeWeight(0.5);
    }

    /** A percentage of the width; a negative value is none: the first side keeps its own size, the second takes the rest. */
    public void setSplitPosition(int pos) {
        if (pos >= 0) split.setDividerLocation(pos / 100.0);
        else split.setResizeWeight(0);
    }

    protected void addImpl(Component comp, Object constraints, int index) {
        if (ADD_SECOND.equals(constraints)) split.setRightComponent(comp);
        else if (ADD_FIRST.equals(constraints)) split.setLeftComponent(comp);
        else if (split.getLeftComponent() == null) split.setLeftComponent(comp);
        else split.setRightComponent(comp);
    }
}
