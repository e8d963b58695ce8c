/*
 * Checks the generator commands through the StandIn server. /fxgen takes a name, a time with unit
 * and a count, and /fxgenerator takes a name and a count. Each accepted creation drops one display
 * item above the looked-at block and writes the generator to Generators.yml in the data folder.
 * Deletion and each refused input are checked by the exact chat line sent back.
 */
package FX.Generator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GeneratorCommandTest {
    private static final String TOLD = "[Steve] [FXGenerator] ";

    @TempDir
    File folder;

    /**
     * Reads the file fresh from disk, so assertions see what the plug-in wrote, not what it holds
     * in memory.
     */
    private YamlConfiguration saved() {
        return YamlConfiguration.loadConfiguration(new File(folder, "Generators.yml"));
    }

    @Test
    void fxgenCreatesTimedGenerator() throws Exception {
        StandIn standIn = new StandIn(folder);
        assertEquals(TOLD + "Pomyslnie stworzono generator gen1!\n",
                standIn.run("hold DIAMOND 5", "look 2 64 0", "/fxgen create gen1 10s 3"));
        // The display item lies at the block's centre, one block up: block 2 64 0 gives 2.5 65
        // 0.5, and it holds one of the five diamonds held.
        assertEquals("DIAMOND x1 at world 2.5 65 0.5\n", standIn.run("items"));
        YamlConfiguration saved = saved();
        assertEquals("world 2.5 65.0 0.5 DIAMOND 10 3", saved.getString("generators.gen1.world") + " "
                + saved.getDouble("generators.gen1.x") + " " + saved.getDouble("generators.gen1.y") + " "
                + saved.getDouble("generators.gen1.z") + " " + saved.getString("generators.gen1.item.type") + " "
                + saved.getInt("generators.gen1.time") + " " + saved.getInt("generators.gen1.count"));
    }

    @Test
    void fxgeneratorCreatesFiveSecondGenerator() throws Exception {
        StandIn standIn = new StandIn(folder);
        assertEquals(TOLD + "Pomyslnie stworzono generator gen2!\n",
                standIn.run("hold EMERALD", "look 3 64 1", "/fxgenerator stworz gen2 4"));
        assertEquals("EMERALD x1 at world 3.5 65 1.5\n", standIn.run("items"));
        YamlConfiguration saved = saved();
        // /fxgenerator takes no time argument, and the saved time is 5.
        assertEquals(5, saved.getInt("generators.gen2.time"));
        assertEquals(4, saved.getInt("generators.gen2.count"));
    }

    @Test
    void deleteStopsGeneratorAndSaves() throws Exception {
        StandIn standIn = new StandIn(folder);
        standIn.run("hold DIAMOND", "look 2 64 0", "/fxgen stworz gen1 10s 3");
        assertEquals(TOLD + "Pomyslnie usunieto generator gen1!\n", standIn.run("/fxgenerator usun gen1"));
        // Nothing lies there right after deletion, nor 20 seconds later, which would be two
        // 10-second periods.
        assertEquals("", standIn.run("items", "wait 20", "items"));
        assertFalse(saved().contains("generators.gen1"));
    }

    @Test
    void commandChecksAnswerEachFault() throws Exception {
        StandIn standIn = new StandIn(folder);
        // Argument errors are reported before the hand and block checks, since nothing is held
        // yet.
        assertEquals(TOLD + "uzycie: /fxgen stworz <nazwa> <czas> <ilosc>\n", standIn.run("/fxgen stworz gen1 10s"));
        assertEquals(TOLD + "Nieprawidlowa liczba!\n", standIn.run("/fxgen stworz gen1 10x 3"));
        // A zero time and a count of 65 both get the same range message.
        assertEquals(TOLD + "Liczba musi byc wieksza od 0 i maksymalnie 64!\n"
                + TOLD + "Liczba musi byc wieksza od 0 i maksymalnie 64!\n",
                standIn.run("/fxgen stworz gen1 0s 3", "/fxgenerator stworz gen1 65"));
        assertEquals(TOLD + "Musisz miec item w rece!\n", standIn.run("look 2 64 0", "/fxgen stworz gen1 10s 3"));
        // Looking at air and looking at stone 9 blocks away are refused alike, while block 2 64 0
        // is accepted below.
        assertEquals(TOLD + "Musisz patrzec na blok!\n" + TOLD + "Musisz patrzec na blok!\n",
                standIn.run("hold DIAMOND", "look 2 70 0", "/fxgen stworz gen1 10s 3", "look 9 64 0", "/fxgen stworz gen1 10s 3"));
        standIn.run("look 2 64 0", "/fxgen stworz gen1 10s 3");
        assertEquals(TOLD + "Generator o nazwie gen1 juz istnieje!\n", standIn.run("/fxgen stworz gen1 10s 3"));
        // A new name on a block that already has a generator is still refused.
        assertEquals(TOLD + "Na tym bloku jest juz generator!\n", standIn.run("/fxgen stworz gen2 10s 3"));
        assertEquals(TOLD + "Generator gen9 nie istnieje!\n", standIn.run("/fxgen usun gen9"));
        assertEquals(TOLD + "uzycie: /fxgenerator stworz <nazwa> <ilosc>\n" + TOLD + "uzycie: /fxgenerator usun <nazwa>\n",
                standIn.run("/fxgenerator zrob gen1"));
    }
}
