/* Stand-in for the host IDE's data loader: recognises files and makes data objects of them. */
package org.openide.loaders;

import java.io.IOException;
import java.util.Set;

import org.openide.filesystems.FileObject;
import org.openide.util.SharedClassObject;
import org.openide.util.actions.SystemAction;

public abstract class DataLoader extends SharedClassObject {

    static final long serialVersionUID = 1986614061378346169L;

    public static final String PROP_DISPLAY_NAME = "displayName"; // NOI18N
    public static final String PROP_ACTIONS = "actions"; // NOI18N

    private static final String P_DISPLAY = "displayName"; // NOI18N
    private static final String P_ACTIONS = "actions"; // NOI18N

    private final String representationClassName;
    private transient Class representationClass;

    protected DataLoader(Class representationClass) {
        this.representationClass = representationClass;
        this.representationClassName = representationClass.getName();
    }

    protected DataLoader(String representationClassName) {
        this.representationClassName = representationClassName;
    }

    public final Class getRepresentationClass() {
        if (representationClass == null) {
            try {
                representationClass = Class.forName(representationClassName, false, getClass().getClassLoader());
            } catch (ClassNotFoundException e) {
                representationClass = DataObject.class;
            }
        }
        return representationClass;
    }

    public final SystemAction[] getActions() {
        SystemAction[] a = (SystemAction[]) getProperty(P_ACTIONS);
        if (a == null) {
            a = defaultActions();
            if (a == null) a = new SystemAction[0];
            putProperty(P_ACTIONS, a);
        }
        return a;
    }

    protected SystemAction[] defaultActions() {
        return new SystemAction[0];
    }

    public final void setActions(SystemAction[] actions) {
        putProperty(P_ACTIONS, actions, true);
    }

    public final String getDisplayName() {
        String n = (String) getProperty(P_DISPLAY);
        return n != null ? n : defaultDisplayName();
    }

    protected final void setDisplayName(String displayName) {
        putProperty(P_DISPLAY, displayName, true);
    }

    protected String defaultDisplayName() {
        return representationClassName;
    }

    /** Makes (or finds) the data object of a file, marking the files it takes as recognised. */
    public final DataObject findDataObject(FileObject fo, RecognizedFiles recognized) throws IOException {
        return handleFindDataObject(fo, recognized);
    }

    public final DataObject findDataObject(FileObject fo, final Set recognized) throws IOException {
        return findDataObject(fo, new RecognizedFiles() {
            public void markRecognized(FileObject f) {
                if (recognized != null) recognized.add(f);
            }
        });
    }

    protected abstract DataObject handleFindDataObject(FileObject fo, RecognizedFiles recognized) throws IOException;

    public static DataLoader getLoader(Class loaderClass) {
        return (DataLoader) findObject(loaderClass, true);
    }

    /** Told of the files a loader takes. */
    public static interface RecognizedFiles {
        public void markRecognized(FileObject fo);
    }
}
