/*
 * The contract for passing a batch of StackInfo records on, together with the app's package name.
 */
package org.tallania.travel.money.exceptions;

import java.util.Collection;

public interface StackInfoSender {

    void submitStackInfos(Collection<StackInfo> stackInfos, String packageName);
}
