/*
 * A mutable holder for one target's library choices: nine yes/no flags, a thread library code and
 * a link type code. StandardLibsPanel reads it when the panel is shown and writes it when the
 * panel is hidden. The two code setters ignore any value outside their own constants, so each code
 * field always keeps one of its listed values. dump prints the flags to standard output, each line
 * prefixed with an indent that the one-argument dump can replace.
 */
package com.sun.forte.st.ipe.mfgen;

/**
 * Standard Library Flags used by Makefile Generator Wizard.
 */
public final class StdLibFlags {
    private boolean motifLibs=false;
    private boolean mathLib=false;
    private boolean nslAndSocketsLibs=false;
    private boolean posix4Lib=false;
    private boolean i18nLib=false;
    private boolean genLib=false;
    private boolean dlLib=false;
    private boolean cursesLib=false;
    private boolean rwToolsLib=false;
    /**
     * Starts at NO_THREADS, and setThreadsLib keeps it within 0 to 3.
     */
    private byte threadsLib = NO_THREADS;
    /**
     * Starts at DEFAULT_LINK_TYPE, and setLinkType keeps it within 0 to 2.
     */
    private byte linkType = DEFAULT_LINK_TYPE;

    /**
     * The default constructor.
     */
    public StdLibFlags() {
        super();
    }

    /** 
     * The copy constructor.
     */ 
    public StdLibFlags(StdLibFlags flags) {
        // Copies all eleven flag fields. The indent field is not copied, so the copy prints with
        // four spaces until dump(String) is called on it. A null argument throws
        // NullPointerException on the first access.
        motifLibs         = flags.motifLibs;
        mathLib           = flags.mathLib;
        nslAndSocketsLibs = flags.nslAndSocketsLibs;
        posix4Lib         = flags.posix4Lib;
        i18nLib           = flags.i18nLib;
        genLib            = flags.genLib;
        dlLib             = flags.dlLib;
        cursesLib         = flags.cursesLib;
        rwToolsLib        = flags.rwToolsLib;
        threadsLib        = flags.threadsLib;
        linkType          = flags.linkType;
    }

    /**
     * Gets the motifLibs value.
     */    
    public boolean isMotifLibs() {
        return motifLibs;
    }
    
    /**
     * Sets the motifLibs value.
     */    
    public void setMotifLibs(boolean motifLibs) {
        this.motifLibs = motifLibs;
    }
    
    /**
     * Gets the mathLib value.
     */    
    public boolean isMathLib() {
        return mathLib;
    }
    
    /**
     * Sets the mathLib value.
     */    
    public void setMathLib(boolean mathLib) {
        this.mathLib = mathLib;
    }
    
    /**
     * Gets the nslAndSocketsLibs value.
     */    
    public boolean isNslAndSocketsLibs() {
        return nslAndSocketsLibs;
    }
    
    /**
     * Sets the nslAndSocketsLibs value.
     */    
    public void setNslAndSocketsLibs(boolean nslAndSocketsLibs) {
        this.nslAndSocketsLibs = nslAndSocketsLibs;
    }

    // thread lib constants
    public static final byte NO_THREADS = 0,
                             SOLARIS_THREADS = 1,
                             POSIX_THREADS = 2,
                             BOTH_THREAD_LIBS = 3;
    /**
     * Gets the threadsLib value.
     */    
    public byte getThreadsLib() {
        return threadsLib;
    }

    /**
     * Sets the threadsLib value.
     */    
    public void setThreadsLib(byte threadsLib) {
        // An unknown code is silently ignored rather than rejected: setThreadsLib((byte) 4) leaves
        // the previous value in place and throws nothing.
        if (threadsLib==NO_THREADS ||
            threadsLib==SOLARIS_THREADS ||
            threadsLib==POSIX_THREADS ||
            threadsLib==BOTH_THREAD_LIBS) {
            this.threadsLib = threadsLib;
        }
    }
    
    /**
     * Gets the i18nLib value.
     */    
    public boolean isI18nLib() {
        return i18nLib;
    }
    
    /**
     * Sets the i18nLib value.
     */    
    public void setI18nLib(boolean i18nLib) {
        this.i18nLib = i18nLib;
    }
    
