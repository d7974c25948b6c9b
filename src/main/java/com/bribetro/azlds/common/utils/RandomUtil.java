package com.bribetro.azlds.common.utils;

import java.util.Random;

public class RandomUtil
{
    /**
     * 生成一个[from,to]范围的随机数
     * @param from
     * @param to
     * @return
     */
    public static int randomInt(int from, int to)
    {
        // Both ends are inclusive; to must be at least from, or nextInt throws. For example, (3,5)
        // gives 3, 4 or 5.
        return new Random().nextInt(to - from + 1) + from;
    }
}
