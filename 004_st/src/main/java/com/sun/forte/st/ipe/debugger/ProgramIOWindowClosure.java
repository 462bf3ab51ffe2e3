/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.sun.forte.st.ipe.debugger;

class ProgramIOWindowClosure {
}
