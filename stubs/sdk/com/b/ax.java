// Stand-in for the ad SDK: the points callback (a(String) error, a(currency name, points)).
package com.b;

public interface ax {

    void a(String message);

    void a(String message, long points);
}
