/* Stand-in for the WebLogic administration command (weblogic.Admin): sends PING, LIST or SHUTDOWN
   to the stand-in server named by -url t3://host:port. */
package weblogic;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;

/**
 * weblogic.Admin -url t3://host:port -username user -password pw COMMAND. Exit code 0 when the
 * server answered OK, 1 otherwise. Also holds the request sending the other tools share.
 */
public class Admin {

    public static void main(String[] args) {
        String url = "t3://localhost:7001", user = "", pw = "", cmd = null; // NOI18N
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("-url") && i + 1 < args.length) url = args[++i]; // NOI18N
            else if (args[i].equals("-username") && i + 1 < args.length) user = args[++i]; // NOI18N
            else if (args[i].equals("-password") && i + 1 < args.length) pw = args[++i]; // NOI18N
            else if (cmd == null) cmd = args[i];
        }
        if (cmd == null) {
            System.err.println("Usage: java weblogic.Admin -url t3://host:port -username u -password p PING|LIST|SHUTDOWN"); // NOI18N
            System.exit(1);
        }
        System.exit(send(url, new String[] {cmd.toUpperCase(), user, pw}) ? 0 : 1);
    }

    /** host and port of t3://host:port (or host:port). */
    static String[] hostPort(String url) {
        String s = url;
        int i = s.indexOf("://"); // NOI18N
        if (i >= 0) s = s.substring(i + 3);
        if (s.endsWith("/")) s = s.substring(0, s.length() - 1); // NOI18N
        int c = s.lastIndexOf(':');
        if (c < 0) return new String[] {s, "7001"}; // NOI18N
        return new String[] {s.substring(0, c), s.substring(c + 1)};
    }

    /** Sends one request, prints the answer; true when it ended with OK. */
    public static boolean send(String url, String[] fields) {
        String[] hp = hostPort(url);
        Socket s = null;
        try {
            s = new Socket(hp[0], Integer.parseInt(hp[1]));
            PrintWriter out = new PrintWriter(new OutputStreamWriter(s.getOutputStream(), "UTF-8"), true); // NOI18N
            StringBuffer line = new StringBuffer();
            for (int i = 0; i < fields.length; i++) {
                if (i > 0) line.append('\t');
                line.append(fields[i] == null ? "" : fields[i]); // NOI18N
            }
            out.println(line.toString());
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8")); // NOI18N
            String l, last = null;
            while ((l = in.readLine()) != null) {
                System.out.println(l);
                last = l;
            }
            return "OK".equals(last); // NOI18N
        } catch (IOException e) {
            System.err.println("Cannot connect to " + url + ": " + e.getMessage()); // NOI18N
            return false;
        } finally {
            try {
                if (s != null) s.close();
            } catch (IOException e) {
                // closed anyway
            }
        }
    }
}
