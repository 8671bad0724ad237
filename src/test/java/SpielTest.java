/*
 * Drives the game through its levels. Each test builds a level with neu, which makes it the game
 * that gets frames and keys. It then presses keys on the window or moves figures inside auf and
 * waits, so the level's own ticker and frames react. Fields are read by name through feld, so one
 * loop can treat every level class alike, and for an array field only its first element is used.
 * Mazes are checked as sets of wall-tile centres, and erreichbar walks the cells between them.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.junit.Test;

/** One test a job of the game, through the levels as the game joins them. */
public class SpielTest extends Hilfe {

    /**
     * Field names of everything that kills. jedeGefahrToetet skips a name that a class does not
     * declare, and for "minen" it tests only the first mine.
     */
    static final String[] GEFAHREN = {"minen", "zombie", "zombie1", "zombie2", "zombie3", "geist", "geist1", "geist2",
        "geist3", "geschoss", "geschoss1", "geschoss2", "geschoss3", "plageGeschoss"};

    @Test
    public void tutorialStartetMitZweiRaeumenUndGesperrterSteuerung() throws Throwable {
        LEVEL_0 l = (LEVEL_0) neu(LEVEL_0.class);
        auf(() -> {
            // Counts every passive figure in the tutorial, wall tiles included, so a tile more or
            // fewer changes the total.
            assertEquals(142, l.inhalt.stream().filter(o -> o instanceof FIGUR f && f.passiv).count());
            assertEquals(5, l.minen.length);
            assertEquals(10, l.schlüssel.x, 0);
            assertEquals(10, l.falltür.y, 0);
            assertEquals(30, l.spieler.x, 0);
            assertEquals(31, l.spieler.y, 0);
            assertEquals("Zum starten M drücken", l.starttext.inhalt);
            assertEquals("Zum überspringen P drücken", l.skip.inhalt);
            assertEquals("Tutorial", l.level.inhalt);
        });
        // Held before M, D must leave the player at x 30.
        halten(KeyEvent.VK_D, 300);
        auf(() -> {
            assertEquals(30, l.spieler.x, 0);
        });
    }

    @Test
    public void mGibtDieSteuerungFreiUndSetztDenSpielerNachAchtSekundenAufNullEins() throws Throwable {
        LEVEL_0 l = (LEVEL_0) neu(LEVEL_0.class);
        halten(KeyEvent.VK_M, 50);
        halten(KeyEvent.VK_D, 300);
        auf(() -> {
            assertFalse(l.inhalt.contains(l.starttext));
            assertTrue(l.spieler.x > 30);
        });
        // The wait is longer than the tutorial's eight seconds, after which the player, goal text
        // and darkening are expected at their new places.
        Thread.sleep(8000);
        auf(() -> {
            assertEquals(0, l.spieler.x, 0);
            assertEquals(1, l.spieler.y, 0);
            assertEquals(0, l.ziel.x, 0);
            assertEquals(10, l.ziel.y, 0);
            assertEquals(1, l.verdunklung.y, 0);
        });
    }

    @Test
    public void pUeberspringtDasTutorial() throws Throwable {
        neu(LEVEL_0.class);
        halten(KeyEvent.VK_P, 50);
        auf(() -> {
            assertTrue(SPIEL.aktuell instanceof LEVEL_1);
        });
    }

    @Test
    public void derSchluesselZaehltEinmal() throws Throwable {
        LEVEL_0 l = (LEVEL_0) neu(LEVEL_0.class);
        auf(() -> {
            // The key is put on the player's centre and stays there for every frame and tick of
            // the wait, yet the count must read 1, not more.
            l.schlüssel.setzeMittelpunkt(30, 31);
        });
        Thread.sleep(400);
        auf(() -> {
            assertEquals(1, l.schlüsselImBesitz);
            assertEquals("1/1", l.schlüsselanzahlText.inhalt);
            assertEquals("Ziel: Verlasse das Labyrinth durch die Falltür", l.ziel.inhalt);
        });
    }

