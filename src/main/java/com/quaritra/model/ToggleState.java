/*
 * Plain holder of a current page, starting at 0, and a page count, starting at 1.
 */
package com.quaritra.model;

public class ToggleState {
    public int page          = 0;
    public int pageCount     = 1;
}
