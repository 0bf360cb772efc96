/*
 * Single-method source of the Task2 that ModelEventLogger.logEvent sends.
 */
package app.core2;

import vpn.keywrap.Task2;

public interface TaskSupplier {
    Task2 getTask();
}
