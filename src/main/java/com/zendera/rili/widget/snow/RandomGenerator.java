/*
 * Supplies random floats and ints within ranges, plus one random vertical segment inside a given
 * width and height.
 */
package com.zendera.rili.widget.snow;

import java.util.Random;

public class RandomGenerator {
    private final Random RANDOM = new Random();

    public float getRandom(float min, float max) {
        // Argument order does not matter: getRandom(5f, 2f) returns 2 plus a value in [0, 3).
        return Math.min(min, max) + getRandom(Math.max(min, max) - Math.min(max, min));
    }

    public float getRandom(float max) {
        return RANDOM.nextFloat() * max;
    }

    public int getRandom(int max) {
        return RANDOM.nextInt(max);
    }

    public int getRandomNum(int min, int max) {
        int num = new Random().nextInt();
        // Inclusive bounds: min 1, max 3 takes a remainder 0..2 and adds 1, giving 1..3.
        return Math.abs(num) % (max - min + 1) + min;
    }

    //从屏幕顶部任意位置开始的
    public int[] getLine(int height, int width) {
        int[] line = new int[]{0, 0, 0, 0};
        int x = getRandomWidth(width);
        // Step and bound are both 4, so the body runs once. It fills x, a start y in the top
        // quarter, the same x, and an end y in the top half.
        for (int i = 0; i < 4; i += 4) {
            line[i] = x;
            line[i + 1] = (int) (height * Math.random() / 4);
            line[i + 2] = x;
            line[i + 3] = (int) (height * Math.random() / 2);
        }

        return line;
    }

    public int getRandomWidth(int width) {
        return (int) (width * Math.random());
    }
}
