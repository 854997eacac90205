/*
 * Exercises the built-ins that reach Java: constructing objects, calling methods, reading and
 * writing fields and properties, and loading classes. It also covers lists and arrays, regex
 * matching, file copying, zipping, and running commands. Script names that map straight onto Java
 * members are tested as well. The nested classes give sset and the refusing setters a target.
 */
package com.obrilor.gamma.jmo.lang.runtime.javaEnv;

import com.obrilor.gamma.jmo.lang.ScriptTestBase;
import org.junit.Test;

import javax.tools.ToolProvider;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class BuiltinFunctionsTest extends ScriptTestBase {

    /**
     * Has no getter or setter, so sset must write the field itself.
     */
    public static class Holder {
        /**
         * This field is package-private and static, so sset and sget must reach a non-public field
         * directly.
         */
        static Object shared;
    }

    /**
     * Its setters refuse a negative value, which then must not reach the fields.
     */
    public static class Guarded {
        public int length;
        static int shared;

        public void setLength(int length) {
            if (length < 0) throw new IllegalArgumentException("negative");
            this.length = length;
        }

        public static void setShared(int shared) {
            if (shared < 0) throw new IllegalArgumentException("negative");
            Guarded.shared = shared;
        }
    }

    private String path(File file) {
        // Doubles each backslash so that a Windows path survives inside a script string literal,
        // where a backslash starts an escape.
        return file.getPath().replace("\\", "\\\\");
    }

    @Test
    public void javaObjects() throws Exception {
        assertEquals("ab", value("new(\"java.lang.StringBuilder\", \"ab\")"));
        assertEquals("", value("new(load(\"java.lang.StringBuilder\"))"));
        assertEquals("e", value("call(\"hello\", \"charAt\", 1)"));
        assertEquals("5", value("scall(\"java.lang.Math\", \"max\", 3, 5)"));
        // set through the setter setLength, get through the getter getX, set and get on fields
        assertEquals("a", value("sb = new(\"java.lang.StringBuilder\", \"abc\"); set(sb, \"length\", 1); sb"));
        // Point's x is a public int field while getX returns a double, so reading through the
        // getter prints 5.0.
        assertEquals("5.0", value("p = new(\"java.awt.Point\", 1, 2); set(p, \"x\", 5); get(p, \"x\")"));
        // Insets has only a public field top, so get falls back to reading the field.
        assertEquals("1", value("get(new(\"java.awt.Insets\", 1, 2, 3, 4), \"top\")"));
        assertEquals("2147483647", value("sget(\"java.lang.Integer\", \"MAX_VALUE\")"));
        String holder = Holder.class.getName();
        assertEquals("kept", value("sset(\"" + holder + "\", \"shared\", \"kept\"); sget(\"" + holder + "\", \"shared\")"));
        assertEquals("java.lang.String true true false", value("className(\"s\") ~ \" \" ~ instanceof(\"s\", \"java.lang.CharSequence\")"
                + " ~ \" \" ~ instanceof(load(\"java.lang.String\"), ClassClass) ~ \" \" ~ instanceof(1, ClassClass)"));
        assertEquals("s", value("cast(\"s\", \"java.lang.CharSequence\")"));
        assertTrue(run("catch { cast(1, \"java.lang.String\") }") instanceof Exception);
        assertEquals("true false", value("equals(\"a\", \"a\") ~ \" \" ~ equals(1, 2)"));
        assertEquals(5L, run("Long(5)"));
        assertEquals(12L, run("Long(\" 12 \")"));
    }

    @Test
    public void loadByNameAndFromAFolder() throws Exception {
        assertEquals(String.class, run("load(\"java.lang.String\")"));
        File src = tmp.newFile("Greeter.java");
        Files.writeString(src.toPath(), "public class Greeter { public String toString() { return \"hi\"; } }");
        File classes = tmp.newFolder("classes");
        // This needs the JDK's compiler; a result of 0 means Greeter.class was written into
        // classes.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", classes.getPath(), src.getPath()));
        // The folder argument, ending in a slash, lets load find a class that is not on the
        // classpath; the next line shows that the load fails without it.
        assertEquals("hi", value("new(load(\"Greeter\", \"" + path(classes) + "/\"))"));
        assertTrue(run("catch { load(\"Greeter\") }") instanceof Exception);
    }

    @Test
    public void listsAndArrays() throws Exception {
        // asArray gives an Object array, which lsize and lget read as they would a list.
        assertEquals("[Ljava.lang.Object; 2 b", value("a = asArray([\"a\", \"b\"]); className(a) ~ \" \" ~ lsize(a) ~ \" \" ~ lget(a, 1)"));
        // asList accepts an array and a Set, a Map counted by its two entries, and the String
        // array from split; it wraps a lone object as a one-element list.
        assertEquals("[x] [1] 2 [1, 2] [z]", value("asList(asArray(\"x\")) ~ \" \" ~ asList(scall(\"java.util.Set\", \"of\", 1))"
                + " ~ \" \" ~ lsize(asList(scall(\"java.util.Map\", \"of\", 1, 2, 3, 4))) ~ \" \" ~ asList(call(\"1,2\", \"split\", \",\"))"
                + " ~ \" \" ~ asList(\"z\")"));
        assertEquals("[a, c]", value("l = [\"a\", \"b\"]; lset(l, 1, \"c\")"));
        assertEquals("[1, 2, 3]", value("l = [1, 2]; lput(l, 3); l"));
        // On an array lset writes in place, while lput gives back a list holding b and c.
        assertEquals("[b] [b, c]", value("a = asArray([\"a\"]); lset(a, 0, \"b\"); asList(a) ~ \" \" ~ lput(a, \"c\")"));
    }

    @Test
    public void matchGivesTheGroupsOfEachMatch() throws Exception {
        // Each match yields a list of its capture groups with group 1 at index 0, so a1b2 gives
        // a1; followed by b2;.
        assertEquals("a1;b2;", value("s = \"\"; foreach match(\"a1b2\", \"([a-z])(\\\\d)\") as g { s = s ~ lget(g, 0) ~ lget(g, 1) ~ \";\" }; s"));
        assertEquals("0", value("lsize(match(\"abc\", \"b\"))"));
    }

    @Test
    public void files() throws Exception {
        File src = tmp.newFolder("src");
        Files.writeString(new File(src, "a.txt").toPath(), "A");
        new File(src, "sub").mkdir();
        Files.writeString(new File(src, "sub/b.txt").toPath(), "B");
        File root = tmp.getRoot();
        String s = path(src), r = path(root);
        // A TreeSet sorts the names, so the order in which listFile returns them does not matter.
        assertEquals("[a.txt, sub]", value("t = new(\"java.util.TreeSet\"); foreach listFile(\"" + s + "\") as f { call(t, \"add\", fileName(f)) }; t"));
        assertEquals("c.txt y.z", value("fileName(\"/a/b/c.txt\") ~ \" \" ~ fileName(new(\"java.net.URL\", \"file:/x/y.z\"))"));
        assertEquals(Boolean.TRUE, run("copy(\"" + s + "/a.txt\", \"" + r + "/renamed.txt\")"));
        assertEquals("A", Files.readString(new File(root, "renamed.txt").toPath()));
        // Copying onto an existing directory puts the file inside it under its own name.
        assertEquals(Boolean.TRUE, run("copy(\"" + s + "/a.txt\", \"" + s + "/sub\")"));
        assertEquals("A", Files.readString(new File(src, "sub/a.txt").toPath()));
        assertEquals(Boolean.TRUE, run("copy(\"" + s + "\", \"" + r + "/tree\")"));
        assertEquals("B", Files.readString(new File(root, "tree/sub/b.txt").toPath()));
        // A list that mixes path strings and File objects is copied into a new target directory.
        assertEquals(Boolean.TRUE, run("copy([\"" + s + "/a.txt\", newFile(\"" + r + "/renamed.txt\")], \"" + r + "/batch\")"));
        assertEquals(Arrays.asList("a.txt", "renamed.txt"), Arrays.asList(new File(root, "batch").list()).stream().sorted().toList());
        assertEquals(Boolean.FALSE, run("copy(\"" + r + "/missing\", \"" + r + "/x\")"));
        // A list copied onto an existing file gives false rather than an exception, as does a
        // missing source.
        assertEquals(Boolean.FALSE, run("copy([\"" + s + "/a.txt\"], \"" + r + "/renamed.txt\")"));
        // Reading after close must throw, and catch turns that exception into a value instanceof
        // can test.
        assertEquals("closed", value("in = new(\"java.io.FileInputStream\", \"" + s + "/a.txt\"); close(in); e = catch { call(in, \"read\") }; "
                + "if instanceof(e, \"java.lang.Exception\") { \"closed\" }"));
    }

    @Test
    public void zipThenUnzip() throws Exception {
        File src = tmp.newFolder("dir");
        Files.writeString(new File(src, "in.txt").toPath(), "inner");
        File single = tmp.newFile("single.txt");
        Files.writeString(single.toPath(), "single");
        File zip = new File(tmp.getRoot(), "out/all.zip");
        File to = new File(tmp.getRoot(), "unzipped");
        // The zip goes into a folder out that does not exist yet. A directory is stored under its
        // own name, and a lone file at the top level.
        run("zip([\"" + path(src) + "\", \"" + path(single) + "\"], \"" + path(zip) + "\"); unzip(\"" + path(zip) + "\", \"" + path(to) + "\")");
        assertEquals("inner", Files.readString(new File(to, "dir/in.txt").toPath()));
        assertEquals("single", Files.readString(new File(to, "single.txt").toPath()));
    }

    @Test
    public void execGivesTheOutputAndOnlyExecPrintsIt() throws Exception {
        assertEquals("hi there\n", run("exec(\"echo\", \"hi there\")"));
        assertEquals("hi there\n", output());
        assertEquals("a b\n", run("execEchoOff(\"echo\", \"a\", \"b\")"));
        // A single string with spaces still runs as the echo command with its argument.
        assertEquals("one\n", run("execEchoOff(\"echo one\")"));
        // The output is still one line, so neither execEchoOff call printed anything.
        assertEquals("hi there\n", output());
    }

    @Test
    public void softLinkedFunctions() throws Exception {
        // absolutePath on a File must equal Java's getAbsolutePath, which matches a script name to
        // a getter.
        assertEquals(new File("x.txt").getAbsolutePath(), run("absolutePath(newFile(\"x.txt\"))"));
        assertEquals("el", run("substring(\"hello\", 1, 3)"));
        assertEquals(System.getProperty("java.version"), run("getProperty(\"java.lang.System\", \"java.version\")"));
        // maxValue on a class name reads its static MAX_VALUE.
        assertEquals(Integer.MAX_VALUE, run("maxValue(\"java.lang.Integer\")"));
        assertEquals("ab", value("b = new(\"java.lang.StringBuilder\", \"abc\"); setLength(b, 2); b"));
        // The default locale is global, so it is put back whatever happens.
        Locale old = Locale.getDefault();
        try {
            run("setDefaultLocale(\"java.util.Locale\", new(\"java.util.Locale\", \"fr\"))");
            assertEquals("fr", Locale.getDefault().getLanguage());
        } finally {
            Locale.setDefault(old);
        }
    }

    @Test
    public void missingArgumentsAreMarked() throws Exception {
        // Unfilled optional slots hold NullPara, so only the given arguments reach Java.
        assertEquals("", value("new(\"java.lang.StringBuilder\")"));
        assertEquals("HI", value("call(\"hi\", \"toUpperCase\")"));
        assertEquals("3", value("scall(\"java.lang.Math\", \"abs\", -3)"));
        // Too few arguments to call give an error whose characters 5 to 12 read expects.
        assertEquals("expects", value("e = catch { call(\"hi\") }; substring(call(e, \"getMessage\"), 5, 12)"));
    }

    @Test
    public void nearlyMatchingMethodsAndConstructors() throws Exception {
        // A Java Integer reaches an int parameter; a script number an Integer or Object one.
        assertEquals("l", value("call(\"hello\", \"charAt\", lsize([1, 2]))"));
        // compareTo on the Integer from lsize accepts the script number 1 and reports equality.
        assertEquals("0", value("call(lsize([1]), \"compareTo\", 1)"));
        assertEquals("[1, x]", value("l = new(\"java.util.ArrayList\"); call(l, \"add\", 1); call(l, \"add\", \"x\"); l"));
        // A list picks ArrayList's collection constructor, while a Java Integer picks its capacity
        // constructor and leaves the list empty.
        assertEquals("[1, 2]", value("new(\"java.util.ArrayList\", [1, 2])"));
        assertEquals("[]", value("new(\"java.util.ArrayList\", lsize([1]))"));
        assertTrue(run("catch { call(\"hello\", \"charAt\", \"x\") }") instanceof Exception);
    }

    @Test
    public void aSetterThatFailsIsNotBypassed() throws Exception {
        String guarded = Guarded.class.getName();
        for (String code : new String[]{"set(g, \"length\", -1)", "setLength(g, -1)", "sset(\"" + guarded + "\", \"shared\", -1)"}) {
            // For the setter, the soft link and the static setter alike, both fields stay 0. The
            // IllegalArgumentException's message sits two causes below the caught exception.
            assertEquals(code, "0 0 negative", value("g = new(\"" + guarded + "\"); e = catch { " + code + " }; get(g, \"length\") ~ \" \" ~ sget(\""
                    + guarded + "\", \"shared\") ~ \" \" ~ call(call(call(e, \"getCause\"), \"getCause\"), \"getMessage\")"));
        }
    }

    @Test
    public void missingFieldsAreRefused() throws Exception {
        for (String code : new String[]{"get(\"s\", \"nothing\")", "set(\"s\", \"nothing\", 1)",
                "sget(\"java.lang.String\", \"nothing\")", "sset(\"java.lang.String\", \"nothing\", 1)",
                "maxValue(\"java.lang.String\")"}) {
            Object e = run("catch { " + code + " }");
            assertTrue(code, e instanceof Exception);
            // Each refusal must mention field in its message; String has no field named nothing or
            // MAX_VALUE.
            assertTrue(code, ((Exception) e).getMessage().contains("field"));
        }
    }
}
