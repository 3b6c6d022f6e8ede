/*
 * Supplies two distinct Strategy instances, PRIMARY and SECONDARY, created once at class load.
 * Neither holds any state.
 */
package config.strategy;

public final class DefaultStrategy implements Strategy {
    public static final DefaultStrategy PRIMARY;
    public static final DefaultStrategy SECONDARY;

    static {
        PRIMARY = new DefaultStrategy();
        SECONDARY = new DefaultStrategy();
    }

    public DefaultStrategy() {
    }
}
