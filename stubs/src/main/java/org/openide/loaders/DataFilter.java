/* Stand-in for the host IDE's data filter: which data objects to show. */
package org.openide.loaders;

public interface DataFilter extends java.io.Serializable {
    public static final DataFilter ALL = new DataFilter() {
        public boolean acceptDataObject(DataObject obj) {
            return true;
        }
    };

    public boolean acceptDataObject(DataObject obj);
}
