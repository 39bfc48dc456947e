/*
 * Contract for turning a cache object into a String and back, which DataCenter implements.
 */
package com.qualerix.ydbao.core.data;

import java.io.IOException;

public interface DataSerializeInterface<T> {
    String serialize(T object) throws IOException;

    T deSerialization(String data) throws IOException, ClassNotFoundException;
}
