/*
 * Lets an object hand out the CookieStore it holds.
 */
package com.dranonex.jcy.http.cookie.store;

public interface HasCookieStore {
    CookieStore getCookieStore();
}
