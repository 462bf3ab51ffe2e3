/* Stand-in for the host's schema2beans runtime: the checked error of building a bean graph. */
package org.netbeans.modules.schema2beans;

public class Schema2BeansException extends Exception {
    public Schema2BeansException(String msg) {
        super(msg);
    }
}
