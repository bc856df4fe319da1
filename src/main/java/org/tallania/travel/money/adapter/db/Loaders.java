/*
 * Declares no members, so implementing it adds no methods.
 */
package org.tallania.travel.money.adapter.db;

public interface Loaders {

}
