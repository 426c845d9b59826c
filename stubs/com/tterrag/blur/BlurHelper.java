// Stand-in for the Blur mod's BlurHelper: a stack of blur radii; the top one is the blur shown.
package com.tterrag.blur;

import java.util.ArrayDeque;
import java.util.Deque;

public class BlurHelper {

    public static final Deque<Integer> RADII = new ArrayDeque<>();

    public static void pushBlur(int radius) {
        RADII.push(radius);
    }

    public static void popBlur() {
        RADII.pop();
    }
}
