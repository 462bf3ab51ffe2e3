/*
 * Tests the DataValue model through one definition, an order holding a list of items. The tests
 * set and read values by name and by list index, and check the exceptions thrown when a type,
 * uniqueness or name rule is broken. They also fill values through eager and lazy initializers
 * during newInstance, and compare a clone with later changes through ChangeMap. The order helper
 * builds the definition each test starts from, and addItem inserts list items.
 */
package com.sun.forte4j.j2ee.lib.data;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Vector;

import junit.framework.TestCase;

/**
 * The data value model a property sheet rests on: a set with elements and a list of item sets,
 * read and written by name and index; initializers that fill it while it is built (eagerly or
 * lazily); the rules on types, uniqueness and names; and the comparison that finds changes.
 */
public class DataValueTest extends TestCase {

    /** order { customer:string, count:int=1, express:boolean, items [ item { sku:string unique, qty:int=0 } ] } */
    static DataValueDefinition order(int itemsProperties) {
        // The parts are created first and then joined with addToSet and addToList. The trailing
        // strings are defaults, as testSetGetAndList shows when it reads count as 1 and qty as 0.
        DataValueDefinition d = DataValueDefinition.createDefinition("order");
        d.createElement("customer", 0);
        d.createElement("count", 1, "1");
        d.createElement("express", 2);
        d.createList("items");
        d.createSet("item");
        d.createElement("sku", 0);
        d.createElement("qty", 1, "0");
        d.setProperties("sku", 1);
        // Extra properties for items: testLazyInitializer passes 4 and finds the list filled
        // lazily, while 0 keeps it eager.
        if (itemsProperties != 0)
            d.setProperties("items", itemsProperties);
        d.addToSet("item", "sku");
        d.addToSet("item", "qty");
        d.addToList("items", "item");
        d.addToSet("order", "customer");
        d.addToSet("order", "count");
        d.addToSet("order", "express");
        d.addToSet("order", "items");
        StringBuffer err = new StringBuffer();
        // The error buffer becomes the failure message if the definition is not consistent.
        assertTrue(err.toString(), d.checkDefinition(err));
        return d;
    }

    private static DataValueSet addItem(DataValueList items, int index, String sku) {
        // The new item is inserted at index, moving later items up, and gets its sku; qty keeps
        // its default.
        DataValueSet it = (DataValueSet) items.addDataValue(index);
        it.setString("sku", sku);
        return it;
    }

    /** GenericTester's registerXMLDefinition and registerMap of a file of another kind say why in words. */
    public void testRegisterOfAnotherDocumentSaysWhy() {
        String[] said = new String[2];
        try {
            DataValueFactory.getFactory().register(new java.io.ByteArrayInputStream("<lamp-defs/>".getBytes())); // NOI18N
        } catch (RuntimeException e) {
            said[0] = e.getMessage();
        }
        try {
            new com.sun.forte4j.j2ee.lib.datamap.MappingRegistry().registerMapping("<shop-mappings/>"); // NOI18N
        } catch (RuntimeException e) {
            said[1] = e.getMessage();
        }
        // Both calls must throw with a message, and that message must hold no '{', that is, no
        // unfilled placeholder.
        for (int i = 0; i < said.length; i++)
            assertTrue(said[i], said[i] != null && said[i].indexOf('{') == -1);
    }

