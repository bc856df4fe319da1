/*
 * Empty event class with no fields; its type alone is the message.
 */
package org.tallania.travel.money.event;

public class RefreshEvent {
}
