/*
 * Answers false instead of throwing when the class is absent or cannot be linked.
 */
package com.torvavex.ads.util;

/**
 * Tells whether an optional ad SDK is on the class path.
 */
public class ClassChecker {

    public static boolean exists(String className) {
        try {
            // forName also initialises the class, and an error from its static initialiser is a
            // LinkageError, so that also gives false.
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException | LinkageError ex) {
            return false;
        }
    }
}