    /** The job: values shown and edited in a property sheet. */
    public void testSetGetAndList() {
        DataValueSet order = (DataValueSet) order(0).newInstance();
        // count starts at its default of 1; customer has no default, so its UI text is empty.
        assertEquals(1, order.getInt("count"));
        assertEquals("", order.getUIString("customer"));
        order.setString("customer", "Ann");
        order.getDataValueElement("count").setAsString("3");
        order.setBoolean("express", true);
        assertEquals("Ann", order.getString("customer"));
        assertEquals(3, order.getInt("count"));
        assertEquals("true", order.getAsString("express"));
        // Empty UI text clears the value to null instead of storing an empty string.
        order.setUIString("customer", "");
        assertNull(order.getString("customer"));

        DataValueList items = (DataValueList) order.getDataValue("items");
        assertEquals(0, items.size());
        addItem(items, 0, "A1");
        addItem(items, 1, "B2");
        addItem(items, 0, "Z0");          // inserted before: the others move up
        assertEquals("Z0", items.getString(0, "sku"));
        assertEquals("A1", items.getString(1, "sku"));
        assertEquals(0, items.getInt(2, "qty"));
        Iterator it = items.iterator();
        assertEquals("Z0", ((DataValueSet) it.next()).getString("sku"));
        assertEquals("A1", ((DataValueSet) it.next()).getString("sku"));
        assertEquals("B2", ((DataValueSet) it.next()).getString("sku"));
        items.removeDataValue(0);
        assertEquals(2, items.size());
        assertEquals("A1", items.getString(0, "sku"));
        assertEquals(1, order.list("sku").length - 1);
        assertEquals(1, order.find("sku", "b2").length);   // not case sensitive
    }

    public void testRules() {
        DataValueSet order = (DataValueSet) order(0).newInstance();
        DataValueList items = (DataValueList) order.getDataValue("items");
        addItem(items, 0, "A1");
        DataValueSet second = addItem(items, 1, "B2");
        try {
            // A sku equal to another item's sku is refused, and the old value stays.
            second.setString("sku", "A1");
            fail("sku is unique");
        } catch (IllegalArgumentException e) {
            assertEquals("B2", second.getString("sku"));
        }
        // Uniqueness only counts other items, so setting B2 on its own item again is accepted.
        second.setString("sku", "B2");     // its own value again is fine
        // Each wrong use below throws its own exception: text in an int, a type mismatch, an
        // unknown name, an element read on a list, an index past the end and a set defined twice.
        try {
            order.setString("count", "many");
            fail("count holds an int");
        } catch (IllegalStateException e) {
        }
        try {
            order.getBoolean("customer");
            fail("customer holds a string");
        } catch (RuntimeException e) {
        }
        try {
            order.getString("nothing");
            fail("no such value");
        } catch (NoSuchElementException e) {
        }
        try {
            order.getDataValueElement("items");
            fail("items is a list");
        } catch (IllegalArgumentException e) {
        }
        try {
            items.getDataValue(5);
            fail("no item 5");
        } catch (IndexOutOfBoundsException e) {
        }
        try {
            // A fresh, finished definition already holds item, so creating it again throws.
            order(0).createSet("item");
            fail("item is defined");
        } catch (IllegalStateException e) {
        }
    }

    /** An initializer fills the values while the definition builds them. */
    public void testInitializer() {
        final Vector calls = new Vector();
        // more starts at 2 and hasMoreDataValue decrements it before testing. The first call gives
        // 1 > 0, true, and the second gives 0 > 0, false. Together with hasAnyDataValue returning
        // true, this matches the two items checked below.
        final int[] more = { 2 };
        DataValueInitializer init = new DataValueInitializer() {
            public void startDataValue(String name, DataValue dv) {
                calls.add("start " + name);
                if (name.equals("customer"))
                    ((DataValueElement) dv).setString("Bob");
                if (name.equals("qty"))
                    ((DataValueElement) dv).setInt(calls.size());
                if (name.equals("sku"))   // unique: checked against the values made before
                    ((DataValueElement) dv).setString("S" + calls.size());
            }
            public void endDataValue(String name) {
                calls.add("end " + name);
            }
            public boolean hasAnyDataValue(String name) {
                return true;
            }
            public boolean hasMoreDataValue(String name) {
                return --more[0] > 0;
            }
        };
        // The initializer runs while newInstance builds the values, starting with order itself.
        DataValueSet order = (DataValueSet) order(0).newInstance(init);
        assertSame(init, order.getInitializer());
        assertEquals("Bob", order.getString("customer"));
        DataValueList items = (DataValueList) order.getDataValue("items");
        assertEquals(2, items.size());
        assertTrue(items.getInt(0, "qty") != items.getInt(1, "qty"));
        assertFalse(items.getString(0, "sku").equals(items.getString(1, "sku")));
        try {
            ((DataValueSet) items.getDataValue(1)).setString("sku", items.getString(0, "sku"));
            fail("sku is unique");
        } catch (IllegalArgumentException e) {
        }
        assertEquals("start order", calls.firstElement());
        assertTrue(calls.contains("end items"));
    }

