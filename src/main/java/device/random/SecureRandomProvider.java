/*
 * Hands out the Random that its holder's get() returns, cast to Random, whenever getRandom is
 * called.
 */
package device.random;

import java.util.Random;

public final class SecureRandomProvider extends RandomProvider {

    public final ThreadLocalRandomHolder randomHolder = new ThreadLocalRandomHolder();

    @Override
    public final Random getRandom() {
        return (Random) randomHolder.get();
    }
}