    /**
     * Gets the posix4Lib value.
     */    
    public boolean isPosix4Lib() {
        return posix4Lib;
    }
    
    /**
     * Sets the posix4Lib value.
     */    
    public void setPosix4Lib(boolean posix4Lib) {
        this.posix4Lib = posix4Lib;
    }
    
    /**
     * Gets the genLib value.
     */    
    public boolean isGenLib() {
        return genLib;
    }
    
    /**
     * Sets the genLib value.
     */    
    public void setGenLib(boolean genLib) {
        this.genLib = genLib;
    }
    
    /**
     * Gets the dlLib value.
     */    
    public boolean isDlLib() {
        return dlLib;
    }
    
    /**
     * Sets the dlLib value.
     */    
    public void setDlLib(boolean dlLib) {
        this.dlLib = dlLib;
    }
    
    /**
     * Gets the cursesLib value.
     */    
    public boolean isCursesLib() {
        return cursesLib;
    }
    
    /**
     * Sets the cursesLib value.
     */    
    public void setCursesLib(boolean cursesLib) {
        this.cursesLib = cursesLib;
    }
    
    /**
     * Gets the rwToolsLib value.
     */    
    public boolean isRwToolsLib() {
        return rwToolsLib;
    }
    
    /**
     * Sets the rwToolsLib value.
     */    
    public void setRwToolsLib(boolean rwToolsLib) {
        this.rwToolsLib = rwToolsLib;
    }
    
    // linkType constants
    public static final byte DEFAULT_LINK_TYPE = 0,
                             STATIC_LINK_TYPE = 1,
                             DYNAMIC_LINK_TYPE = 2;

    /**
     * Gets the linkType value.
     */    
    public byte getLinkType() {
        return linkType;
    }

    /**
     * Sets the linkType value.
     */    
    public void setLinkType(byte linkType) {
        // As with the thread code, any other value leaves the stored link type unchanged.
        if (linkType == DEFAULT_LINK_TYPE || 
            linkType == STATIC_LINK_TYPE ||
            linkType == DYNAMIC_LINK_TYPE) {
            this.linkType = linkType;
        }
    }
    


    /**
     * Prefix added by println to each printed line. It starts as four spaces and is replaced by
     * dump(String).
     */
    private String indent = new String("    ");

    /**
     * Each line already carries its own leading spaces on top of the indent prefix. For example,
     * with indent "  " the first line prints as six spaces before "stdLibFlags = {". threadsLib is
     * shown by name through nested conditionals; any value other than 0, 1 or 2 prints as
     * BOTH_THREAD_LIBS, and the setter allows only 3.
     */
    protected void dump() {
        println("    stdLibFlags = {");
        println("        motifLibs          = " +
            (new Boolean(motifLibs)).toString());
        println("        mathLib            = " + 
            (new Boolean(mathLib)).toString());
        println("        nslAndSocketsLibs  = " + 
            (new Boolean(nslAndSocketsLibs)).toString());
        println("        posix4Lib          = " + 
            (new Boolean(posix4Lib)).toString());
        println("        i18nLib            = " + 
            (new Boolean(i18nLib)).toString());
        println("        genLib             = " + 
            (new Boolean(genLib)).toString());
        println("        dlLib              = " + 
            (new Boolean(dlLib)).toString());
        println("        cursesLib          = " + 
            (new Boolean(cursesLib)).toString());
        println("        rwToolsLib         = " + 
            (new Boolean(rwToolsLib)).toString());
        println("        threadsLib         = " + (
                threadsLib == NO_THREADS        ? "NO_THREADS" :
                (threadsLib == SOLARIS_THREADS   ? "SOLARIS_THREADS" :
                (threadsLib == POSIX_THREADS     ? "POSIX_THREADS" :
                                                   "BOTH_THREAD_LIBS")))
        );
        // The embedded newline plus println's own newline leave a blank line after the closing
        // brace.
        println("    }\n");
    }

    /**
     * The new indent stays in the field, so later calls to the no-argument dump keep using it.
     */
    public void dump(String indent) {
        setIndent(indent);
        dump();
    }

    /**
     * Writes straight to System.out, with the current indent in front of the text.
     */
    private void println(String str) {
        System.out.println(indent + str);
    }

    private void setIndent(String indent) {
        this.indent = indent;
    }


};
