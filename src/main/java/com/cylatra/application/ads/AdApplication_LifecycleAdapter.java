/*
 * Forwards lifecycle events to AdApplication without reflection. The receiver is fixed at
 * construction, and callMethods ignores the catch-all onAny pass and reacts only to ON_START,
 * which calls onMoveToForeground.
 */
package com.cylatra.application.ads;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/**
 * <b>Generated code, do not modify</b>. Instance of <code>GeneratedAdapter</code>, used to
 * avoid using reflection. 
 */
public class AdApplication_LifecycleAdapter implements GeneratedAdapter {
    final AdApplication mReceiver;

    AdApplication_LifecycleAdapter(AdApplication receiver) {
        mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
            MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            // A logger lets the method run only once per event, even if several adapters dispatch
            // it. Without a logger the call always proceeds.
            if (!hasLogger || logger.approveCall("onMoveToForeground", 1)) {
                mReceiver.onMoveToForeground();
            }
            return;
        }
    }
}
