/* Stand-in for the host IDE's listener to data object operations (create, copy, move, rename, delete). */
package org.openide.loaders;

public interface OperationListener extends java.util.EventListener {
    public void operationPostCreate(OperationEvent ev);

    public void operationCopy(OperationEvent.Copy ev);

    public void operationMove(OperationEvent.Move ev);

    public void operationDelete(OperationEvent ev);

    public void operationRename(OperationEvent.Rename ev);

    public void operationCreateShadow(OperationEvent.Copy ev);

    public void operationCreateFromTemplate(OperationEvent.Copy ev);
}
