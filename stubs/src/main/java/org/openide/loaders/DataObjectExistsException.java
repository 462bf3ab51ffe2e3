/* Stand-in for the host IDE's exception: a data object for this file exists already. */
package org.openide.loaders;

public class DataObjectExistsException extends java.io.IOException {
    private final DataObject obj;

    public DataObjectExistsException(DataObject obj) {
        super(String.valueOf(obj));
        this.obj = obj;
    }

    public DataObject getDataObject() {
        return obj;
    }
}
