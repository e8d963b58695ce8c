/*
 * Checks the tab completions of all three commands, and that language: US in config.yml switches
 * the prefix, the messages and the subcommand words to English.
 */
package FX.Generator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TabAndLanguageTest {
    @TempDir
    File folder;

    @Test
    void eachCommandCompletes() throws Exception {
        StandIn standIn = new StandIn(folder);
        standIn.run("hold DIAMOND", "look 2 64 0", "/fxgen stworz gen1 10s 3");
        // A trailing space completes an empty argument. "s" still yields both subcommands, and
        // usun lists the existing gen1.
        assertEquals("stworz usun\nstworz usun\ngen1\n1s 5s 10s 30s 1m 2m 5m\n1 16 32 64\n",
                standIn.run("tab /fxgen ", "tab /fxgenerator s", "tab /fxgen usun ", "tab /fxgen stworz gen2 ", "tab /fxgen stworz gen2 5s "));
        // /fxgenboost completes multipliers, then durations, then scope.
        assertEquals("2 3 5 10\n1m 5m 10m 30m 1h 2h\nall me\n",
                standIn.run("tab /fxgenboost ", "tab /fxgenboost 2 ", "tab /fxgenboost 2 1m "));
        PluginCommand command = Main.getInstance().getCommand("fxgen");
        // A sender that is not a player gets no completions.
        assertTrue(command.getTabCompleter().onTabComplete(new CommandSender("console"), command, "fxgen", new String[] {""}).isEmpty());
    }

    @Test
    void usLanguageGivesEnglish() throws Exception {
        Files.writeString(new File(folder, "config.yml").toPath(),
                "language: US\nmessages:\n  prefix: 'PL> '\n  prefix_us: 'US> '\n");
        StandIn standIn = new StandIn(folder);
        // Once language is US, the prefix comes from prefix_us, not prefix.
        assertEquals("[Steve] US> usage: /fxgen create <name> <time> <amount>\n[Steve] US> usage: /fxgen delete <name>\n",
                standIn.run("/fxgen"));
        assertEquals("create delete\n", standIn.run("tab /fxgen "));
    }
}
