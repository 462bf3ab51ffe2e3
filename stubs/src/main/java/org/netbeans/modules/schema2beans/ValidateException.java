/* Stand-in for the host's schema2beans runtime: a bean that breaks its schema's rules. */
package org.netbeans.modules.schema2beans;

public class ValidateException extends Exception {
    private String failedPropertyName;
    private Object failedBean;

    public ValidateException(String msg, String failedPropertyName, Object failedBean) {
        super(msg);
        this.failedPropertyName = failedPropertyName;
        this.failedBean = failedBean;
    }

    public String getFailedPropertyName() {
        return failedPropertyName;
    }

    public Object getFailedBean() {
        return failedBean;
    }
}
