/* Stand-in for the host IDE's Compile action: compiles the selected objects (their compile cookies). */
package org.openide.actions;

import org.openide.cookies.CompilerCookie;
import org.openide.util.HelpCtx;

public class CompileAction extends AbstractCompileAction {

    static final long serialVersionUID = 1L;

    protected Class[] cookieClasses() {
        return new Class[] { CompilerCookie.Compile.class };
    }

    protected Class cookie() {
        return CompilerCookie.Compile.class;
    }

    public String getName() {
        return "Compile"; // NOI18N
    }

    public HelpCtx getHelpCtx() {
        return new HelpCtx(CompileAction.class);
    }
}
