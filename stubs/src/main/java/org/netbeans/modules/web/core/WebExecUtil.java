/* Stand-in for the host IDE's web module support: shows a deployed page in the browser once
 * the server answers it. */
package org.netbeans.modules.web.core;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

import org.openide.TopManager;

public class WebExecUtil {

    private WebExecUtil() {
    }

    /**
     * Waits up to <code>timeout</code> ms until <code>url</code> answers (the server may still be
     * starting the application), then shows it in the browser.
     * @param message status text while waiting, or null
     */
    public static void doShowInBrowser(URL url, String message, int timeout) {
        TopManager tm = TopManager.getDefault();
        if (message != null && tm != null)
            tm.setStatusText(message);
        long end = System.currentTimeMillis() + Math.max(0, timeout);
        while (!answers(url) && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                break;
            }
        }
        if (tm != null)
            tm.showUrl(url);
    }

    private static boolean answers(URL url) {
        try {
            URLConnection c = url.openConnection();
            c.setConnectTimeout(2000);
            c.setReadTimeout(2000);
            c.connect();
            if (c instanceof java.net.HttpURLConnection)
                ((java.net.HttpURLConnection) c).getResponseCode();
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
