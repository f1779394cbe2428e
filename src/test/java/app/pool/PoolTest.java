/*
 * Tests Pool with room for two: objects come back last-in first-out, a release beyond capacity is
 * refused, and mode 1 throws when an instance that is already pooled is released again, while mode
 * 0 accepts it twice.
 */
package app.pool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PoolTest {

    @Test
    public void handsBackTheLastReleasedAndRefusesWhenFull() {
        Pool pool = new Pool(2, 0);
        Object a = new Object();
        Object b = new Object();
        assertTrue(pool.release(a));
        assertTrue(pool.release(b));
        // A third release past the capacity of 2 returns false.
        assertFalse(pool.release(new Object()));
        assertEquals(b, pool.acquire());
        assertEquals(a, pool.acquire());
        // An empty pool gives null rather than throwing.
        assertNull(pool.acquire());
    }

    @Test
    public void modeOneRefusesAnInstanceAlreadyPooled() {
        Pool pool = new Pool(2, 1);
        Object a = new Object();
        pool.release(a);
        assertThrows(IllegalStateException.class, () -> pool.release(a));
        // Mode 0 takes the same instance twice.
        Pool plain = new Pool(2, 0);
        plain.release(a);
        assertTrue(plain.release(a));
    }
}
