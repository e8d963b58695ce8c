/*
 * Checks what picking up a generator's display item pays: the accrued periods times the count.
 * Nothing accrues while the block under it is air, and what does not fit in the inventory is left
 * on the ground.
 */
package FX.Generator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ProductionTest {
    @TempDir
    File folder;

    @Test
    void pickupPaysWhatAccruedAndItemComesBack() throws Exception {
        StandIn standIn = new StandIn(folder);
        // 15 seconds at the 5-second rate is 3 periods of 3, so 9 diamonds.
        standIn.run("hold DIAMOND", "look 2 64 0", "/fxgenerator stworz gen 3", "hold AIR", "wait 15", "pickup");
        assertEquals("slot 0: DIAMOND x9\n", standIn.run("inv"));
        assertEquals("", standIn.run("items"));
        assertEquals("DIAMOND x1 at world 2.5 65 0.5\n", standIn.run("wait 5", "items"));
    }

    @Test
    void nothingAccruesOrSpawnsOverAir() throws Exception {
        StandIn standIn = new StandIn(folder);
        standIn.run("hold DIAMOND", "look 2 64 0", "/fxgenerator stworz gen 3", "hold AIR", "setblock 2 64 0 AIR", "pickup");
        assertEquals("", standIn.run("wait 15", "items", "inv"));
        // Only the 5 seconds after the stone comes back count: one period of 3.
        standIn.run("setblock 2 64 0 STONE", "wait 5", "pickup");
        assertEquals("slot 0: DIAMOND x3\n", standIn.run("inv"));
    }

    @Test
    void overflowLiesAtFeetAndOtherItemsArePickedUpAsUsual() throws Exception {
        StandIn standIn = new StandIn(folder);
        // 38 periods of 64: 36 full slots, and 128 that do not fit.
        standIn.run("hold DIAMOND", "look 2 64 0", "/fxgen stworz gen 5s 64", "hold AIR", "wait 190", "pickup");
        // The 128 left over lie as one item at the player's position, 0 65 0.
        assertEquals("DIAMOND x128 at world 0 65 0\n", standIn.run("items"));
        String inventory = standIn.run("hold AIR", "pickup", "inv");
        assertTrue(inventory.startsWith("slot 0: DIAMOND x64\n"));
        // The overflow item is taken even though the inventory is full, so 36 filled slots remain
        // and nothing is left on the ground.
        assertEquals(36, inventory.split("\n").length);
        assertEquals("", standIn.run("items"));
    }
}
