/*
 * Checks that generators outlive a restart: a second StandIn on the same folder loads
 * Generators.yml and keeps production going. A saved generator whose world is not loaded is left
 * out.
 */
package FX.Generator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PersistenceTest {
    @TempDir
    File folder;

    @Test
    void generatorsComeBackAfterRestart() throws Exception {
        StandIn first = new StandIn(folder);
        // gen2 is made with a GenBoost paper in hand, so the paper is what it produces.
        first.run("hold DIAMOND", "look 2 64 0", "/fxgen stworz gen1 10s 2",
                "hold AIR", "/fxgenboost 2 1m me", "look 4 64 0", "/fxgenerator stworz gen2 3");
        String items = first.run("items");
        first.server.stop();

        StandIn second = new StandIn(folder);
        assertEquals(items, second.run("items"));
        assertEquals("[Steve] [FXGenerator] Generator o nazwie gen1 juz istnieje!\n",
                second.run("hold STONE", "look 6 64 0", "/fxgen stworz gen1 10s 2"));
        // Ten seconds pay gen1 one 10-second period of 2 and gen2 two 5-second periods of 3; the
        // nearer gen1 item is picked up first.
        String inventory = second.run("hold AIR", "wait 10", "pickup", "pickup", "inv");
        assertTrue(inventory.startsWith("slot 0: DIAMOND x2\nslot 1: PAPER x6 \u00a7aGenBoost x2 ["), inventory);
    }

    @Test
    void generatorOfUnloadedWorldIsSkipped() throws Exception {
        Files.writeString(new File(folder, "Generators.yml").toPath(), "generators:\n"
                + "  gone: {world: nether, x: 2.5, y: 65.0, z: 0.5, item: {type: DIAMOND, amount: 1}, time: 5, count: 1}\n"
                + "  kept: {world: world, x: 3.5, y: 65.0, z: 0.5, item: {type: COAL, amount: 1}, time: 5, count: 1}\n");
        assertEquals("COAL x1 at world 3.5 65 0.5\n", new StandIn(folder).run("items"));
    }
}
