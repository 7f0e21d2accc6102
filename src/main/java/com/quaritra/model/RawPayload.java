/*
 * Plain holder pairing a text field, which starts empty, with a byte array.
 */
package com.quaritra.model;

public class RawPayload {
    public String text  = "";
    public byte[] bytes;

}