    /** A lazy list is filled by the lazy initializer when it is first read, once. */
    public void testLazyInitializer() {
        final Vector lazyCalls = new Vector();
        DataValueLazyInitializer lazy = new DataValueLazyInitializer() {
            public void setDataValue(String name, DataValue dv) {
                lazyCalls.add(name);
                DataValueSet it = (DataValueSet) ((DataValueList) dv).addDataValue();
                it.setString("sku", "LAZY");
            }
        };
        DataValueInitializer init = new DataValueInitializer() {
            public void startDataValue(String name, DataValue dv) {
                // Fails if the lazy items list reaches the eager initializer.
                assertFalse("lazy values are not initialized eagerly", name.equals("items"));
            }
            public void endDataValue(String name) {
            }
            public boolean hasAnyDataValue(String name) {
                return false;
            }
            public boolean hasMoreDataValue(String name) {
                return false;
            }
        };
        DataValueSet order = (DataValueSet) order(4).newInstance(init, lazy);
        // Nothing has read items yet, so the lazy initializer has not run.
        assertEquals(0, lazyCalls.size());
        DataValueList items = (DataValueList) order.getDataValue("items");
        assertEquals(1, lazyCalls.size());
        assertEquals("LAZY", items.getString(0, "sku"));
        order.getDataValue("items");
        assertEquals("filled once", 1, lazyCalls.size());
    }

    /** A copy of a list whose items were inserted before others keeps their order. */
    public void testCloneAfterInsert() {
        DataValueSet order = (DataValueSet) order(0).newInstance();
        DataValueList items = (DataValueList) order.getDataValue("items");
        addItem(items, 0, "A1");
        addItem(items, 1, "B2");
        addItem(items, 0, "Z0");
        // Z0 was inserted at 0 after A1 and B2 were added, so the copy must follow the list order
        // and not the order in which items were added.
        DataValueList copied = (DataValueList) ((DataValueSet) order.clone()).getDataValue("items");
        assertEquals("Z0", copied.getString(0, "sku"));
        assertEquals("A1", copied.getString(1, "sku"));
        assertEquals("B2", copied.getString(2, "sku"));
    }

    /** Changes are found by comparing with a copy taken before. */
    public void testChanges() {
        DataValueSet order = (DataValueSet) order(0).newInstance();
        order.setString("customer", "Ann");
        DataValueList items = (DataValueList) order.getDataValue("items");
        addItem(items, 0, "A1");
        // The clone is the baseline: an unchanged order equals it, and compare finds no
        // difference.
        DataValueSet before = (DataValueSet) order.clone();
        assertTrue(order.equals(before));
        assertFalse(order.compare(before).hasDifference());

        order.setString("customer", "Ann Smith");
        addItem(items, 1, "B2");
        // Compared from before to order, getCurrent is the baseline's value and getChanged is the
        // new one, so an added item has a null current.
        ChangeMap cm = before.compare(order);
        assertTrue(cm.hasDifference());
        boolean renamed = false;
        boolean added = false;
        for (Iterator i = cm.iterator(); i.hasNext();) {
            ChangeMap.Diff d = (ChangeMap.Diff) i.next();
            if (d.getCurrent() instanceof DataValueElement
                    && "Ann".equals(((DataValueElement) d.getCurrent()).getString())
                    && "Ann Smith".equals(((DataValueElement) d.getChanged()).getString()))
                renamed = true;
            if (d.getCurrent() == null && d.getChanged() instanceof DataValueSet
                    && "B2".equals(((DataValueSet) d.getChanged()).getString("sku")))
                added = true;
        }
        // dump gives the differences as the failure message.
        assertTrue(cm.dump(), renamed);
        assertTrue(cm.dump(), added);
        assertFalse(order.equals(before));
    }
}