    @Test
    public void dieFalltuerFuehrtMitSchluesselInsNaechsteLevel() throws Throwable {
        for (int i = 0; i < LEVELS.length; i++) {
            SPIEL l = neu(LEVELS[i]);
            auf(() -> {
                abseits(l);
                // Player and trapdoor overlap without the key, so the level must not change.
                figur(l, "falltür").setzeMittelpunkt(-500, -500);
            });
            Thread.sleep(250);
            auf(() -> assertSame(l, SPIEL.aktuell));
            // Output is captured while the key reaches the player, because the last level reports
            // its win on System.out instead of opening another level.
            String ausgabe = ausgabe(() -> figur(l, "schlüssel").setzeMittelpunkt(-500, -500), 250);
            // i changes in the loop, so an effectively final copy is needed inside the lambda.
            int nummer = i;
            auf(() -> {
                assertTrue(wahr(l, "berührt"));
                assertFalse(l.ticker.isRunning());
                if (nummer < 10) {
                    assertSame(LEVELS[nummer + 1], SPIEL.aktuell.getClass());
                } else {
                    assertSame(l, SPIEL.aktuell);
                    assertTrue(ausgabe.contains("Du hast alle Level geschafft!"));
                }
            });
        }
    }

    @Test
    public void jedeGefahrToetet() throws Throwable {
        List<Class<?>> klassen = new ArrayList<>(Arrays.asList(LEVELS));
        klassen.add(TETS.class);
        for (Class<?> klasse : klassen) {
            for (String gefahr : GEFAHREN) {
                if (Arrays.stream(klasse.getDeclaredFields()).noneMatch(f -> f.getName().equals(gefahr))) {
                    continue;
                }
                // The closing thread is started before the level is built, so a dialog shown while
                // TETS is built gets dismissed.
                if (klasse == TETS.class) {
                    dialogSchliessen();
                }
                SPIEL l = neu(klasse);
                auf(() -> {
                    abseits(l);
                    // The hazard is put on the player, and one manual tick must set tod, stop the
                    // ticker and lay the player at 90 degrees.
                    figur(l, gefahr).setzeMittelpunkt(-500, -500);
                    l.tick();
                    assertTrue(klasse + " " + gefahr, wahr(l, "tod"));
                    assertFalse(l.ticker.isRunning());
                    assertEquals(90, figur(l, "spieler").drehwinkel, 0);
                });
            }
        }
        // With this seed LEVEL_8 first draws its player onto a mine or an enemy; the player is drawn again.
        auf(() -> {
            SPIEL.zufall.setSeed(0);
            // Built directly, already on the event thread, so the SPIEL constructor takes the
            // window at once and the seeded draws are the first the level makes.
            LEVEL_8 l = new LEVEL_8();
            l.tick();
            assertFalse(l.tod);
        });
    }

    @Test
    public void nachDemTodLiegtDerSpielerUndDasTodbildFolgt() throws Throwable {
        LEVEL_1 l = (LEVEL_1) neu(LEVEL_1.class);
        auf(() -> {
            abseits(l);
            l.minen[0].setzeMittelpunkt(-500, -500);
        });
        Thread.sleep(300);
        auf(() -> {
            assertTrue(l.tod);
            assertFalse(l.ticker.isRunning());
            assertEquals(90, l.spieler.drehwinkel, 0);
            // Right after death the death image still waits off screen at x -1000.
            assertEquals(-1000, l.todesbild.x, 0);
        });
        // D is held after death, and the player must not move; after the extra wait the death
        // image sits on the player and the reset text 7 below it.
        halten(KeyEvent.VK_D, 300);
        Thread.sleep(1200);
        auf(() -> {
            assertEquals(-500, l.spieler.x, 0);
            assertEquals(-500, l.todesbild.x, 0);
            assertEquals(-500, l.todesbild.y, 0);
            assertEquals(-500, l.reset.x, 0);
            assertEquals(-507, l.reset.y, 0);
            assertEquals("Drücke L um neu zu starten", l.reset.inhalt);
        });
    }

    @Test
    public void lStartetNurNachDemTodNeu() throws Throwable {
        for (Class<?> klasse : LEVELS) {
            // Built and moved off in one event-thread step, so no tick runs while the player still
            // stands at its start.
            SPIEL l = auf(() -> {
                SPIEL level = (SPIEL) klasse.getDeclaredConstructor().newInstance();
                abseits(level);
                return level;
            });
            halten(KeyEvent.VK_L, 50);
            auf(() -> {
                assertSame(klasse.getName(), l, SPIEL.aktuell);
                figur(l, "minen").setzeMittelpunkt(-500, -500);
                l.tick();
            });
            // From every level, L after a death is expected to open a fresh LEVEL_1, a new
            // instance, not the same one.
            halten(KeyEvent.VK_L, 50);
            auf(() -> {
                assertTrue(SPIEL.aktuell instanceof LEVEL_1);
                assertNotSame(l, SPIEL.aktuell);
            });
        }
    }

