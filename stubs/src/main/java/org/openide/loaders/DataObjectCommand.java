/* Stand-in for the host IDE's command-line helper base: keeps the data object a script command works on. */
package org.openide.loaders;

public class DataObjectCommand {

    private Object object;

    public DataObjectCommand() {
    }

    public void setObject(Object obj) {
        object = obj;
    }

    public Object getObject() {
        return object;
    }
}
