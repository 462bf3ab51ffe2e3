/*
 * Checks that the security-role editor of a WebLogic 7.0 web item offers the role names of the
 * module's standard descriptor. It also checks that, once a role leaves that descriptor, the
 * item's stored assignment for it is removed. fake builds interface objects from answer maps and
 * is also used by the other wl70 tests. The descriptor's answers are handlers, so the test can
 * swap the returned roles and capture the listener the item registers. It then fires that listener
 * itself.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web.SecurityRoleAssignment;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.netbeans.modules.j2ee.server.ConfigInputStream;
import org.netbeans.modules.j2ee.server.datamodel.WebStandardData;
import org.openide.nodes.Node;

import static org.junit.Assert.*;

/**
 * Security-role assignment of a web module for WebLogic 7.0: the roles offered come from the
 * module's standard descriptor, and an assignment whose role leaves that descriptor is dropped.
 */
public class WebSecurityRoleTest {

    /** An object of the given interface answering from the map by method name (else empty). */
    public static Object fake(Class c, final Map answers) {
        // Answers are looked up by method name only, so overloads of one name share an answer.
        return Proxy.newProxyInstance(WebSecurityRoleTest.class.getClassLoader(), new Class[] {c},
            new InvocationHandler() {
                public Object invoke(Object p, Method m, Object[] a) {
                    Object v = answers.get(m.getName());
                    // A handler answer is invoked on each call, which lets a test compute results
                    // or capture arguments. Anything it throws is rethrown as a RuntimeException
                    // carrying only its text.
                    if (v instanceof InvocationHandler) {
                        try {
                            return ((InvocationHandler) v).invoke(p, m, a);
                        } catch (Throwable t) {
                            throw new RuntimeException(t.toString());
                        }
                    }
                    // containsKey lets a test answer null on purpose.
                    if (v != null || answers.containsKey(m.getName())) return v;
                    // With identity hashCode and equals, proxies work as keys in hash maps and
                    // sets.
                    if (m.getName().equals("hashCode")) return new Integer(System.identityHashCode(p));
                    if (m.getName().equals("equals")) return Boolean.valueOf(p == a[0]);
                    // Only boolean gets a default among primitives. Another primitive return, such
                    // as int, without an answer makes the proxy call fail on the null.
                    if (m.getReturnType() == boolean.class) return Boolean.FALSE;
                    // Arrays default to empty arrays of the declared component type, so callers
                    // can loop over them without null checks.
                    if (m.getReturnType().isArray())
                        return java.lang.reflect.Array.newInstance(m.getReturnType().getComponentType(), 0);
                    return null;
                }
            });
    }

    static WebStandardData.SecurityRoleData role(String name) {
        Map m = new HashMap();
        m.put("getRoleName", name);
        return (WebStandardData.SecurityRoleData) fake(WebStandardData.SecurityRoleData.class, m);
    }

    @Test
    public void rolesComeFromTheStandardDescriptorAndRemovedOnesAreDropped() throws Exception {
        // The role array is kept in a one-element holder so the handler returns whatever array is
        // current when it is called.
        final WebStandardData.SecurityRoleData[][] roles = {{role("admin"), role("clerk")}};
        final PropertyChangeListener[] ddListener = new PropertyChangeListener[1];
        Map ddAnswers = new HashMap();
        ddAnswers.put("getSecurityRoles", new InvocationHandler() {
            public Object invoke(Object p, Method m, Object[] a) { return roles[0]; }
        });
        ddAnswers.put("addPropertyChangeListener", new InvocationHandler() {
            // Captures the listener the item adds to the descriptor, so the test can fire it
            // later.
            public Object invoke(Object p, Method m, Object[] a) { ddListener[0] = (PropertyChangeListener) a[0]; return null; }
        });
        final WebStandardData.WebDDData dd = (WebStandardData.WebDDData) fake(WebStandardData.WebDDData.class, ddAnswers);
        Map moduleAnswers = new HashMap();
        moduleAnswers.put("getDD", dd);
        WebStandardData.WebModule module = (WebStandardData.WebModule) fake(WebStandardData.WebModule.class, moduleAnswers);

        Wl70WebItem item = new Wl70WebItem(module, new Wl70Server(), new ConfigInputStream[0]);
        // The item here is built before its sheet is read. Its sheet sets are made with a null
        // argument.
        Node.Property p = item.createSheetSets(null)[0].get("SecurityRoleAssignmentProperty");
        SecurityRoleAssignmentPropertyEditor editor = (SecurityRoleAssignmentPropertyEditor) p.getPropertyEditor();
        String[] offered = editor.getSecurityRoles();
        assertEquals(2, offered.length);
        assertEquals("admin", offered[0]);
        assertEquals("clerk", offered[1]);

        SecurityRoleAssignment a1 = new SecurityRoleAssignment();
        a1.setRoleName("admin");
        a1.addPrincipalName("weblogic");
        SecurityRoleAssignment a2 = new SecurityRoleAssignment();
        a2.setRoleName("clerk");
        a2.addPrincipalName("joe");
        // The assignments are added straight to the item's dd field, bypassing the editor.
        item.dd.addSecurityRoleAssignment(a1);
        item.dd.addSecurityRoleAssignment(a2);

        // "clerk" leaves the standard descriptor
        roles[0] = new WebStandardData.SecurityRoleData[] {role("admin")};
        // Firing the captured listener with property name "SecurityRole" stands for the descriptor
        // reporting a role change.
        ddListener[0].propertyChange(new PropertyChangeEvent(dd, "SecurityRole", null, null));
        // Only the admin assignment must remain; clerk's is dropped because the descriptor no
        // longer lists clerk.
        SecurityRoleAssignment[] left = item.dd.getSecurityRoleAssignment();
        assertEquals(1, left.length);
        assertEquals("admin", left[0].getRoleName());
    }
}
