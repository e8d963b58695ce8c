package FX.Generator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.bukkit.Server;

/** The stand-in server with the plug-in started on a data folder, and what it prints. */
class StandIn {
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    final Server server;

    StandIn(File dataFolder) throws Exception {
        // Autoflush makes each print visible to run at once.
        server = new Server(dataFolder, new PrintStream(printed, true, StandardCharsets.UTF_8));
    }

    String printed() {
        return printed.toString(StandardCharsets.UTF_8);
    }

    /** Carries out the typed lines and gives what they printed. */
    String run(String... lines) {
        // Only the text printed by these lines is returned.
        int from = printed().length();
        for (String line : lines) {
            server.line(line);
        }
        return printed().substring(from);
    }
}
