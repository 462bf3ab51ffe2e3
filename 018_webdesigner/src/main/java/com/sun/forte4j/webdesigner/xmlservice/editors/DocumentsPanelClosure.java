/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.sun.forte4j.webdesigner.xmlservice.editors;

class DocumentsPanelClosure {
}
