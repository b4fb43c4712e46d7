package com.tencent.gallery.data;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Matches paths against patterns added with add(); "*" matches one segment, whose value is then
 * read with getVar / getIntVar.
 */
public class PathMatcher {
    public static final int NOT_FOUND = -1;

    private final ArrayList<String> mVariables = new ArrayList<String>();
    private final HashMap<Integer, String> mPatterns = new HashMap<Integer, String>();
    private final Node mRoot = new Node();

    public void add(String pattern, int kind) {
        String[] segments = Path2.split(pattern);
        Node current = mRoot;
        for (String segment : segments) {
            current = current.addChild(segment);
        }
        current.kind = kind;
        mPatterns.put(kind, pattern);
    }

    public int match(Path2 path) {
        String[] segments = path.split();
        mVariables.clear();
        Node current = mRoot;
        for (String segment : segments) {
            Node next = current.children.get(segment);
            if (next == null) {
                next = current.children.get("*");
                if (next == null) return NOT_FOUND;
                mVariables.add(segment);
            }
            current = next;
        }
        return current.kind;
    }

    public String getVar(int index) {
        return mVariables.get(index);
    }

    public int getIntVar(int index) {
        return Integer.parseInt(mVariables.get(index));
    }

    public String getPattern(int kind) {
        return mPatterns.get(kind);
    }

    private static class Node {
        final HashMap<String, Node> children = new HashMap<String, Node>();
        int kind = NOT_FOUND;

        Node addChild(String segment) {
            Node node = children.get(segment);
            if (node == null) {
                node = new Node();
                children.put(segment, node);
            }
            return node;
        }
    }
}
