/*
 * Holds one shared Random; getInts returns n independent values from 0 to 3, repeats allowed, e.g.
 * n = 3 might give 2, 0, 2.
 */
package com.ni8.tospino.Utils;

import java.util.Random;

/**
 * 给分类列表随机选背景（0..3）
 */
public class IRandomUtils {

    private static final IRandomUtils instance = new IRandomUtils();
    private final Random random = new Random();

    public static IRandomUtils getIRandomUtils() {
        return instance;
    }

    public int[] getInts(int n) {
        int[] ints = new int[n];
        for (int i = 0; i < n; i++) {
            ints[i] = random.nextInt(4);
        }
        return ints;
    }
}
