/*
 * An unchecked exception declaring no message, fields or constructors.
 */
package com.obbetix.base;

public class RemoteConfigParseException extends RuntimeException {
}
