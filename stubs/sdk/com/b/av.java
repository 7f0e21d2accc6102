// Stand-in for the ad SDK: the offer-list callback (a(String) error, a(List) the offers).
package com.b;

import java.util.List;

public interface av {

    void a(String message);

    void a(List list);
}
