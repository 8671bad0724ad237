/*
 * Checks how three enemy kinds move and shoot by calling tick by hand on levels whose ticker is
 * stopped. Each test sleeps so the 16 ms frame timer can run, then reads positions inside auf,
 * where no frame runs meanwhile.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The enemies' rules, tick by tick: the ticker is stopped and each test calls tick itself. */
public class GegnerTest extends Hilfe {

    @Test
    public void derZombieJagtNahUndWandertFern() throws Throwable {
        LEVEL_1 l = (LEVEL_1) neu(LEVEL_1.class);
        // Within 7 on both axes it steps along the larger gap; on a tie it steps along y.
        double[][] faelle = {{28, 26, 27.7, 26}, {22, 28, 22, 27.7}, {28, 28, 28, 27.7}};
        for (double[] fall : faelle) {
            auf(() -> {
                // The ticker is stopped first, so the tick below is the only one between placing
                // and checking, and the mines are moved far off so that none touches the player at
                // (25,25).
                l.stoppeTicker();
                l.spieler.setzeMittelpunkt(25, 25);
                for (FIGUR mine : l.minen) {
                    mine.setzeMittelpunkt(-1000, -1000);
                }
                // Case (28,26) gives gaps of 3 on x and 1 on y, so the zombie is expected to step
                // 0.3 towards the player on x, to 27.7.
                l.zombie.setzeMittelpunkt(fall[0], fall[1]);
                l.tick();
            });
            Thread.sleep(300);
            auf(() -> {
                assertEquals(fall[2], l.zombie.x, 1e-9);
                assertEquals(fall[3], l.zombie.y, 1e-9);
            });
        }
        // 8 away it keeps wandering upwards (no draw hits 20 with this seed) instead of chasing.
        auf(() -> {
            l.zombie.setzeMittelpunkt(33, 25);
            l.läuftNachOben = true;
            // Seeding the shared Random makes the wander draws the same on every run, so the
            // zombie's step is 0.3 upwards, from 25 to 25.3.
            SPIEL.zufall.setSeed(0);
            l.tick();
        });
        Thread.sleep(300);
        auf(() -> {
            assertEquals(33, l.zombie.x, 1e-9);
            assertEquals(25.3, l.zombie.y, 1e-9);
        });
    }

    @Test
    public void derZaubergeistSchiesstAufDenSpielerUndDerFeuerballVerschwindetNachZehnTicks() throws Throwable {
        LEVEL_3 l = (LEVEL_3) neu(LEVEL_3.class);
        auf(() -> {
            l.stoppeTicker();
            abseits(l);
            // abseits put the player at (-500,-500), so the ghost stands 3 to its right and its
            // shot is expected to start on x -497 and move left along y -500.
            l.zauberGeist.setzeMittelpunkt(-497, -500);
            l.tick();
            assertTrue(l.geschossExistiert);
            assertEquals(-497, l.geschoss.x, 0);
        });
        Thread.sleep(300);
        auf(() -> {
            assertTrue(l.geschoss.x < -497 && l.geschoss.x > -499);
            assertEquals(-500, l.geschoss.y, 1e-9);
            // Nine more ticks keep the shot alive, and the tenth tick counted from the one that
            // fired removes it, parking it at x 1000, far from the player, so no death follows.
            for (int i = 1; i < 10; i++) {
                l.tick();
            }
            assertTrue(l.geschossExistiert);
            l.tick();
            assertFalse(l.geschossExistiert);
            assertEquals(1000, l.geschoss.x, 0);
            assertFalse(l.tod);
        });
    }

    @Test
    public void derPlagegeistSchiesstVierDiagonaleGeschosseDieNachZehnTicksVerschwinden() throws Throwable {
        LEVEL_4 l = (LEVEL_4) neu(LEVEL_4.class);
        auf(() -> {
            l.stoppeTicker();
            abseits(l);
            l.plageGeist.setzeMittelpunkt(-495, -500);
            l.tick();
            for (FIGUR geschoss : l.plageGeschoss) {
                assertEquals(-495, geschoss.x, 0);
                assertEquals(-500, geschoss.y, 0);
            }
        });
        Thread.sleep(1200);
        auf(() -> {
            // After 1200 ms each shot is 8 from the ghost's centre on both axes: -495+8 and -500+8
            // give (-487,-492). The array order is +x+y, +x-y, -x+y, -x-y.
            double[][] ziele = {{-487, -492}, {-487, -508}, {-503, -492}, {-503, -508}};
            for (int i = 0; i < 4; i++) {
                assertEquals(ziele[i][0], l.plageGeschoss[i].x, 1e-9);
                assertEquals(ziele[i][1], l.plageGeschoss[i].y, 1e-9);
            }
            for (int i = 1; i < 10; i++) {
                l.tick();
            }
            assertTrue(l.plageExistiert);
            l.tick();
            assertFalse(l.plageExistiert);
            for (FIGUR geschoss : l.plageGeschoss) {
                assertEquals(2000, geschoss.x, 0);
            }
            assertFalse(l.tod);
        });
    }
}
