/*
 * Declares an empty package-private class, with no fields or methods, that only other classes in
 * the jaxr package can see.
 */
package com.sun.forte4j.webdesigner.jaxr;

class JaxrQueriesClosure {
}
