/*
 * Runs three queries through one parser: a full query whose tree is walked by child index down to
 * its schema name, one cut short after an operator, and one with a character no token can start.
 */
package com.sun.forte4j.j2ee.lib.ejbql.ejb2;

import java.io.ByteArrayInputStream;

import org.junit.Test;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/** The EJB QL rules that CMP validation rests on: which queries parse, which are reported. */
public class EjbQLParserTest {

    /**
     * Each test hands its query to parseQuery as a string, so the stream given here holds nothing.
     */
    private final EjbQLParser parser = new EjbQLParser(new ByteArrayInputStream(new byte[0]));

    @Test
    public void queryGivesItsSchemaNames() throws Exception {
        ASTQuery q = parser.parseQuery(
            "SELECT OBJECT(o) FROM Order o, IN(o.items) i WHERE i.price > ?1 AND o.name LIKE 'A%'"); // NOI18N
        // Child 1 is taken as the FROM clause; its first declaration's first child should hold the
        // schema name.
        SimpleNode from = (SimpleNode) q.jjtGetChild(1);
        SimpleNode range = (SimpleNode) from.jjtGetChild(0).jjtGetChild(0);
        assertEquals("Order", ((SimpleNode) range.jjtGetChild(0)).getName()); // NOI18N
        // Three children are expected: the SELECT, FROM and WHERE clauses.
        assertEquals(3, q.jjtGetNumChildren());
    }

    @Test
    public void incompleteQueryIsAParseError() {
        try {
            // Nothing follows '>', so the comparison lacks its right operand.
            parser.parseQuery("SELECT OBJECT(c) FROM Customer c WHERE c.age >"); // NOI18N
            fail();
        } catch (ParseException e) {
            // expected
        }
    }

    @Test(expected = TokenMgrError.class)
    public void unknownCharacterIsALexicalError() throws Exception {
        // '#' starts no token, so the lexer throws an Error, not a ParseException.
        parser.parseQuery("SELECT OBJECT(c) FROM Customer c WHERE c.age # 3"); // NOI18N
    }
}
