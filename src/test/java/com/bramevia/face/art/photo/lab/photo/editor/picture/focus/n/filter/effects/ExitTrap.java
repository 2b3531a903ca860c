/*
 * Runs an action under a temporary SecurityManager whose checkExit throws a private exception. A
 * System.exit call inside the action therefore returns true instead of ending the JVM, and the
 * previous manager is restored in every case.
 */
package com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects;

import java.security.Permission;

/** Runs an action that may end the process, and tells whether it asked to. */
@SuppressWarnings("removal")
public final class ExitTrap {
    private ExitTrap() {
    }

    private static final class Exited extends SecurityException {
    }

    public static boolean exits(Runnable action) {
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new Exited();
            }

            // Every other check is allowed, so installing and restoring the manager is not
            // refused.
            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            action.run();
            return false;
        } catch (Exited exited) {
            return true;
        } finally {
            System.setSecurityManager(previous);
        }
    }
}
