/*
 * Stand-in for PermissionsDispatcher's runtime (permissions.dispatcher), whose served release
 * lacks getTargetSdkVersion and needs androidx. Written from the project's callers.
 */
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** The method that needs these permissions. */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface NeedsPermission {
    String[] value();
}
