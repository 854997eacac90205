/*
 * Loads a classpath resource into memory once, then serves it through StringSourceReader with the
 * resource path as the source name.
 */
package com.obrilor.gamma.jmo.lang.source;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads a UTF-8 script from the classpath, named by its resource path.
 */
public class ResourceReader extends StringSourceReader {
    public ResourceReader(String classpathResource) throws IOException {
        super(classpathResource, read(classpathResource));
    }

    private static String read(String classpathResource) throws IOException {
        // A class loader resolves the path from the classpath root, without a leading slash.
        try (InputStream in = ResourceReader.class.getClassLoader().getResourceAsStream(classpathResource)) {
            // getResourceAsStream signals a missing resource with null, which is turned here into
            // FileNotFoundException.
            if (in == null) {
                throw new FileNotFoundException("resource not found: " + classpathResource);
            }
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
