/*
 * Empty event posted on the bus after a login succeeds.
 */
package com.brinonex.fingerroom.base.event;

public class LoginSuccessfulEvent {
}
