/*
 * Stand-in for the maker's utility library, which no registry serves: only the members Jmo calls,
 * written from their callers (the zip and unzip functions), on java.util.zip.
 */
package com.obrilor.search.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ZipUnzip {
    /**
     * Zips the files into zipTo; a directory goes in with its contents, under names relative to
     * its parent. Returns zipTo.
     */
    public static File zipFiles(File[] files, File zipTo) throws IOException {
        File parent = zipTo.getAbsoluteFile().getParentFile();
        parent.mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipTo))) {
            for (File file : files) {
                add(out, file, file.getName());
            }
        }
        return zipTo;
    }

    private static void add(ZipOutputStream out, File file, String name) throws IOException {
        if (file.isDirectory()) {
            out.putNextEntry(new ZipEntry(name + "/"));
            out.closeEntry();
            for (File sub : file.listFiles()) {
                add(out, sub, name + "/" + sub.getName());
            }
        } else {
            out.putNextEntry(new ZipEntry(name));
            try (InputStream in = new FileInputStream(file)) {
                in.transferTo(out);
            }
            out.closeEntry();
        }
    }

    /**
     * Unzips every entry of zip under the folder unzipTo. Returns unzipTo.
     */
    public static File unzipFiles(File zip, File unzipTo) throws IOException {
        unzipTo.mkdirs();
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File target = new File(unzipTo, entry.getName());
                if (entry.isDirectory()) {
                    target.mkdirs();
                } else {
                    target.getParentFile().mkdirs();
                    try (OutputStream out = new FileOutputStream(target)) {
                        in.transferTo(out);
                    }
                }
            }
        }
        return unzipTo;
    }
}
