/*
 * Keeps a deployment descriptor graph in step with edits by comparing it against a saved
 * "_original" copy under a list of update rules. addUpdateRule parses each rule into an UpdateKey,
 * and updateBeanGraph later walks the keys in insertion order. For each key it matches nodes at
 * the key's path in both graphs by a key-property name. A node that vanished while exactly one new
 * node appeared is treated as a rename, so the rule's dependent fields are rewritten; other
 * differences trigger the rule's removals instead. After a rename the matched original node takes
 * the new value.
 */
package com.sun.forte4j.j2ee.appasm.util;

import com.sun.forte4j.j2ee.lib.appasm.asmdesc.gen.DdRemove;
import com.sun.forte4j.j2ee.lib.appasm.asmdesc.gen.DdRename;
import com.sun.forte4j.j2ee.lib.appasm.asmdesc.gen.DdUpdate;

import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.HashMap;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.DDParser;
import org.netbeans.modules.schema2beans.DDRegistry;
import org.netbeans.modules.schema2beans.DDRegistryParser;
import org.netbeans.modules.schema2beans.GraphManager;
import org.openide.ErrorManager;

public class DDUpdateManager {
  AssemblerRegistry asmReg;
  /**
   * UpdateKey rules in the order they were added; updateBeanGraph applies them in that same order.
   */
  ArrayList keys;
  public static class UpdateKey {
    String name;
    String[] propNames;
    String[] keyNames;
    String defScope;
    /**
     * path, value and scope are parallel arrays with one entry per DdRename; removePath and
     * removeScope are parallel arrays with one entry per DdRemove.
     */
    String[] path;
    String[] value;
    String[] scope;
    String[] removePath;
    String[] removeScope;

    /**
     * @param n Path to the list of child nodes (Diamension etc) node to be updated in the DD
     * @param renames set of Stings cotaining subpath to the fileld to be updated and constant upadate value
     */
    public UpdateKey(String n, DdRename[] renames, DdRemove[] removes, String scope) {
      // A leading slash is dropped so names compare the same with or without it; an empty n throws
      // StringIndexOutOfBoundsException here.
      if (n.charAt(0) == '/') name = n.substring(1);
      else name = n;
      String parse = name;
      int idx = parse.indexOf('.');
      if (idx != -1) {
        ArrayList props = new ArrayList();
        ArrayList keys = new ArrayList();
        //we have other than default key property names specified
        while (idx != -1) {
          // Each dot splits a property name (the last path segment before the dot) from a key name
          // (the text after it up to '=' or '/'). For "x.k=v/y.j" this yields props {x, y} and
          // keys {k, j}.
          String s1 = parse.substring(0, idx);
          String s2 = parse.substring(idx + 1);
          int i = s1.lastIndexOf('/');
          String pName;
          if (i != -1) {
            pName = s1.substring(i + 1);
          } else {
            pName = s1;
          }
          i = s2.indexOf('=');
          if (i == -1) i = s2.indexOf('/');
          String kName;
          if (i != -1) {
            kName = s2.substring(0, i);
          } else kName = s2;
          idx = parse.indexOf('.', idx + 1);
          props.add(pName);
          keys.add(kName);
        }
        propNames = new String[props.size()];
        keyNames = new String[props.size()];
        propNames = (String[]) props.toArray(propNames);
        keyNames = (String[]) keys.toArray(keyNames);
      } else {
        // Without a dot, no key property names are passed on to getKeyPropertyName.
        propNames = null;
        keyNames = null;
      }
      defScope = scope;
      path = new String[renames.length];
      this.scope = new String[renames.length];
      value = new String[renames.length];
      for (int i = 0; i < renames.length; i++) {
        String p = renames[i].getDdBoundName();
        // A bound name of the form "[scope]path" splits at the first ']': "[ejb]/a/b" gives scope
        // "ejb" and path "/a/b", which keeps its slash. The scope text assumes the name opens with
        // '['.
        int j = p.indexOf(']');
        if (j == -1) {
          if (p.charAt(0) == '/') path[i] = p.substring(1);
          else path[i] = p;
          this.scope[i] = null;
        } else {
          path[i] = p.substring(j + 1);
          this.scope[i] = p.substring(1, j);
        }
        value[i] = renames[i].getDdValue();
        // resolution is neccessary, mutliling beans could have the property to be modified
      }
      removePath = new String[removes.length];
      removeScope = new String[removes.length];
      for (int i = 0; i < removes.length; i++) {
        String p = removes[i].getDdBoundName();
        int j = p.indexOf(']');
        if (j == -1) {
          if (p.charAt(0) == '/') removePath[i] = p.substring(1);
          else removePath[i] = p;
          removeScope[i] = null;
        } else {
          removePath[i] = p.substring(j + 1);
          removeScope[i] = p.substring(1, j);
        }
        // resolution is neccessary, mutliling beans could have the property to be modified
      }
    }

