/* Stand-in for the dbx debugger (an outside program): reads gdb/MI output records. A value is a
   String (c-string), a Hashtable (tuple {a=..}) or a Vector (list [..]; names of list items are
   dropped). */
package dbx;

import java.util.Hashtable;
import java.util.Vector;

public class Mi {
    private String s;
    private int i;

    private Mi(String s, int i) {
	this.s = s;
	this.i = i;
    }

    /** The results after the record class: "^done,a=1,b={c=2}" gives {a=1, b={c=2}}. */
    public static Hashtable results(String line) {
	int c = line.indexOf(',');
	Hashtable h = new Hashtable();
	if (c < 0) {
	    return h;
	}
	Mi m = new Mi(line, c + 1);
	while (m.i < line.length()) {
	    String name = m.name();
	    Object v = m.value();
	    h.put(name, v);
	    if (m.i < line.length() && line.charAt(m.i) == ',') {
		m.i++;
	    } else {
		break;
	    }
	}
	return h;
    }

    /** The text of a stream record (~"..."). */
    public static String cstring(String quoted) {
	return (String) new Mi(quoted, 0).value();
    }

    private String name() {
	int st = i;
	while (i < s.length() && s.charAt(i) != '=') {
	    i++;
	}
	String n = s.substring(st, i);
	i++;
	return n;
    }

    private Object value() {
	char c = s.charAt(i);
	if (c == '"') {
	    StringBuffer b = new StringBuffer();
	    i++;
	    while (i < s.length() && s.charAt(i) != '"') {
		char d = s.charAt(i++);
		if (d == '\\' && i < s.length()) {
		    char e = s.charAt(i++);
		    switch (e) {
		    case 'n': d = '\n'; break;
		    case 't': d = '\t'; break;
		    case 'r': d = '\r'; break;
		    default:
			if (e >= '0' && e <= '7' && i + 1 < s.length()) {
			    d = (char) Integer.parseInt(s.substring(i - 1, i + 2), 8);
			    i += 2;
			} else {
			    // Other escapes give the character after the backslash, so \a, \b, \f and \v come
			    // out as plain letters, unlike the C escapes that MI c-strings follow.
			    d = e;
			}
		    }
		}
		b.append(d);
	    }
	    i++;
	    return b.toString();
	} else if (c == '{') {
	    i++;
	    Hashtable h = new Hashtable();
	    while (i < s.length() && s.charAt(i) != '}') {
		String n = name();
		h.put(n, value());
		if (s.charAt(i) == ',') {
		    i++;
		}
	    }
	    i++;
	    return h;
	} else if (c == '[') {
	    i++;
	    Vector v = new Vector();
	    while (i < s.length() && s.charAt(i) != ']') {
		char d = s.charAt(i);
		if (d != '"' && d != '{' && d != '[') {
		    name();
		}
		v.addElement(value());
		if (s.charAt(i) == ',') {
		    i++;
		}
	    }
	    i++;
	    return v;
	}
	throw new IllegalArgumentException("MI: unexpected " + c + " at " + i + " in " + s); // NOI18N
    }
}
