/*
 * Files.readString decodes as UTF-8 and throws on malformed input, so a bad file fails while the
 * reader is being built, before any lexing.
 */
package com.obrilor.gamma.jmo.lang.source;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Reads a UTF-8 script file, named by its path. The file is read whole when the reader is made.
 */
public class FileSourceReader extends StringSourceReader {
    public FileSourceReader(File file) throws IOException {
        super(file.getPath(), Files.readString(file.toPath()));
    }
}
