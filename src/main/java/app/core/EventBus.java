/*
 * Keeps a map from each event class to its subscribers and the executor each one was registered
 * with, and posts an event by giving each subscriber entry to its executor wrapped in a
 * Dispatcher. pendingEvents starts non-null, so every post is queued until drainPending is called.
 * drainPending turns the queue off and re-posts what it held. register and every read or swap of
 * the queue are synchronized on the instance.
 */
package app.core;

import app.events.Event;
import app.events.Poster;
import app.events.Registrar;
import app.events.Subscriber;

import java.util.ArrayDeque;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

/**
 * Per instance of {@code EventBus} notifies registered subscribers with posted events.
 *
 */

class EventBus implements Registrar, Poster {

    /**
     * Maps an event class to a ConcurrentHashMap of subscriber to executor, so registering the
     * same subscriber for a type again only replaces its executor.
     */
    private final Map subscribers = new HashMap();
    private Queue pendingEvents = new ArrayDeque();
    private final Executor executor;

    EventBus(Executor executor) {
        this.executor = executor;
    }

    /**
     * Calls the subscriber held as the entry's key directly on the calling thread; the executor
     * stored as the value is not used here.
     */
    public static void dispatch(Map.Entry subscriber, Event event) {

        callSubscriber(subscriber, event);
    }

    private synchronized Set getSubscribers(Event event) {
        throw null;
    }

    private static void callSubscriber(Map.Entry entry, Event event) {
        Subscriber subscriber = (Subscriber) entry.getKey();

        subscriber.onEvent(event);
    }

    @Override
    public synchronized void register(Class type, Executor executor, Subscriber subscriber) {
        UsageValueFormatter.checkNotNull(type);
        UsageValueFormatter.checkNotNull(subscriber);
        UsageValueFormatter.checkNotNull(executor);
        // The inner map for a type is created the first time that type is registered.
        if (!subscribers.containsKey(type)) {
            subscribers.put(type, new ConcurrentHashMap());
        }
        ((ConcurrentHashMap) subscribers.get(type)).put(subscriber, executor);
    }

    @Override
    public void registerDefault(Class type, Subscriber subscriber) {

        this.register(type, this.executor, subscriber);
    }

    void drainPending() {
        Collection events = null;
        synchronized (this) {
            // Taking the queue and setting the field to null in one locked step means later posts
            // skip queuing and each queued event is re-posted only once.
            if (this.pendingEvents != null) {
                events = this.pendingEvents;
                this.pendingEvents = null;
            }
        }
        if (events != null) {
            for (Object pending : events) {
                android.support.v4.media.session.b_2.a(pending);
                // pendingEvents is null by now, so this post goes straight to delivery instead of
                // back into the queue.
                this.post((Event) pending);
            }
        }

    }

    public void post(Event event) {

        UsageValueFormatter.checkNotNull(event);
        synchronized (this) {
            // Events posted before drainPending are kept in arrival order.
            if (this.pendingEvents != null) {
                this.pendingEvents.add(event);
                return;
            }
        }

        for (Map.Entry entry : (Set<Map.Entry>) this.getSubscribers(event)) {
            Executor entryExecutor = (Executor) entry.getValue();
            // Each subscriber runs on the executor it was registered with, so subscribers of one
            // event may run on different threads.
            entryExecutor.execute(new Dispatcher(entry, event));
        }

    }
}
