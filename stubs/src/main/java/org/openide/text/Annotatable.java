/* Stand-in for the host IDE's annotatable: something (a line or part of one) that annotations can be attached to. */
package org.openide.text;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;

public abstract class Annotatable {

    public static final String PROP_ANNOTATION_COUNT = "annotationCount"; // NOI18N
    public static final String PROP_DELETED = "deleted"; // NOI18N
    public static final String PROP_TEXT = "text"; // NOI18N

    private final ArrayList annotations = new ArrayList();
    private final PropertyChangeSupport changes = new PropertyChangeSupport(this);

    public Annotatable() {
    }

    protected void addAnnotation(Annotation anno) {
        annotations.add(anno);
        changes.firePropertyChange(PROP_ANNOTATION_COUNT, annotations.size() - 1, annotations.size());
    }

    protected void removeAnnotation(Annotation anno) {
        if (annotations.remove(anno)) changes.firePropertyChange(PROP_ANNOTATION_COUNT, annotations.size() + 1, annotations.size());
    }

    private boolean deleted;

    public abstract String getText();

    public final boolean isDeleted() {
        return deleted;
    }

    void setDeleted(boolean d) {
        boolean old = deleted;
        deleted = d;
        changes.firePropertyChange(PROP_DELETED, Boolean.valueOf(old), Boolean.valueOf(d));
    }

    public final void addPropertyChangeListener(PropertyChangeListener l) {
        changes.addPropertyChangeListener(l);
    }

    public final void removePropertyChangeListener(PropertyChangeListener l) {
        changes.removePropertyChangeListener(l);
    }
}
