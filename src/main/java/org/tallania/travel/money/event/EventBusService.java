/*
 * Wraps one EventBus instance built here. Because the field is private, posts reach only
 * subscribers registered through this wrapper.
 */
package org.tallania.travel.money.event;

import org.greenrobot.eventbus.EventBus;

public class EventBusService {

    private final EventBus eventBus = EventBus.builder().build();

    public void post(Object event) {
        eventBus.post(event);
    }

    public void register(Object subscriber) {
        eventBus.register(subscriber);
    }

    public void unregister(Object subscriber) {
        eventBus.unregister(subscriber);
    }
}
