/*
 * Static wrappers that forward post, register and unregister calls to greenrobot's default
 * EventBus, so every caller shares that one bus.
 */
package com.landevex.framework.event;

public class EventBus {

    public static void post(final Object pEvent){
        de.greenrobot.event.EventBus.getDefault().post(pEvent);
    }

    public static void register(final Object pGetEvent){
        de.greenrobot.event.EventBus.getDefault().register(pGetEvent);
    }

    public static void unregister(final Object pUnregisterObj){
        de.greenrobot.event.EventBus.getDefault().unregister(pUnregisterObj);
    }

}
