/*
 * Declares an empty final class with no fields or methods.
 */
package com.qx.res;

public final class Defaults {
}
