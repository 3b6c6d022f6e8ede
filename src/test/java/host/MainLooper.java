package host;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.time.Duration;
import java.util.function.Supplier;

/** The tests' wait on the app: the main looper runs, its clock moving on, until a state shows. */
public final class MainLooper {
    private MainLooper() {
    }

    /** Runs the main looper until [state] gives something (null after 400 rounds). */
    public static <T> T await(Supplier<T> state) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            T value = state.get();
            if (value != null) {
                return value;
            }
            Thread.sleep(25);
        }
        return null;
    }
}
