package host;

import java.nio.file.Path;

/** The stand-in backend (stubs/server) for a test class, with the app pointed at it. */
public final class TestBackend {
    private TestBackend() {
    }

    /** Starts the stand-in on its data file and points every base URL at it; Retrofit answers on the main thread, as on a device. */
    public static server.BackendServer start() throws Exception {
        System.setProperty("java.vm.name", "Dalvik");
        server.BackendServer backend = new server.BackendServer(Path.of("stubs/server/applications.json"));
        System.setProperty("sfvn.server", backend.url());
        return backend;
    }
}
