/* Stand-in for the JAX-RPC tool's processor: receives errors, warnings and infos of a run. */
package com.sun.xml.rpc.processor.util;

import com.sun.xml.rpc.util.localization.Localizable;

public interface ProcessorNotificationListener {
    public void onError(Localizable msg);
    public void onWarning(Localizable msg);
    public void onInfo(Localizable msg);
}
