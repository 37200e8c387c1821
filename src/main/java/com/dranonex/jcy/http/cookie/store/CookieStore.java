/*
 * Keeps okhttp3 cookies per HttpUrl: add them or look them up by URL, list all of them, and remove
 * one or all of them, with each removal returning a boolean.
 */
package com.dranonex.jcy.http.cookie.store;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public interface CookieStore {
    void add(HttpUrl uri, List<Cookie> cookie);

    List<Cookie> get(HttpUrl uri);

    List<Cookie> getCookies();

    boolean remove(HttpUrl uri, Cookie cookie);

    boolean removeAll();
}
