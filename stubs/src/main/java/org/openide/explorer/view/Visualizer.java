/* Stand-in for the host IDE's visualizer: maps the elements of explorer trees back to their nodes. */
package org.openide.explorer.view;

import org.openide.nodes.Node;

public class Visualizer {

    private Visualizer() {
    }

    public static Node findNode(Object visualizer) {
        if (visualizer instanceof VisualizerNode) return ((VisualizerNode) visualizer).node;
        if (visualizer instanceof Node) return (Node) visualizer;
        return null;
    }
}
