/*
 * Stand-in for the Moxy MVP library (com.arellomobile.mvp), which is not served here.
 * Written from the project's callers: only the members they use.
 */
package com.arellomobile.mvp;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a presenter whose view calls go through a generated Presenter$$ViewStateProvider. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface InjectViewState {
}
