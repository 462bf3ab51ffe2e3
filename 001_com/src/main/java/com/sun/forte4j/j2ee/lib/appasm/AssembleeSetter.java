package com.sun.forte4j.j2ee.lib.appasm;

import java.io.InputStream;

import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.filesystems.FileObject;

/**
 * The setting side of an assemblee reference, used by the module that fills it.
 */
public interface AssembleeSetter {

    public void setId(String id);

    public void setName(String name);

    public void setIcon(String iconFile);

    public void setIcon(String iconCode, String iconFile);

    public void setModuleClassName(String moduleClassName);

    /** Links the reference by the assembler's id and the module's component id. */
    public void setCookieRef(String assembleeId, String componentId);

    /**
     * The descriptor can be given as XML text, as a stream or as a schema2beans graph.
     */
    public void setDeploymentDescriptor(String xml);

    public void setDeploymentDescriptor(InputStream in);

    public void setDeploymentDescriptor(BaseBean dd);

    /**
     * The original descriptor takes the same three forms as the deployment descriptor above.
     */
    public void setOriginalDeploymentDescriptor(String xml);

    public void setOriginalDeploymentDescriptor(InputStream in);

    public void setOriginalDeploymentDescriptor(BaseBean dd);

    /**
     * The assemblee descriptor takes the same three forms again.
     */
    public void setAssembleeDescriptor(String xml);

    public void setAssembleeDescriptor(InputStream in);

    public void setAssembleeDescriptor(BaseBean ad);

    public void setStandardData(StandardData sd);

    public void setResources(FileObject[] resources);

    public void setResources(String[] resources);

    /**
     * The streams and relative paths are paired by index, so both arrays must be the same length.
     */
    public void setResources(InputStream[] in, String[] relativePaths);

    public void setProperty(String name, String value);

    /** Update mode 3 (update only on a changed descriptor) needs the 0x1000 flag. */
    public void setUpdateMode(int flags, int updateMode);
}
