// Stand-in for the ad SDK: the kind of offer list.
package com.b;

public enum d {
    ADLIST
}
