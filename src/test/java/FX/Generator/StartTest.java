/*
 * Checks what enabling the plug-in does: it copies config.yml into the data folder, binds the
 * three commands to CommandHandler and logs the enable line first. It also checks that the console
 * is turned away.
 */
package FX.Generator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartTest {
    @TempDir
    File folder;

    @Test
    void startCopiesConfigBindsCommandsAndLogs() throws Exception {
        StandIn standIn = new StandIn(folder);
        assertTrue(new File(folder, "config.yml").isFile());
        for (String name : new String[] {"fxgen", "fxgenerator", "fxgenboost"}) {
            assertTrue(Main.getInstance().getCommand(name).getExecutor() instanceof CommandHandler);
            assertTrue(Main.getInstance().getCommand(name).getTabCompleter() instanceof CommandHandler);
        }
        assertTrue(standIn.printed().startsWith("[FXGenerator] FXGenerator has been enabled!"));
        // /fxgen with no arguments answers with both usage lines.
        assertEquals("[Steve] [FXGenerator] uzycie: /fxgen stworz <nazwa> <czas> <ilosc>\n"
                + "[Steve] [FXGenerator] uzycie: /fxgen usun <nazwa>\n", standIn.run("/fxgen"));
    }

    @Test
    void consoleIsRefused() throws Exception {
        // Sent with no arguments, the console gets only the refusal and not the usage lines.
        assertEquals("[console] Komenda dostepna tylko dla graczy!\n", new StandIn(folder).run("console fxgen"));
    }
}
