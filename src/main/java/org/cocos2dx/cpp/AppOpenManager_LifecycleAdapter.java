package org.cocos2dx.cpp;

import androidx.lifecycle.h_2;
import androidx.lifecycle.j;
import androidx.lifecycle.o;
import androidx.lifecycle.t;

/**
 * Adapter to help dispatch lifecycle methods
 */
public class AppOpenManager_LifecycleAdapter implements h_2 {
    /**
     * The observer whose annotated methods this adapter calls.
     */
    final AppOpenManager mReceiver;

    AppOpenManager_LifecycleAdapter(AppOpenManager receiver) {
        mReceiver = receiver;
    }

    // call receiver methods
    @Override
    public void callMethods(o owner, j.a event,
                            boolean onAny, t logger) {
        boolean hasLogger = logger != null;
        // This observer has no ON_ANY handler, so those dispatches are ignored.
        if (onAny) {
            return;
        }
        if (event == j.a.ON_START) {
            // The logger, when present, records the call by name and type, so onStart runs at most
            // once per dispatch.
            if (!hasLogger || logger.a("onStart", 1)) {
                mReceiver.onStart();
            }
            return;
        }
    }
}
