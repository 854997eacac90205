/*
 * Script function "match" that finds every match of a regular expression in a string and returns,
 * for each match, an array of its capturing groups.
 */
package com.obrilor.gamma.jmo.lang.runtime.javaEnv;

import com.obrilor.gamma.jmo.lang.Interpreter;
import com.obrilor.gamma.jmo.lang.runtime.Function;
import com.obrilor.gamma.jmo.lang.runtime.JmoObject;
import com.obrilor.gamma.jmo.lang.source.SourcePosition;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MatchFunction extends Function {

    @Override
    public String functionName() {
        return "match";
    }

    @Override
    public JmoObject getDefaultValue(int index) {
        return null;
    }

    String[] para = {"str", "pattern"};

    @Override
    public int getParameterCount() {
        return para.length;
    }

    @Override
    public String getParameterName(int index) {
        return para[index];
    }

    /**
     * Group 0, the whole match, is left out, so a pattern without capturing groups always yields
     * an empty list; "a=1,b=2" with (\w)=(\d) gives [["a","1"],["b","2"]].
     */
    public static List<String[]> match(String data, String pattern){
        Pattern patternObj = Pattern.compile(pattern);
        Matcher matcher = patternObj.matcher(data);
        ArrayList<String[]> find = new ArrayList<String[]>();
        while (matcher.find()) {
            int groupCount = matcher.groupCount();
            if (groupCount > 0) {
                String[] oneGroup = new String[groupCount];
                // Group i lands at index i-1, and a group that took no part in the match is stored
                // as null.
                for (int i = 1 ; i <= groupCount; i++)
                    oneGroup[i-1] = matcher.group(i);
                find.add(oneGroup);
            }
        }
        return find;
    }
    @Override
    public Object eval(Interpreter ip, SourcePosition sp) {
        // Both arguments pass through toString, and an invalid pattern throws
        // PatternSyntaxException from Pattern.compile.
        return match(ip.getVariable(para[0], sp).toString(), ip.getVariable(para[1], sp).toString());
    }
}
