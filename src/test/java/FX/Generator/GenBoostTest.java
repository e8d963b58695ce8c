/*
 * Drives GenBoost papers through typed lines and checks the chat, inventory and boss bars that
 * come back. /fxgenboost puts a paper in hand with multiplier, duration and scope (me or all), and
 * use starts the boost. Each bar line reads title, remaining fraction and viewers. The tests also
 * pin how overlapping boosts are refused and how a boost multiplies what a generator pays.
 */
package FX.Generator;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GenBoostTest {
    private static final String TOLD = "[Steve] [FXGenerator] ";

    @TempDir
    File folder;

    @Test
    void fxgenboostGivesPaperWithLore() throws Exception {
        StandIn standIn = new StandIn(folder);
        assertEquals(TOLD + "Otrzymales GenBoost x3!\n", standIn.run("hold AIR", "/fxgenboost 3 2m me"));
        assertEquals("slot 0: PAPER x1 \u00a7aGenBoost x3 [\u00a77Czas: \u00a7f2m 0s, \u00a77Typ: \u00a7f\u00a7bTylko ty, "
                + "\u00a77Mnoznik: \u00a7fx3]\n", standIn.run("inv"));
    }

    @Test
    void privateBoostMultipliesPickupAndCountsDown() throws Exception {
        StandIn standIn = new StandIn(folder);
        standIn.run("hold DIAMOND", "look 2 64 0", "/fxgenerator stworz gen 1", "hold AIR", "/fxgenboost 3 2m me", "use", "wait 10");
        // Ten of 120 seconds have run, so the bar shows 110/120 = 0.91666.
        assertEquals("Your x3 - 1m 50s | 0.9166666666666666 | [Steve]\n", standIn.run("bars"));
        // Two 5-second periods at count 1, times 3, give 6.
        assertEquals("slot 0: DIAMOND x6\n", standIn.run("pickup", "inv"));
        standIn.run("join Alex");
        // Alex joined after the private boost began, so the bar still lists only Steve; 109/120 =
        // 0.90833.
        assertEquals("Your x3 - 1m 49s | 0.9083333333333333 | [Steve]\n", standIn.run("wait 1", "bars"));
    }

    @Test
    void publicBoostShowsToEveryoneAndEnds() throws Exception {
        StandIn standIn = new StandIn(folder);
        standIn.run("join Alex", "/fxgenboost 2 10s all", "use", "wait 1");
        // With 9 of 10 seconds left the bar shows 0.9, and a public bar reaches both players.
        assertEquals("Public x2 - 9s | 0.9 | [Steve, Alex]\n", standIn.run("bars"));
        assertEquals("", standIn.run("wait 9", "bars"));
    }

    @Test
    void boostRulesAndMultiplier() throws Exception {
        StandIn standIn = new StandIn(folder);
        standIn.run("hold DIAMOND", "look 2 64 0", "/fxgenerator stworz gen 1", "hold AIR",
                "/fxgenboost 2 1m me", "use", "/fxgenboost 3 1h all", "use");
        // The x5 paper is refused while the private x2 runs; no time has passed, so the wait is
        // the full 1m 0s.
        assertEquals(TOLD + "Otrzymales GenBoost x5!\n" + TOLD + "Twoj GenBoost x2 jest juZ aktywny! Poczekaj 1m 0s\n",
                standIn.run("/fxgenboost 5 30s me", "use"));
        // A refused paper stays in hand; the wait reads 60m 0s while the lore for the same length
        // reads 1h 0m.
        assertEquals(TOLD + "Otrzymales GenBoost x4!\n" + TOLD + "Publiczny GenBoost x3 jest juZ aktywny! Poczekaj 60m 0s\n"
                + "slot 0: PAPER x1 \u00a7aGenBoost x4 [\u00a77Czas: \u00a7f1h 0m, \u00a77Typ: \u00a7f\u00a7aWszyscy, \u00a77Mnoznik: \u00a7fx4]\n",
                standIn.run("hold AIR", "/fxgenboost 4 1h all", "use", "inv"));
        // One period at count 1 pays 3 with x2 and x3 both running, not 2 × 3 = 6.
        assertEquals("slot 0: DIAMOND x3\n", standIn.run("hold AIR", "wait 5", "pickup", "inv"));
        assertEquals("[Alex] [FXGenerator] Otrzymales GenBoost x2!\n"
                + "[Alex] [FXGenerator] Twoj GenBoost x2 jest nizszy niz publiczny x3 - nie zadziala!\n",
                standIn.run("join Alex", "/fxgenboost 2 1m me", "use"));
        // Dropping the first line, the received message, leaves nothing: a private x3 equal to the
        // public x3 is accepted and the paper is used up.
        assertEquals("", standIn.run("hold AIR", "/fxgenboost 3 1m me", "use", "inv").replaceFirst(".*\n", ""));
    }

    @Test
    void renamedPaperIsNoBoost() throws Exception {
        StandIn standIn = new StandIn(folder);
        standIn.run("hold PAPER");
        ItemStack paper = Bukkit.getOnlinePlayers().iterator().next().getInventory().getItemInMainHand();
        ItemMeta meta = paper.getItemMeta();
        meta.setDisplayName("GenBoost");
        paper.setItemMeta(meta);
        // A paper named GenBoost without lore stays in hand after use.
        assertEquals("slot 0: PAPER x1 GenBoost null\n", standIn.run("use", "inv"));
        standIn.run("hold AIR", "/fxgenboost 2 1m all", "use");
        assertEquals("Public x2 - 59s | 0.9833333333333333 | [Steve]\n", standIn.run("wait 1", "bars"));
    }
}
