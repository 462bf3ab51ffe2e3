/*
 * Declares an empty package-private class that has no members or behavior.
 */
package com.sun.forte4j.j2ee.lib.util;

class AppServerSupportClosure {
}
