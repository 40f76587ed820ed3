/*
 * Empty event posted on the bus when a request lacks authentication.
 */
package com.brinonex.fingerroom.base.event;

public class NotAuthenticatedEvent {
}
