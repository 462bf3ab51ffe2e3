/* Stand-in for the host IDE's C/C++ support: told when a C/C++ editor is activated. */
package org.netbeans.modules.cpp.loaders;

public interface CppEditorActivationPerformer {
    public void performActivation(CppEditorSupport.CppEditorComponent component);
}
