/*
 * Plain mutable holder of a list position with start 0, step 1, a title, a selection flag and an
 * index.
 */
package com.quaritra.model;

public class ListState {

    public int startIndex = 0;
    public int stepSize   = 1;
    public String title;
    public boolean selected;
    public int index;
}
