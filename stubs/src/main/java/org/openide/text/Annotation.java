/* Stand-in for the host IDE's annotation: a typed mark (breakpoint, current line, error) attached to a line. */
package org.openide.text;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public abstract class Annotation {

    public static final String PROP_SHORT_DESCRIPTION = "shortDescription"; // NOI18N
    public static final String PROP_ANNOTATION_TYPE = "annotationType"; // NOI18N
    public static final String PROP_MOVE_TO_FRONT = "moveToFront"; // NOI18N

    private Annotatable attached;
    private final PropertyChangeSupport changes = new PropertyChangeSupport(this);

    public Annotation() {
    }

    public abstract String getAnnotationType();

    public abstract String getShortDescription();

    public final void attach(Annotatable anno) {
        if (attached != null) detach();
        attached = anno;
        anno.addAnnotation(this);
    }

    public final void detach() {
        if (attached != null) {
            Annotatable a = attached;
            attached = null;
            a.removeAnnotation(this);
        }
    }

    public final Annotatable getAttachedAnnotatable() {
        return attached;
    }

    public final void addPropertyChangeListener(PropertyChangeListener l) {
        changes.addPropertyChangeListener(l);
    }

    public final void removePropertyChangeListener(PropertyChangeListener l) {
        changes.removePropertyChangeListener(l);
    }

    protected final void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        changes.firePropertyChange(propertyName, oldValue, newValue);
    }
}
