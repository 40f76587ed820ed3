/*
 * Stand-in for PermissionsDispatcher's runtime (permissions.dispatcher), whose served release
 * lacks getTargetSdkVersion and needs androidx. Written from the shipped dispatcher's calls.
 */
package permissions.dispatcher;

/** Handed to a rationale: go on to ask for the permission, or give up. */
public interface PermissionRequest {
    void proceed();

    void cancel();
}