    @Test
    public void derSpielerLaeuftNichtDurchDieWand() throws Throwable {
        LEVEL_1 l = (LEVEL_1) neu(LEVEL_1.class);
        auf(() -> {
            l.stoppeTicker();
            l.spieler.setzeMittelpunkt(15, 15);
        });
        // The left border tiles have centres at x 10, so a second of A must leave the player near
        // 11.1, not beyond the wall.
        halten(KeyEvent.VK_A, 1000);
        auf(() -> {
            assertEquals(11.1, l.spieler.x, 0.05);
        });
    }

    @Test
    public void jedesLevelHatEinGeschlossenesVollkommenesLabyrinthSeinerGroesse() throws Throwable {
        for (int i = 1; i < LEVELS.length; i++) {
            Set<List<Integer>> steine = steine(neu(LEVELS[i]));
            // Level i has n = i + 3 cells a side, so LEVEL_1 has 4 with ende 50, and LEVEL_10 has
            // 13 with ende 140.
            int n = i + 3;
            int ende = 10 + 10 * n;
            for (int j = 10; j <= ende; j++) {
                // Each whole-number point of all four border lines must hold a tile, so the maze
                // is closed.
                assertTrue(steine.containsAll(List.of(List.of(j, 10), List.of(j, ende), List.of(10, j), List.of(ende, j))));
            }
            assertTrue(steine.stream().allMatch(s -> s.get(0) >= 10 && s.get(0) <= ende && s.get(1) >= 10 && s.get(1) <= ende));
            assertEquals(n * n, erreichbar(steine, n));
        }
        // Two builds of LEVEL_10 are expected to give different tile sets, because the mazes are
        // drawn at random.
        assertNotEquals(steine(neu(LEVEL_10.class)), steine(neu(LEVEL_10.class)));
    }

    @Test
    public void tetsLaeuftNachDemDialogUndMeldetDenSieg() throws Throwable {
        dialogSchliessen();
        TETS t = (TETS) neu(TETS.class);
        // All three figures are put together in one step, so the key and the trapdoor are touched
        // in the same wait, and the win must show up in the output within 400 ms.
        String ausgabe = ausgabe(() -> {
            assertTrue(t.ticker.isRunning());
            assertFalse(t.wand.isEmpty());
            abseits(t);
            t.schlüssel.setzeMittelpunkt(-500, -500);
            t.falltür.setzeMittelpunkt(-500, -500);
        }, 400);
        assertTrue(ausgabe.contains("Du hast gewonnen!"));
        auf(() -> {
            assertTrue(t.berührt);
        });
    }

    /** The centres of a level's wall tiles; each tile must be passive. */
    @SuppressWarnings("unchecked")
    static Set<List<Integer>> steine(SPIEL level) {
        Set<List<Integer>> steine = new HashSet<>();
        for (FIGUR stein : (List<FIGUR>) feld(level, "wand")) {
            assertTrue(stein.passiv);
            // Tile centres lie on whole units, as 10 + i, so the int cast keeps them exact.
            steine.add(List.of((int) stein.x, (int) stein.y));
        }
        return steine;
    }

    /**
     * How many of the n x n cells can be reached from the first; the wall between two cells has a
     * tile in the middle of their shared side. Fails if more passages are open than a tree has.
     */
    static int erreichbar(Set<List<Integer>> steine, int n) {
        boolean[][] besucht = new boolean[n][n];
        besucht[0][0] = true;
        Deque<int[]> offen = new ArrayDeque<>(List.of(new int[] {0, 0}));
        int zahl = 1;
        int durchgaenge = 0;
        while (!offen.isEmpty()) {
            int[] z = offen.pop();
            for (int[] r : new int[][] {{1, 0}, {-1, 0}, {0, 1}, {0, -1}}) {
                int x = z[0] + r[0];
                int y = z[1] + r[1];
                // Cell (cx,cy) has its centre at 15 + 10cx, and adding 5 per step gives the middle
                // of the shared side: from (0,0) to the right that is (20,15), the tile set when
                // that wall is closed.
                if (x >= 0 && y >= 0 && x < n && y < n && !steine.contains(List.of(15 + 10 * z[0] + 5 * r[0], 15 + 10 * z[1] + 5 * r[1]))) {
                    durchgaenge++;
                    if (!besucht[x][y]) {
                        besucht[x][y] = true;
                        zahl++;
                        offen.push(new int[] {x, y});
                    }
                }
            }
        }
        // Each open passage is seen from both of its cells, so a tree over n*n cells gives
        // 2(n*n-1). Any extra opening makes a cycle and raises the count, and unreached cells
        // lower it.
        assertEquals(2 * (n * n - 1), durchgaenge);
        return zahl;
    }
}
