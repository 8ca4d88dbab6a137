/*
 * Polls for up to ten seconds, draining Robolectric's paused main looper before each check so that
 * work posted to it from background threads runs, and returns whether the condition held.
 */
package testsupport;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Runs the paused main looper until a condition holds (work posted from other threads). */
public final class Loopers {
    private Loopers() {
    }

    public static boolean await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        // A last check after the deadline means a condition met during the final sleep still
        // counts.
        return condition.getAsBoolean();
    }
}
