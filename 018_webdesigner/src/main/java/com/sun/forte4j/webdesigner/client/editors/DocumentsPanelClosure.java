/*
 * Declares an empty package-private class with no members.
 */
package com.sun.forte4j.webdesigner.client.editors;

class DocumentsPanelClosure {
}
