/*
 * Empty event class carrying no payload; subscribers tell it apart only by type.
 */
package org.tallania.travel.money.event;

public class SyncSuccessEvent {
}
