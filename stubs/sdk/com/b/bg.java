// Stand-in for the ad SDK: the spend callback (a(long) points left, a(String) error).
package com.b;

public interface bg {

    void a(long points);

    void a(String message);
}
