/* Stand-in for the RI tools' connection to the RI server: sends one request line to the stand-in
   server (J2ee) and reads its answer. */
package ri;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.Vector;

class Client {

    /**
     * @return the answer lines (for LIST up to END), or null when the server can't be reached
     */
    static String request(File home, String host, String line) {
        Vector v = requestLines(home, host, line);
        if (v == null)
            return null;
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < v.size(); i++)
            sb.append(v.get(i)).append('\n');
        return sb.toString();
    }

    static Vector requestLines(File home, String host, String line) {
        if (host == null || host.length() == 0)
            host = "localhost"; // NOI18N
        try {
            Socket s = new Socket(host, RIHome.port(home));
            try {
                PrintWriter out = new PrintWriter(new OutputStreamWriter(s.getOutputStream(), "UTF-8"), true); // NOI18N
                BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8")); // NOI18N
                out.println(line);
                Vector v = new Vector();
                String l;
                while ((l = in.readLine()) != null && !l.equals("END")) // NOI18N
                    v.add(l);
                return v;
            } finally {
                s.close();
            }
        } catch (IOException e) {
            return null;
        }
    }
}
