/*
 * Declares a public class with no fields and no methods of its own.
 */
package com.obbetix.volcano.ui;

public class EruptionTimeManager {
}
