/*
 * Shows one part of the assembly descriptor as an IDE tree node and hands nearly all of its
 * behaviour (property sheet, actions, icons, help, refresh and deletion) to an AsmDescNodeImpl
 * helper. The Children-based constructor creates that helper together with the children. The
 * descriptor-based constructor then initializes the helper with the data object, descriptor entry,
 * registry cursor and transient context. The node also serves as its own cookie.
 */
package com.sun.forte4j.j2ee.appasm;

import com.sun.forte4j.j2ee.lib.appasm.asmdesc.gen.DescNode;

import java.awt.Image;
import java.io.IOException;

import org.netbeans.modules.schema2beans.DDRegistryParser;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.CookieSet;
import org.openide.nodes.Node;
import org.openide.nodes.Sheet;
import org.openide.util.HelpCtx;
import org.openide.util.actions.SystemAction;

public class AsmSubNode extends AbstractNode implements AsmDescNode, Node.Cookie
{
 private AsmDescNodeImpl descNodeImpl;

 /** Assembly Descriptor Node */
 public AsmSubNode(AsmDataObject obj, DescNode desc, DDRegistryParser.DDCursor cursor, AsmDescNodeImpl.TransientContext ctx)
 {
  // Calls the other constructor first, so the helper exists before initialize is called on it.
  this(new AsmDescChildren(obj));
  descNodeImpl.initialize(obj, desc, cursor, ctx);
 }

 /** @param ch children */
 public AsmSubNode(Children ch)
 {
  super(ch);
  // The children must be AsmDescChildren; the cast fails for any other Children type.
  descNodeImpl = new AsmDescNodeImpl(this, (AsmDescChildren)ch);
 }

 @Override
public AsmDescNodeImpl getImplementation() { return descNodeImpl; }

 @Override
public AsmDataObject getAsmDataObject() { return descNodeImpl.getAsmDataObject(); }

 void remakePropertySheet() { setSheet(createSheet()); }

 @Override
protected Sheet createSheet() { return descNodeImpl.createSheet(); }

 @Override
protected SystemAction[] createActions() {return null;}

 /**
  * Keeps the node's programmatic name equal to its display name.
  */
 @Override
public void setDisplayName(String name) { super.setDisplayName(name); setName(name); }

 @Override
public SystemAction[] getActions() { return descNodeImpl.getActions(); }

 /**
  * Falls back to the default node icon when the helper supplies none.
  */
 @Override
public Image getIcon(int param)
  { Image ret=descNodeImpl.getIcon(param); if (ret==null) ret = super.getIcon(param); return ret; }

 @Override
public Image getOpenedIcon(int param)
  { Image ret=descNodeImpl.getOpenedIcon(param); if (ret==null) ret = super.getOpenedIcon(param); return ret; }

public void refreshIcon() //icon has changed
  { this.fireIconChange(); this.fireOpenedIconChange(); }

 @Override
public void refresh()
  { descNodeImpl.refresh(); }

 @Override
public void propagateChangeEvent(int event)
  { descNodeImpl.propagateChangeEvent(event); } //context changed

 /**
  * The helper cleans up first, and then the node itself is removed.
  */
 @Override
public void destroy() throws IOException //of asmdesc and all children,and notify
  { descNodeImpl.destroy(); super.destroy(); }

 @Override
public boolean canDestroy() //allow delete of optional descriptor info
  { return descNodeImpl.canDestroy(); }

 @Override
public HelpCtx getHelpCtx() { return descNodeImpl.getHelpCtx(); }

 /**
  * Returns the node itself for any cookie class it is an instance of; all other requests go to the
  * default lookup.
  */
 @Override
public Cookie getCookie(Class c) { if (c.isInstance(this)) return this; else return super.getCookie(c); }

 @Override
public CookieSet getCookieSet0() { return getCookieSet(); }
 public DDRegistryParser.DDCursor getContext() { return descNodeImpl.getContext(); } //current dd context for this asm desc
}
