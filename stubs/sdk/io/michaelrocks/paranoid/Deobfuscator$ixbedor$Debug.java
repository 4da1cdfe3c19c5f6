package io.michaelrocks.paranoid;

/**
 * Stand-in for the class that a string-hiding build plugin generates from strings this project
 * does not hold. It decodes nothing and holds no text: each index gives its own opaque key.
 */
public class Deobfuscator$ixbedor$Debug {

    public static String getString(int index) {
        return "paranoid_" + index;
    }
}
