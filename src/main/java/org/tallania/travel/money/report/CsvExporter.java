/*
 * Holds no state; its @Inject constructor lets the injector build instances of it.
 */
package org.tallania.travel.money.report;

import javax.inject.Inject;

public class CsvExporter {

    @Inject
    public CsvExporter() {
    }
}
