package garvavo.allcountriessimulatorsecond;

import java.util.Random;

/**
 * A random source for forcing the events: nextFloat gives f, nextDouble gives d, and nextInt gives
 * the ints in turn, each capped below its bound. Put it in an event's m_Random.
 */
public class FixedRandom extends Random {
    private final float m_F;
    private final double m_D;
    private final int[] m_Ints;
    private int m_I;

    public FixedRandom(float f, double d, int... ints) {
        m_F = f;
        m_D = d;
        m_Ints = ints;
    }

    /** Under this no event happens. */
    public static FixedRandom never() {
        return new FixedRandom(0.999f, 0.999, Integer.MAX_VALUE);
    }

    @Override
    public float nextFloat() {
        return m_F;
    }

    @Override
    public double nextDouble() {
        return m_D;
    }

    @Override
    public int nextInt(int bound) {
        return Math.min(m_Ints[m_I++ % m_Ints.length], bound - 1);
    }
}