    String getCurrentPath(DDParser.DDLocation loc) {
      BaseBean b = loc.getRoot();
      String n = b.fullName();
      // Builds an identifier for the node at loc from its full name and the key properties parsed
      // from the rule, so one node can be recognised in both the original and the edited graph.
      n = b.graphManager().getKeyPropertyName(n, propNames, keyNames);
      return n;
    }

    String getDefScope() {
      return defScope;
    }

    String getParseName() {
      return GraphManager.trimPropertyName(name);
    }

    /**
     * An overload, not an override of Object.equals, that compares with the name after its leading
     * slash was removed.
     */
    public boolean equals(String s) {
      return name.equals(s);
    }
  }

  static void trace(String str) {
  }

  public DDUpdateManager(AssemblerRegistry asmReg) {
    this.asmReg = asmReg;
    keys = new ArrayList();
  }

  public void updateBeanGraph(String graphID, BaseBean newDD) {
    DDRegistry reg = asmReg.getDDRegistry();
    try {
      reg.getRoot(graphID);
      BaseBean orgDD = reg.getRoot(graphID + "_original");
      // Without a saved original copy there is nothing to compare against, so no rule runs.
      if (orgDD == null) return;

      for (int i = 0; i < keys.size(); i++) {
        UpdateKey uKey = (UpdateKey) keys.get(i);
        String scope = uKey.getDefScope();
        // A rule bound to a scope applies only when the registry says newDD has that type.
        if (scope != null && !reg.hasType(newDD, scope)) continue;

        String path = uKey.getParseName();
        DDParser pOrg = new DDParser(orgDD, path);
        DDParser pNew = new DDParser(newDD, path);
        ArrayList orgList = new ArrayList();
        ArrayList newList = new ArrayList();
        HashMap orgLoc = new HashMap();
        HashMap newLoc = new HashMap();
        // Collect identifiers and locations for every original node at the rule's path.
        while (pOrg.hasNext()) {
          pOrg.next();
          String s = uKey.getCurrentPath(pOrg.getLocation());
          orgList.add(s);
          orgLoc.put(s, pOrg.getLocation());
        }
        // Nodes found in both graphs cancel out, leaving orgList with nodes that disappeared and
        // newList with nodes that only the edited graph has.
        while (pNew.hasNext()) {
          pNew.next();
          String s = uKey.getCurrentPath(pNew.getLocation());
          if (orgList.contains(s)) {
            orgList.remove(s);
            orgLoc.remove(s);
          } else {
            newList.add(s);
            newLoc.put(s, pNew.getLocation());
          }
        }
        // Anything but a one-for-one swap is not a rename. For example, one original gone and none
        // new (sizes 1 and 0) runs the removals for that node, while nodes that were only added
        // (sizes 0 and 2) leave orgList empty, so nothing is removed.
        if (orgList.size() > 1 || orgList.size() != newList.size()) {
          for (int m = 0; m < orgList.size(); m++) {
            DDParser.DDLocation oLoc = (DDParser.DDLocation) orgLoc.get(orgList.get(m));
            DDRegistryParser.DDCursor orgCur = new DDRegistryParser.DDCursor(reg, oLoc.getRoot());
            for (int j = 0; j < uKey.removePath.length; j++) {
              String p = uKey.removePath[j];
              String sc = uKey.removeScope[j];
              // Remove paths are resolved relative to the vanished original node before they are
              // parsed.
              DDRegistryParser.PathResolver pr = new DDRegistryParser.PathResolver(orgCur, p);
              p = pr.toString();
              BaseBean[] beans;
              if (sc != null) {
                pr = new DDRegistryParser.PathResolver(orgCur, sc);
                sc = pr.toString();
                beans = reg.getRoots(sc);
              } else {
                // With no scope, the removal targets the whole graph the node belongs to, found by
                // climbing parents to its root.
                BaseBean bean = orgCur.getRoot();
                while (bean != null && !bean.isRoot()) bean = bean.parent();
                beans = new BaseBean[] {
                    bean};
              }
              for (int k = 0; k < beans.length; k++) {
                DDParser parser = new DDParser(beans[k], p);
                while (parser.hasNext()) {
                  parser.next();
                  parser.getLocation().removeValue();
                }
              }
            }
          }
          continue;
        } else if (orgList.size() == 0) continue;
        
        // Exactly one node left and one arrived, so the pair is taken as a rename from oLoc to
        // nLoc.
        DDParser.DDLocation oLoc = (DDParser.DDLocation) orgLoc.get(orgList.get(0));
        DDParser.DDLocation nLoc = (DDParser.DDLocation) newLoc.get(newList.get(0));
        
        DDRegistryParser.DDCursor orgCur = new DDRegistryParser.DDCursor(reg, oLoc.getRoot());
        DDRegistryParser.DDCursor newCur = new DDRegistryParser.DDCursor(reg, nLoc.getRoot());
        for (int j = 0; j < uKey.path.length; j++) {
          String p = uKey.path[j];
          String v = uKey.value[j];
          String sc = uKey.scope[j];
          // Target paths and scopes are resolved against the original node, while a constant value
          // is resolved against the new node.
          DDRegistryParser.PathResolver pr = new DDRegistryParser.PathResolver(orgCur, p);
          p = pr.toString();
          BaseBean[] beans;
          if (sc != null) {
            pr = new DDRegistryParser.PathResolver(orgCur, sc);
            sc = pr.toString();
            beans = reg.getRoots(sc);
          } else {
            BaseBean bean = orgCur.getRoot();
            while (bean != null && !bean.isRoot()) bean = bean.parent();
            beans = new BaseBean[] {
                bean};
          }

          for (int k = 0; k < beans.length; k++) {
            DDParser parser = new DDParser(beans[k], p);
            while (parser.hasNext()) {
              parser.next();
              // A rule without a constant copies the new node's value into every matching field.
              if (v != null) {
                pr = new DDRegistryParser.PathResolver(newCur, v);
                v = pr.toString();
              } else v = (String) nLoc.getValue();
              parser.getLocation().setValue(v);
            }
          }
        }
        // Renaming the original node as well makes later calls see this pair as unchanged.
        oLoc.setValue((String) nLoc.getValue());
      }
    } catch (Exception e) {
      // Any failure skips the remaining rules for this call and is only logged at informational
      // level.
      ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, e);
    }

  }

  /**
   * Formats a property change event as source class, old and new value each with its class, and
   * property name, writing "null" for a missing value.
   */
  private static String dumpEvent(PropertyChangeEvent e) {
    Object s = e.getSource();
    Object o = e.getOldValue();
    Object n = e.getNewValue();
    Object name = e.getPropertyName();
    String oStr, nStr;
    if (o == null) oStr = "null";
    else oStr = "[" + o.getClass().getName() + "/" + o.toString() + "]";
    if (n == null) nStr = "null";
    else nStr = "[" + n.getClass().getName() + "/" + n.toString() + "]";
    return "s:" + s.getClass().getName() + " o:" + oStr + " n:" + nStr + " name:" + name;
  }

  public void addUpdateRule(DdUpdate ddUpdate, String scope) {
    try {
      String name = ddUpdate.getDdName();
      // If the rule cannot be parsed into an UpdateKey, the exception is reported and the rule is
      // not added.
      keys.add(new UpdateKey(name, ddUpdate.getDdRename(), ddUpdate.getDdRemove(), scope));
    } catch (Exception eee) {
      eee.printStackTrace();
      ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, eee);
    }
  }
}
