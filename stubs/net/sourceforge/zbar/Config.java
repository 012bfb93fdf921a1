/*
 * Stand-in for the ZBar bar code reader's Java binding (net.sourceforge.zbar), which no registry
 * serves here: the configuration keys the app sets. See ImageScanner.
 */
package net.sourceforge.zbar;

public class Config {

    /** Scan density along x (every nth column), as in ZBar. */
    public static final int X_DENSITY = 0x100;
    /** Scan density along y (every nth row), as in ZBar. */
    public static final int Y_DENSITY = 0x101;
}
