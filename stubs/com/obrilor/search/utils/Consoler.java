/*
 * Stand-in for the maker's utility library, which no registry serves: only the member Jmo calls,
 * written from its caller (JmoShell).
 */
package com.obrilor.search.utils;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;

public class Consoler {
    /**
     * Prints the prompt and returns the line typed on standard input, without its line end.
     * Reads byte by byte so that nothing past the line is taken from System.in.
     */
    public static String readString(String prompt) throws IOException {
        System.out.print(prompt);
        System.out.flush();
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = System.in.read()) != '\n') {
            if (b == -1) {
                if (line.size() == 0) {
                    throw new EOFException("no more input");
                }
                break;
            }
            if (b != '\r') {
                line.write(b);
            }
        }
        return line.toString();
    }
}
