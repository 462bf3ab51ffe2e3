/*
 * Empty package-private class with no members.
 */
package com.sun.forte.st.ipe.debugger;

class DbxWindow$1 {
}
