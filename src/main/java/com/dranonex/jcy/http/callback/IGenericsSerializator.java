/*
 * Turns a response string into an instance of the given class, for any target type T.
 */
package com.dranonex.jcy.http.callback;

public interface IGenericsSerializator {
    <T> T transform(String response, Class<T> classOfT);
}
